/*
 * Dialog button handler that only dismisses the dialog.
 */
package app.signup.listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class SignUpDismissListener implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so a single shared instance is used wherever this handler is needed.
     */
    public static final SignUpDismissListener instance = new SignUpDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean alreadyProceeded = SignUpActivity.alreadyProceeded;
        // Closing the dialog leaves SignUpActivity state unchanged.
        dialog.dismiss();
    }
}
