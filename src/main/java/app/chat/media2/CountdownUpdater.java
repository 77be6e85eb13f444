/*
 * Refreshes the recording clock once. It bumps the owning TickTimer's count, then writes an mm:ss
 * string into the activity's recordTimeText, reached through owner.owner.listener cast to
 * ListenerHolder.
 */
package app.chat.media2;

import app.chat.window.callbacks.ListenerHolder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class CountdownUpdater implements Runnable {

    public final TickTimer owner;
    public final long elapsedMillis;

    public CountdownUpdater(final TickTimer owner, final long elapsedMillis) {
        this.owner = owner;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public void run() {
        try {
            this.owner.count++;
            // time shown as mm:ss counted against a 10 minute limit
            long millis = 600000L - this.elapsedMillis;
            // These are minutes within the hour and seconds within the minute: millis 125000 gives
            // 2 and 125 - 120 = 5, shown as "02:05".
            String hms = String.format(Locale.ENGLISH, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millis)));
            ((ListenerHolder) this.owner.owner.listener).holder.activity.recordTimeText.setText(hms);
        } catch (Exception e) {
            // Any failure, such as a failed cast or a null view, only skips this one update.
            e.printStackTrace();
        }
    }
}
