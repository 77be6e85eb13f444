/*
 * Singleton that schedules the burning of stored messages: a message already due is deleted at
 * once on the Executor, otherwise a countdown is started on the main thread and kept in
 * activeTimers under the message's callerId.
 */
package h.c0.e.q.f.burntimer;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;

import java.util.Hashtable;
import java.util.Map;

public class BurnManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile BurnManager instance;
    public Map<String, CountDownTimer> activeTimers = new Hashtable<>();

    public static BurnManager getInstance() {
        if (instance == null) {
            synchronized (BurnManager.class) {
                if (instance == null) instance = new BurnManager();
            }
        }
        return instance;
    }

    public void scheduleBurn(Message m) {

        String callerId = m.callerId;
        long nowMillis = System.currentTimeMillis();
        if (!activeTimers.containsKey(callerId)) {
            long burnTs = m.burnScheduledTimeStamp;
            // For example a stamp 5000 ms ahead yields a 5000 ms countdown, while a stamp at or
            // before now deletes immediately.
            long remaining = burnTs - nowMillis;
            if (remaining <= 0) {
                Executor.ex(new DeleteMessageTask(callerId));
            } else {
                // Posted to the main Looper so the CountDownTimer is built and started on a thread
                // that has a Looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new StartCountdownTask(this, remaining, callerId));
            }
        }

    }
}
