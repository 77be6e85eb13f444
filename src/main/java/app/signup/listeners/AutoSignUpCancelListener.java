/*
 * Closes the whole app through AutoSignUpActivity.exitApp when the auto sign-up dialog is
 * cancelled rather than answered with a button.
 */
package app.signup.listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.signup.AutoSignUpActivity;

public final class AutoSignUpCancelListener implements DialogInterface.OnCancelListener {

    public final AutoSignUpActivity activity;

    public AutoSignUpCancelListener(AutoSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Only cancelling triggers this; button clicks go to the other listeners.
        activity.exitApp();
    }
}
