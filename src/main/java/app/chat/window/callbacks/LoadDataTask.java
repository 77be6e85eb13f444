package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class LoadDataTask implements Runnable {
    public final ChatWindowActivity activity;

    public LoadDataTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    /**
     * The finish handler is built first and handed to the group loader, which runs on the Executor
     * rather than the calling thread.
     */
    @Override
    public final void run() {
        final ChatWindowActivity currentActivity = this.activity;
        TaskFinishHandler handler = new TaskFinishHandler(currentActivity);
        Executor.ex(new GroupLoadRunnable(currentActivity, handler));
    }
}
