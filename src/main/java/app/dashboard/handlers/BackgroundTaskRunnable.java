/*
 * Starts the same DidUpdateTask, with the same arguments, as AsyncLoadRunnable, but skips the
 * connectivity check. It runs on the parallel AsyncTask thread pool.
 */
package app.dashboard.handlers;

import android.os.AsyncTask;

import app.did.ui.DidUpdateTask;

public final class BackgroundTaskRunnable implements Runnable {
    private final BaseDashboardActivity dashboard;

    public BackgroundTaskRunnable(BaseDashboardActivity dashboard) { this.dashboard = dashboard; }

    @Override
    public final void run() {
        new DidUpdateTask(2, 1, "", dashboard, dashboard).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
