/*
 * Exits the app from the dialog button shown after the auto sign-up wait has timed out, using the
 * same exitApp path as cancelling.
 */
package app.signup.listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.signup.AutoSignUpActivity;

public final class AutoSignUpTimeoutListener implements DialogInterface.OnClickListener {

    public final AutoSignUpActivity activity;

    public AutoSignUpTimeoutListener(AutoSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.exitApp();
    }
}
