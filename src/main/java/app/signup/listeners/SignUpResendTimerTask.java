/*
 * On each timer tick, it decrements the activity's resend countdown on the timer's thread. It then
 * posts a SignUpCountdownTextTask carrying this task and its timer to the UI thread.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SignUpResendTimerTask extends TimerTask {
    public final SignUpActivity activity;
    public final Timer timer;

    public SignUpResendTimerTask(SignUpActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.resendSeconds--;
        activity.runOnUiThread(new SignUpCountdownTextTask(this, this.timer));
    }
}
