/*
 * Blocks its thread for delayMillis, then hands task to Gui.get().run. If the sleep is
 * interrupted, the task is skipped and only a stack trace is printed.
 */
package app.dialer.ui;

import com.elvalio.itelmobiledialer.appDatabase.Gui;

public final class DelayedRunnable implements Runnable {
    public final long delayMillis;
    public final Runnable task;

    public DelayedRunnable(long delayMillis, Runnable task) {
        this.delayMillis = delayMillis;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(delayMillis);
            Gui.get().run(task);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
