/*
 * Confirm handler that queues ClearCallLogTask through Executor.ex and then dismisses the dialog.
 * The task deletes every call log row through the DAO, not just the rows shown.
 */
package app.calllog.ui;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

public final class ClearCallLogConfirmListener implements DialogInterface.OnClickListener {
    public static final ClearCallLogConfirmListener INSTANCE = new ClearCallLogConfirmListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // static read, the value is not used
        int listType = CallLogFragment.DEFAULT_LIST_TYPE;
        Executor.ex(ClearCallLogTask.INSTANCE);
        dialog.dismiss();
    }
}
