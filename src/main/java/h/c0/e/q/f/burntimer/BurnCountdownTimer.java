/*
 * Per-message countdown that on each tick formats the time left into ChatMessageRegistry's shared
 * label map and posts a BurnTimerUpdate to the UI thread; at zero it posts a final label, drops
 * itself from the manager's activeTimers and queues the message's delayed deletion.
 */
package h.c0.e.q.f.burntimer;

import android.os.CountDownTimer;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;

import app.core.dialer.chat.message.countdown.BurnTimerUpdate;
import app.core.dialer.chat.message.countdown.ChatMessageRegistry;

public class BurnCountdownTimer extends CountDownTimer {

    public final BurnManager manager;
    public final String callId;

    public BurnCountdownTimer(BurnManager manager, long millisInFuture, long countDownInterval, String callId) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
        this.callId = callId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String id = callId;
        long ms = millisUntilFinished;
        String label = ChatMessageRegistry.formatDuration(ms);
        ChatMessageRegistry.countdownLabels.put(id, label);
        Gui.get().run(new BurnTimerUpdate(id, label, ms));
    }

    @Override
    public void onFinish() {
        String id = callId;
        String label = ChatMessageRegistry.formatDuration(0L);
        ChatMessageRegistry.countdownLabels.put(id, label);
        Gui.get().run(new BurnTimerUpdate(id, label, 0L));

        // Removing the entry lets a later scheduleBurn for the same id start a new timer, since
        // scheduleBurn skips ids already in the map.
        manager.activeTimers.remove(callId);
        String delayedId = callId;
        Executor.ex(new DeleteMessageDelayedTask(delayedId));
    }
}
