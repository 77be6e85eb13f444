/*
 * Sends the sign-up SMS again and closes the dialog; unlike the resend listener, it schedules no
 * timeout.
 */
package app.signup.listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.signup.AutoSignUpActivity;

public final class AutoSignUpRetryDialogListener implements DialogInterface.OnClickListener {

    public final AutoSignUpActivity activity;

    public AutoSignUpRetryDialogListener(AutoSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Resend happens before dismiss, so the request goes out even if dismissing triggers other
        // dialog callbacks.
        activity.sendSignUpSms();
        dialog.dismiss();
    }
}
