package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.group.info.GroupInfo;

// Stores the group's fetched E2E keys in DB, then continues on the UI thread
public final class GroupKeyUpdateTask implements Runnable {
    public final ChatWindowActivity activity;
    public final GroupInfo group;

    public GroupKeyUpdateTask(ChatWindowActivity activity, GroupInfo group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void run() {
        // The DB write finishes before recreation is posted, so later E2eKeyCheckTask runs find
        // the stored public key, seed and private key.
        GroupRepo.get().updateE2EPublicKeySeedAndPrivateKeyForGroup(activity.chatId, group.buddyPublicKey, group.buddySeed, group.groupPrivateKey);
        activity.runOnUiThread(new RecreateChatRunnable(activity));
    }
}
