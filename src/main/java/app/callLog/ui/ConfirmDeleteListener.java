/*
 * Positive-button handler of the delete confirmation dialog. It queues a DeleteCallLogTask for the
 * bound item and closes the dialog.
 */
package app.callLog.ui;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final CallLogItem callLog;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CallLogItem item = callLog;
        // The delete runs through Executor, so the dialog is dismissed without waiting for it.
        Executor.ex(new DeleteCallLogTask(item));
        dialog.dismiss();
    }

    public ConfirmDeleteListener(CallLogItem callLog) {
        this.callLog = callLog;
    }
}
