/*
 * Returns the sign-up screen from the waiting view to phone-number entry: it shows the entry page,
 * hides the welcome and waiting views, sets the title and cancels countDownTimer if one exists.
 */
package app.signup.listeners;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class SignUpShowVerifyPhoneTask implements Runnable {

    public final SignUpActivity activity;

    public SignUpShowVerifyPhoneTask(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.signupPageView.setVisibility(View.VISIBLE);
        if (activity.welcomeView != null) {
            activity.welcomeView.setVisibility(View.GONE);
        }
        activity.waitingView.setVisibility(View.GONE);
        activity.setTitle(activity.getString(R.string.verify_phone_no));
        // Only countDownTimer is cancelled here; smsRetrieverEnabled and resendSeconds keep their
        // current values.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
        }
    }
}
