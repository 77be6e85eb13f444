/*
 * Dialog button handler that only dismisses the dialog.
 */
package app.signup.listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.signup.AutoSignUpActivity;

public final class AutoSignUpDismissListener implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so one shared instance serves every dialog that uses it.
     */
    public static final AutoSignUpDismissListener instance = new AutoSignUpDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String smsReceiverNumber = AutoSignUpActivity.smsReceiverNumber;
        // The dialog is closed without changing any activity state.
        dialog.dismiss();
    }
}
