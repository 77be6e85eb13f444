/*
 * Countdown timer that, on each tick, posts a CountdownUpdater with itself and the remaining
 * milliseconds to the owner's handler. Reaching the end does nothing extra.
 */
package app.chat.media2;

import android.os.CountDownTimer;

public class TickTimer extends CountDownTimer {
    public int count = 0;
    public final AudioRecorderHelper owner;

    public TickTimer(AudioRecorderHelper countdownView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = countdownView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.handler.post(new CountdownUpdater(this, millisUntilFinished));
    }

    @Override
    public void onFinish() {
    }
}
