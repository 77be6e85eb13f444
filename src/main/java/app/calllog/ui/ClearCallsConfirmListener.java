/*
 * Yes-button handler for the clear-calls dialog in CallListFragment. It queues ClearAllCallsTask
 * through Executor.ex, then dismisses the dialog.
 */
package app.calllog.ui;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

public final class ClearCallsConfirmListener implements DialogInterface.OnClickListener {
    public static final ClearCallsConfirmListener INSTANCE = new ClearCallsConfirmListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // static read, the value is not used
        int tab = CallListFragment.TAB_ALL_CALLS;
        Executor.ex(ClearAllCallsTask.INSTANCE);
        dialog.dismiss();
    }
}
