/*
 * When a task reports that it has finished, refreshes the chat window's title, menu and bottom
 * bar, in that order. It can serve as the listener that LoadGroupInfoRunnable posts to the GUI
 * thread after loading group data.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class TaskFinishHandler implements TaskFinishListener {
    private final ChatWindowActivity activity;

    public TaskFinishHandler(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskFinished() {
        activity.updateTitle();
        activity.updateMenu();
        activity.updateBottomBar();
    }
}
