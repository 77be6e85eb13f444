/*
 * Loads the chat's group record and hidden-chat flag from the repositories, then notifies the
 * listener on the GUI thread. The group goes into the shared AppUtils.currentGroup and the flag
 * into the activity's hiddenChat. Both are set before the listener is posted, so the listener's
 * code reads the new values.
 */
package app.chat.window.callbacks;

import app.chat.media.AppUtils;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.HiddenChatMemberRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class LoadGroupInfoRunnable implements Runnable {
    private final ChatWindowActivity activity;
    private final TaskFinishListener listener;

    public LoadGroupInfoRunnable(ChatWindowActivity activity, TaskFinishListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The assignment inside the expression both publishes the group to AppUtils.currentGroup
        // and reads its groupType.
        int groupType = (AppUtils.currentGroup = GroupRepo.get().getGroupById(activity.groupId)).groupType;

        activity.hiddenChat = HiddenChatMemberRepo.get().isThisGroupChatHidden(activity.groupId);
        // Posting through Gui.get().run makes the listener run on the GUI thread, whatever thread
        // this runnable ran on.
        Gui.get().run(listener::onTaskFinished);
    }
}
