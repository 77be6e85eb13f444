/*
 * Sends the sign-up SMS again and arms a fresh timeout on the activity's handler before closing
 * the dialog.
 */
package app.signup.listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.signup.AutoSignUpActivity;

public final class AutoSignUpResendDialogListener implements DialogInterface.OnClickListener {

    public final AutoSignUpActivity activity;

    public AutoSignUpResendDialogListener(AutoSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.sendSignUpSms();

        // A new TimeoutRunnable runs 30000 ms (30 s) after the resend; scheduling it after
        // sendSignUpSms measures the timeout from the new message.
        activity.handler.postDelayed(activity.new TimeoutRunnable(), 30000L);
        dialog.dismiss();
    }
}
