/*
 * Closes the alert dialog whose button was pressed. The listener keeps no state, so one shared
 * instance serves every dialog.
 */
package callforwarding.ui;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.callForward.CallForwardingSetNumberActivity;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reads the activity's static field; the value is not used
        int responseCode = CallForwardingSetNumberActivity.RESULT_DISMISS;
        // The pressed button, which, is not checked, so any button closes the dialog.
        dialog.dismiss();
    }
}
