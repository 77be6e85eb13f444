/*
 * A single shared Runnable that, when run, queues BadgeUpdater.INSTANCE on the Executor rather
 * than updating badges itself.
 */
package app.chat.window.callbacks;

import app.dialer.ui.BadgeUpdater;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

public final class IdleExecutorTask implements Runnable {

    public static final IdleExecutorTask instance = new IdleExecutorTask();

    @Override
    public void run() {
        Executor.ex(BadgeUpdater.INSTANCE);
    }
}
