/*
 * Runnable that hands group loading to the Executor by submitting a GroupLoadRunnable together
 * with a TaskFinishHandler bound to the same activity.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class LoadDataTask implements Runnable {
    public final ChatWindowActivity activity;

    public LoadDataTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TaskFinishHandler handler = new TaskFinishHandler(activity);
        Executor.ex(new GroupLoadRunnable(activity, handler));
    }
}
