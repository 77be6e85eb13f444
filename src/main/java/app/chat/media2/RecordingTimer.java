/*
 * Drives the recording screen from an Android CountDownTimer. Every tick updates the time text and
 * the wave view's amplitude factor. Finishing resets the tick count, stops the recording through
 * CallListViews and flattens the wave to factor 0.
 */
package app.chat.media2;

import android.os.CountDownTimer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RecordingTimer extends CountDownTimer {
    public int tickCount = 0;

    public final CallListViews owner;

    public RecordingTimer(final CallListViews owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        tickCount = 0;
        CallListViews.stopRecording(this.owner);
        this.owner.waveView.setFactor(0);
    }

    @Override
    public void onTick(final long elapsedMillis) {
        // The UI work is posted to owner.handler so it runs on that handler's thread, and
        // tickCount is changed there too.
        this.owner.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    tickCount++;
                    // time shown as mm:ss counted against a 10 minute limit
                    long millis = 600000L - elapsedMillis;
                    String hms = String.format(Locale.ENGLISH, "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millis)),
                        TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millis)));
                    int maxAmplitude = owner.recorder.getMaxAmplitude();
                    // Integer division scales the amplitude down: 1000 gives 4, and anything under
                    // 250 gives 0.
                    int factor = maxAmplitude / 250;
                    owner.waveView.setFactor(factor);
                    owner.timerText.setText(hms);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
