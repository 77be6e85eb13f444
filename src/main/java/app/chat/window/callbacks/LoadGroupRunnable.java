/*
 * Reads the chat's group from GroupRepo on the calling thread, wraps it in a Group, and hands it
 * to JoinGroupCallRunnable on the UI thread for the join check.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class LoadGroupRunnable implements Runnable {
    private final ChatWindowActivity activity;

    public LoadGroupRunnable(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Group result = new Group(GroupRepo.get().getGroupById(activity.groupId));
        // Only the size check and the resulting dialog or toast move to the UI thread; the
        // repository lookup stays on the thread that called run.
        activity.runOnUiThread(new JoinGroupCallRunnable(activity, result));
    }
}
