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
        SignUpResendTimerTask task2 = this.context;
        Timer timer = this.timer;
        if (task2.activity.resendSeconds > 0) {
            if (task2.activity.resendSeconds >= 10) {
                task2.activity.counterText.setText(String.format(Locale.ENGLISH, "00:%d", task2.activity.resendSeconds));
            } else {
                task2.activity.counterText.setText(String.format(Locale.ENGLISH, "00:0%d", task2.activity.resendSeconds));

            }
        } else {
            task2.activity.counterText.setText(String.format(Locale.ENGLISH, "00:0%d", task2.activity.resendSeconds));
            task2.activity.smsRetrieverEnabled = false;
            timer.cancel();


            task2.activity.resendSmsView.setClickable(true);
            task2.activity.getCallView.setClickable(true);

            task2.activity.passwordButtonLayout.setAlpha(1f);
        }

    }
}
