/*
 * Empties the sign-up activity's one-time-password text field. otpEditText must be non-null when
 * this runs.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class SignUpClearInputRunnable implements Runnable {
    public final SignUpActivity activity;

    public SignUpClearInputRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.otpEditText.setText(null);
    }
}
