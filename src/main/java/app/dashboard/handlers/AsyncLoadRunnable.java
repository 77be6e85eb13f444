/*
 * Starts a DidUpdateTask only when the dashboard reports a network that is connected or
 * connecting. Without a network, a run does nothing.
 */
package app.dashboard.handlers;

import android.os.AsyncTask;

import app.dialer.ui.AppUtils;
import app.did.ui.DidUpdateTask;

public final class AsyncLoadRunnable implements Runnable {
    private final BaseDashboardActivity dashboard;

    public AsyncLoadRunnable(BaseDashboardActivity dashboard) { this.dashboard = dashboard; }

    @Override
    public final void run() {
        if (AppUtils.isConnectedOrConnecting(this.dashboard)) {
            // The thread-pool executor lets this AsyncTask run in parallel rather than queue
            // behind others on the default serial executor.
            new DidUpdateTask(2, 1, "", dashboard, dashboard).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
