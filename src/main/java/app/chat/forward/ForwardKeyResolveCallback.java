/*
 * Receives the group info that ForwardMessagesTask fetches for a group whose stored keys are
 * incomplete. When the key set is complete, it queues a GroupKeyUpdateTask, which saves the keys
 * on the group and then forwards to it encrypted.
 */
package app.chat.forward;

import android.text.TextUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.forward.MessageForwardActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.group.info.GroupInfo;
import app.group.info.GroupInfoCallback;

public final class ForwardKeyResolveCallback implements GroupInfoCallback {

    public final MessageForwardActivity.ForwardAction owner;
    public final ForwardItem message;

    public ForwardKeyResolveCallback(MessageForwardActivity.ForwardAction owner, ForwardItem message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onResult(Exception e, GroupInfo groupInfo) {
        // All three keys must be non-empty. An exception, a null result or any empty key logs
        // couldNotResolveKeys and returns, and that group is not forwarded from here.
        if (e != null || groupInfo == null || TextUtils.isEmpty(groupInfo.groupPrivateKey) || TextUtils.isEmpty(groupInfo.buddySeed) || TextUtils.isEmpty(groupInfo.buddyPublicKey)) {
            AppLogger.error(owner.activity.getString(R.string.couldNotResolveKeys));
            return;
        }
        GroupKeyUpdateTask task = new GroupKeyUpdateTask(message, groupInfo);
        // The database update and the forward run through Executor.ex rather than inside this
        // callback.
        Executor.ex(task);
    }
}
