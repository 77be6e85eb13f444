/*
 * Per-tick update for the layout that has counterTextStv. While seconds remain it shows them in
 * two digits. At zero it stops the Timer, hides the counter and makes resend and call clickable
 * again.
 */
package app.signup.listeners;

import android.view.View;

import java.util.Locale;
import java.util.Timer;

public final class SignUpCountdownTask implements Runnable {

    public final SignUpCountdownTimerTask context;
    public final Timer timer;

    public SignUpCountdownTask(SignUpCountdownTimerTask context, Timer timer) {
        this.context = context;
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (context.activity.resendSeconds > 0) {
            // %02d pads to two digits: 45 shows "00:45" and 7 shows "00:07". resendSeconds is only
            // read here, not changed.
            context.activity.counterTextStv.setText(String.format(Locale.ENGLISH, "00:%02d", context.activity.resendSeconds));
        } else {
            // Clearing the flag lets SignUpShowSmsVerificationTask start a new countdown the next
            // time it runs.
            context.activity.smsRetrieverEnabled = false;
            // Cancelling the Timer stops further ticks, so this reset branch runs only once per
            // countdown.
            timer.cancel();
            context.activity.counterTextStv.setVisibility(View.GONE);
            context.activity.resendSmsView.setClickable(true);
            context.activity.getCallView.setClickable(true);

            // Restores full opacity on the password button layout.
            context.activity.passwordButtonLayout.setAlpha(1f);
        }

    }
}
