package app.did.ui;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.did.CallerIDSelectionActivity;

public final class ConfirmCallerIdListener implements DialogInterface.OnClickListener {
    public final CallerIDSelectionActivity activity;
    public final int position;
    private final CallerIdEntry item;

    @Override
    public final void onClick(DialogInterface di, int which) {
        int position = this.position;
        // Looked up when the dialog opened, so it is the entry shown, even if callerIdItems
        // has since been rebuilt.
        activity.selectCallerId(item);
        // Dismissed only after selectCallerId returns.
        di.dismiss();
    }

    public ConfirmCallerIdListener(CallerIDSelectionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
        this.item = activity.callerIdItems.get(position);
    }
}
