/*
 * Deletes every row in the call log table through callLogDao. ClearCallsConfirmListener queues it
 * with Executor.ex instead of running it inside the click.
 */
package app.calllog.ui;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;

public final class ClearAllCallsTask implements Runnable {
    public static final ClearAllCallsTask INSTANCE = new ClearAllCallsTask();

    @Override
    public void run() {
        // static read, the value is not used
        int tab = CallListFragment.TAB_ALL_CALLS;
        AppDatabase.get().callLogDao().deleteAll();
    }
}
