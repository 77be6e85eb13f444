package h.c0.e.q.f.burntimer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.signalling.SigPeer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import app.chat.window.ChatTestBed;

/** Job 64: a seen burn message is deleted when its burn time is reached (at once when already due), also after a restart. */
@RunWith(RobolectricTestRunner.class)
public class BurnJobTest {

    private static Message burning(String callId, long burnAt) {
        Message m = new Message();
        m.callerId = callId;
        m.number = "15550032";
        m.content = "burn " + callId;
        m.date = new Date();
        m.burnTimerMillis = 5000;
        m.burnScheduledTimeStamp = burnAt;
        return m;
    }

    private static void onWorker(Runnable r) throws InterruptedException {
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    @Test
    public void dueMessageBurnsNowAndPendingOneAfterItsTimer() throws Exception {
        Message due = burning("due1", System.currentTimeMillis() - 1000);
        Message pending = burning("pend1", System.currentTimeMillis() + 3000);
        onWorker(() -> MessageRepo.get().insertAll(Arrays.asList(due, pending)));

        BurnManager.getInstance().scheduleBurn(due);
        BurnManager.getInstance().scheduleBurn(pending);
        assertTrue(SigPeer.until(() -> ChatTestBed.row("burn due1") == null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BurnManager.getInstance().activeTimers.containsKey("pend1"));
        assertFalse(ChatTestBed.row("burn pend1") == null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(SigPeer.until(() -> ChatTestBed.row("burn pend1") == null));
        assertNull(BurnManager.getInstance().activeTimers.get("pend1"));
    }

    /** Countdowns live in memory: at the dashboard's next start the burns of an earlier run are burnt or started again. */
    @Test
    public void dashboardStartBurnsOverdueMessagesAndRestartsPendingCountdowns() throws Exception {
        SignedIn.start();
        try {
            Message due = burning("due2", System.currentTimeMillis() - 1000);
            Message pending = burning("pend2", System.currentTimeMillis() + 60000);
            onWorker(() -> MessageRepo.get().insertAll(Arrays.asList(due, pending)));

            SignedIn.home();
            assertTrue(SigPeer.until(() -> ChatTestBed.row("burn due2") == null));
            assertTrue(SigPeer.until(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return BurnManager.getInstance().activeTimers.containsKey("pend2");
            }));
            assertFalse(ChatTestBed.row("burn pend2") == null);
        } finally {
            SignedIn.stop();
        }
    }
}
