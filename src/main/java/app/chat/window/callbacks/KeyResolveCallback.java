/*
 * Handles the group-info reply used to resolve this chat's keys. An error resets the activity and
 * shows a failure message. A reply holding all three keys is saved by a background task. A reply
 * missing any key triggers delayed refresh retries, with a limit of three, before the error is
 * shown.
 */
package app.chat.window.callbacks;

import android.os.Handler;
import android.text.TextUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import app.group.info.GroupInfo;
import app.group.info.GroupInfoCallback;

public final class KeyResolveCallback implements GroupInfoCallback {
    public final ChatWindowActivity activity;

    public KeyResolveCallback(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Exception error, final GroupInfo info) {
        if (error != null) {
            this.activity.chatLog.logError(new StringBuilder("api returned error ").append(error.getLocalizedMessage())
                    .toString());
            this.activity.resetState();
            this.activity.showError(this.activity.getString(R.string.couldNotResolveKeys));
            return;
        }
        if (info != null) {
            this.activity.chatLog.logInfo("api returned data");
            // All three fields must be non-empty (neither null nor ""); if any one is missing, the
            // reply counts as having no key data.
            if (!TextUtils.isEmpty(info.buddyPublicKey) &&
                    !TextUtils.isEmpty(info.buddySeed) &&
                    !TextUtils.isEmpty(info.groupPrivateKey)) {
                this.activity.chatLog.logInfo("api returned data for e2e. enabling chat");
                Executor.ex(new GroupKeyUpdateTask(activity, info));
                return;
            }
            this.activity.chatLog.logInfo("api returned data but nothing about e2e");
            // The counter lives on the activity, so it persists across replies: counts 0, 1 and 2
            // each post a retry and rise by one, and at 3 the error is shown instead.
            if (this.activity.keyRetryCount < 3) {
                this.activity.keyRetryCount++;
                final Handler handler = AppIconNotification.getHandler();
                Runnable r = new ChatRefreshRunnable(activity);
                // The refresh runs 2000 ms later through the handler from AppIconNotification, not
                // at once.
                handler.postDelayed(r, 2000);
            } else {
                this.activity.showError(this.activity.getString(R.string.couldNotResolveKeys));
            }
            return;
        }
        this.activity.chatLog.logError("api returned nothing");
        this.activity.showError(this.activity.getString(R.string.couldNotResolveKeys));
    }
}
