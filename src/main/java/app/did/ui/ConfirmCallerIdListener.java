package app.did.ui;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.did.CallerIDSelectionActivity;

public final class ConfirmCallerIdListener implements DialogInterface.OnClickListener {
    public final CallerIDSelectionActivity activity;
    public final int position;

    @Override
    public final void onClick(DialogInterface di, int which) {
        CallerIDSelectionActivity activity = this.activity;
        int position = this.position;
        // Looked up again when Yes is pressed, so it uses callerIdItems as they stand then, not
        // when the dialog opened.
        CallerIdEntry item = activity.callerIdItems.get(position);
        activity.selectCallerId(item);
        // Dismissed only after selectCallerId returns.
        di.dismiss();
    }

    public ConfirmCallerIdListener(CallerIDSelectionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
