/*
 * Runs a finish listener and then closes the broadcast chat creation screen, for use when a task
 * has to end the screen.
 */
package chat.broadcast.ui;

import android.app.Activity;

import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.chat.broadCastChat.BroadCastChatCreationActivity;

public final class FinishActivityTask implements Runnable
{
    public final BroadCastChatCreationActivity activity;
    public final TaskFinishListener listener;

    public FinishActivityTask(BroadCastChatCreationActivity activity, TaskFinishListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        Activity activity = this.activity;

        // The listener is called before finish(), so its work happens while the activity has not
        // yet been asked to finish.
        listener.onTaskFinished();
        activity.finish();
    }
}
