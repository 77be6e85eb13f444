/*
 * Carries out the action picked in the call log action dialog for one entry, then closes the
 * dialog. The action can be a call, a video call, a paid call, delete, block or add contact. Row
 * positions come from CallActionMenuTask, which gives -1 to any action it did not add. Every
 * branch except delete casts presenter.context to an Activity, so that context must be an
 * Activity.
 */
package app.calllog.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.blocklist.BlockContactController;

import java.util.Objects;

public final class CallActionDialogListener implements DialogInterface.OnClickListener {
    public final CallLogAdapter presenter;
    /**
     * Each index is a row position in the dialog list. A value of -1 never equals a clicked row,
     * so it disables that action here.
     */
    public final int callIndex;
    public final CallLogItem callLog;
    public final int videoCallIndex;
    public final int freeCallIndex;
    public final int paidCallIndex;
    public final int deleteIndex;
    public final int blockIndex;
    public final int addContactIndex;

    public CallActionDialogListener(CallLogAdapter presenter, int callIndex, CallLogItem callLog, int videoCallIndex, int freeCallIndex, int paidCallIndex, int deleteIndex, int blockIndex, int addContactIndex) {
        this.presenter = presenter;
        this.callIndex = callIndex;
        this.callLog = callLog;
        this.videoCallIndex = videoCallIndex;
        this.freeCallIndex = freeCallIndex;
        this.paidCallIndex = paidCallIndex;
        this.deleteIndex = deleteIndex;
        this.blockIndex = blockIndex;
        this.addContactIndex = addContactIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Throws NullPointerException before any action runs if the adapter is missing.
        Objects.requireNonNull(presenter);
        // This check sits outside the else-if chain. When Call is shown it takes row 0 and every
        // other shown action gets a different row, so only one action runs per click.
        if (which == callIndex) {
            AppIconNotification.startCall((Activity) presenter.context, callLog.number);
        }

        if (which == videoCallIndex) {
            AppIconNotification.startVideoCall((Activity) presenter.context, callLog.number);
        } else if (which == freeCallIndex) {
            AppIconNotification.startCall((Activity) presenter.context, callLog.number);
        } else if (which == paidCallIndex) {
            AppIconNotification.startPaidCall((Activity) presenter.context, callLog.number);
        } else if (which == deleteIndex) {
            Executor.ex(new DeleteCallLogTask(callLog));
        } else if (which == blockIndex) {
            // Handles whichever label, Block or Unblock, the menu showed at this row.
            BlockContactController.instance.blockContact((Activity) presenter.context, callLog.number);
        } else if (which == addContactIndex) {
            AppIconNotification.addContact((Activity) presenter.context, callLog.number);
        }

        // Runs for every position, including one that matched no action.
        dialog.dismiss();
    }
}
