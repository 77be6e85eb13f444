/*
 * Per-tick update for the layout that has counterText. It writes the remaining seconds as "00:ss".
 * At zero it stops the Timer and makes resend and call clickable again, but the counter stays
 * visible, unlike the counterTextStv variant.
 */
package app.signup.listeners;

import java.util.Locale;
import java.util.Timer;

public final class SignUpCountdownTextTask implements Runnable {

    public final SignUpResendTimerTask context;
    public final Timer timer;

    public SignUpCountdownTextTask(SignUpResendTimerTask context, Timer timer) {
        this.context = context;
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (context.activity.resendSeconds > 0) {
            // Pads by hand: 42 shows "00:42", and below 10 a literal 0 is added, so 5 shows
            // "00:05".
            if (context.activity.resendSeconds >= 10) {
                context.activity.counterText.setText(String.format(Locale.ENGLISH, "00:%d", context.activity.resendSeconds));
            } else {
                context.activity.counterText.setText(String.format(Locale.ENGLISH, "00:0%d", context.activity.resendSeconds));

            }
        } else {
            // At 0 this shows "00:00", the last value left on screen.
            context.activity.counterText.setText(String.format(Locale.ENGLISH, "00:0%d", context.activity.resendSeconds));
            // Clearing the flag allows SignUpShowSmsVerificationTask to start a new countdown
            // later.
            context.activity.smsRetrieverEnabled = false;
            timer.cancel();


            context.activity.resendSmsView.setClickable(true);
            context.activity.getCallView.setClickable(true);

            // Undoes the 0.4 alpha that SignUpShowSmsVerificationTask set when the countdown
            // began.
            context.activity.passwordButtonLayout.setAlpha(1f);
        }

    }
}
