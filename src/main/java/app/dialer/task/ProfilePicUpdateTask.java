/*
 * Downloads another user's profile picture by user ID. On success, it logs the new hash, queues a
 * SubscriberUpdateTask that saves the hash for that user, and broadcasts a dashboard intent
 * flagging that someone changed a profile picture. The request goes through the file request
 * helper, and this class supplies the callback that reacts to its outcome.
 */
package app.dialer.task;

import android.content.Intent;

import app.transfer.callbacks.ProfileInfoHelper;
import app.upload.callback.UploadCallback;
import app.util.text.TextHelper;

import com.elvalio.api.fileApi.FileApiError;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.DialerService;

import java.util.Objects;

public class ProfilePicUpdateTask implements Runnable {

    public final DialerService service;
    public final String user;
    public final String hash;

    public ProfilePicUpdateTask(DialerService service, String user, String hash) {
        this.service = service;
        this.user = user;
        this.hash = hash;
    }

    @Override
    public void run() {
        ProfileInfoHelper.sendFileRequest(service, "downloadImage", this.user, new UploadCallback() {

            @Override
            public void onError(FileApiError e) {
                // On failure it logs and drops user from downloadingPics; no hash update is
                // queued.
                service.downloadingPics.remove(user);
                TextHelper.logInfoBuilder(TextHelper.newBuilderWithString("Profile picture downliad failed for "), user, "DialerService");
            }

            @Override
            public void onComplete(String s) {
                // The entry is removed on success as well as on failure.
                service.downloadingPics.remove(user);
                StringBuilder sb = new StringBuilder();
                sb.append("Updating image hash for ");
                sb.append(user);
                sb.append(" CurrentHash: ");
                TextHelper.logInfoBuilder(sb, hash, "DialerService--Download_Pic");
                // The hash update is handed to Executor.ex rather than written inline, and the
                // broadcast below is sent without waiting on it in this method.
                Executor.ex(new SubscriberUpdateTask(user, hash));
                // The local shadows the field, so the anonymous class reads the outer task's
                // service explicitly.
                DialerService service = ProfilePicUpdateTask.this.service;
                Objects.requireNonNull(service);
                Intent intent = new Intent("com.elvalio.itelmobiledialer.dashboardintent");
                intent.putExtra("TYPE_SOMEONE_HAS_CHANGED_PROFILE_PICTURE", true);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }
}
