package app.signup.listeners;

import android.view.View;

import java.util.Locale;
import java.util.Timer;

public final class SignUpCountdownTask implements Runnable {

    public final SignUpCountdownTask2 context;
    public final Timer timer;

    public SignUpCountdownTask(SignUpCountdownTask2 context, Timer timer) {
        this.context = context;
        this.timer = timer;
    }

    @Override
    public final void run() {
        SignUpCountdownTask2 task2 = this.context;
        Timer timer = this.timer;
        if (task2.activity.resendSeconds > 0) {
            task2.activity.counterTextStv.setText(String.format(Locale.ENGLISH, "00:%02d", task2.activity.resendSeconds));
        } else {
            task2.activity.smsRetrieverEnabled = false;
            timer.cancel();
            task2.activity.counterTextStv.setVisibility(View.GONE);
            task2.activity.resendSmsView.setClickable(true);
            task2.activity.getCallView.setClickable(true);

            task2.activity.passwordButtonLayout.setAlpha(1f);
        }

    }
}
