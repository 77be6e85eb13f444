/*
 * Reads the activity's group from GroupRepo by groupId, wraps it in the chat-window Group type,
 * then hands it to GroupAudioCallStarter through runOnUiThread, where the size check and any toast
 * run.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class GroupLoadAndShowRunnable implements Runnable {

    public final ChatWindowActivity activity;

    public GroupLoadAndShowRunnable(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        final Group group = new Group(GroupRepo.get().getGroupById(activity.groupId));
        activity.runOnUiThread(new GroupAudioCallStarter(activity, group));
    }
}
