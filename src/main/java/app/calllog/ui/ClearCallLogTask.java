/*
 * Removes all call log rows with callLogDao().deleteAll(). It is queued through Executor.ex by
 * ClearCallLogConfirmListener and is never run directly.
 */
package app.calllog.ui;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;

public final class ClearCallLogTask implements Runnable {
    public static final ClearCallLogTask INSTANCE = new ClearCallLogTask();

    @Override
    public void run() {
        // static read, the value is not used
        int listType = CallLogFragment.DEFAULT_LIST_TYPE;
        AppDatabase.get().callLogDao().deleteAll();
    }
}
