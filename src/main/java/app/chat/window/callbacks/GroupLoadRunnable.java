/*
 * Refreshes AppUtils.currentGroup from GroupRepo when the activity is a group chat, then notifies
 * the listener through Gui.get().run. The listener is called on every run, whether or not a group
 * was loaded; for a one-to-one chat currentGroup keeps its previous value.
 */
package app.chat.window.callbacks;

import app.chat.media.AppUtils;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class GroupLoadRunnable implements Runnable {
    public final ChatWindowActivity activity;
    public final TaskFinishListener listener;

    public GroupLoadRunnable(ChatWindowActivity activity, TaskFinishListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (activity.isGroup)
            AppUtils.currentGroup = GroupRepo.get().getGroupById(activity.groupId);

        Gui.get().run(listener::onTaskFinished);
    }
}
