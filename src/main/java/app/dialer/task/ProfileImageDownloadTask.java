/*
 * Downloads the current user's profile picture through the file request helper and, on success,
 * announces it to the app. The success path broadcasts an image update for the user ID through the
 * image cache's local broadcast manager. It also adds the ID to two static changed-picture sets
 * and broadcasts an info update success when the ID is non-null. Finally, it stores the hash under
 * an encrypted preference.
 */
package app.dialer.task;

import android.content.Intent;
import android.util.Log;

import app.chat.ui.actions.GroupState;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.imagecache.ImageCache;
import app.transfer.callbacks.ProfileInfoHelper;
import app.upload.callback.UploadCallback;
import app.util.text.TextHelper;

import com.elvalio.api.fileApi.FileApiError;
import com.elvalio.itelmobiledialer.ims.IMSPeopleSelectionActivity;
import com.elvalio.itelmobiledialer.service.DialerService;

import java.util.Objects;

public class ProfileImageDownloadTask implements Runnable {

    public final DialerService service;
    public final String hash;

    public ProfileImageDownloadTask(DialerService service, String hash) {
        this.service = service;
        this.hash = hash;
    }

    @Override
    public void run() {
        // The request passes null where a user would go; the callbacks key everything by the
        // session user name read when they run.
        ProfileInfoHelper.sendFileRequest(service, "downloadImage", null, new UploadCallback() {

            @Override
            public void onError(FileApiError e) {
                // On failure the entry leaves downloadingPics, so a later hash tries again; the
                // stored hash keeps its old value.
                service.downloadingPics.remove(UserSession.getUserName());
                Log.i("DialerService", TextHelper.newBuilderWithString("Profile picture downliad failed for ").append(UserSession.getUserName()).toString());
            }

            @Override
            public void onComplete(String s) {
                // The entry is removed here, as on failure.
                service.downloadingPics.remove(UserSession.getUserName());
                ImageCache imageCache = new ImageCache(service);
                Objects.requireNonNull(service);
                String userId = UserSession.getUserName();
                Intent intent = TextHelper.createExtraIntent("com.elvalio.itelmobiledialer.messageintent", "image_updated", userId);
                imageCache.localBroadcastManager.sendBroadcast(intent);
                GroupState.changedPictures.add(userId);
                IMSPeopleSelectionActivity.updatedPictures.add(userId);
                if (userId != null) {
                    Intent intent2 = TextHelper.createExtraIntent("com.elvalio.dialer.dialpad_intent_filter", "com.elvalio.itelmobiledialer.message.update_info_status", "info_update_success");
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(imageCache.context).sendBroadcast(intent2);
                }
                try {
                    // The hash is saved last, after the broadcasts. A failing write is only
                    // printed, so the broadcasts still stand while the stored hash keeps its old
                    // value.
                    DialerPreferences.putEncryptedValue("mypichash", hash);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }
}
