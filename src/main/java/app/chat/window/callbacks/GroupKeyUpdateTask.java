package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.group.info.GroupInfo;

// Clears the group's stored E2E keys in DB, then continues on the UI thread
public final class GroupKeyUpdateTask implements Runnable {
    public final ChatWindowActivity activity;
    public final GroupInfo group;

    public GroupKeyUpdateTask(ChatWindowActivity activity, GroupInfo group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void run() {
        // The DB write finishes before recreation is posted. The nulled public key, seed and
        // private key then count as missing in E2eKeyCheckTask.
        GroupRepo.get().updateE2EPublicKeySeedAndPrivateKeyForGroup(activity.chatId, null, null, null);
        activity.runOnUiThread(new RecreateChatRunnable(activity));
    }
}
