/*
 * Runs when contact loading finds nothing. It notifies the listener first, so its setup work still
 * happens, and then closes the group creation screen.
 */
package app.chat.ui.actions;

import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.ims.GroupChatCreationActivity;

public final class FinishAfterTaskRunnable implements Runnable {
    public final GroupChatCreationActivity activity;
    public final TaskFinishListener listener;

    @Override
    public final void run() {
        listener.onTaskFinished();
        activity.finish();
    }

    public FinishAfterTaskRunnable(GroupChatCreationActivity activity, TaskFinishListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
