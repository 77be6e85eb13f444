package h.c0.e.q.f.burntimer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elvalio.itelmobiledialer.appDatabase.entities.BurnTimer;
import com.elvalio.itelmobiledialer.appDatabase.repo.BurnTimerRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.window.ChatTestBed;

/** Job 64 from the chat: a message sent in a chat with a burn timer burns that long after the peer has seen it. */
@RunWith(RobolectricTestRunner.class)
public class SeenBurnJobTest {

    @Test
    public void sentMessageBurnsAfterThePeerHasSeenIt() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            Thread timer = new Thread(() -> BurnTimerRepo.get().insert(BurnTimer.BurnTimerBuilder.newBuilder()
                    .withTarget(bed.peer.number).withBurnTimerSelectionIndex(1).withBurnTimeMillis(2000).build()));
            timer.start();
            timer.join();
            ChatWindowActivity chat = bed.openChat();
            chat.messageInput.setText("burn after reading");
            chat.findViewById(R.id.ivSend).performClick();
            String sent = bed.peer.await("MESSAGE", "burn after reading");
            assertNotNull(sent);
            assertTrue("stored", SigPeer.until(() -> ChatTestBed.row("burn after reading") != null));

            String callId = sent.split("Call-ID: ")[1].split("\r\n")[0].trim();
            bed.peer.request("UPDATE", ChatTestBed.ME, callId, "Event: IM\r\nX-Status: read\r\n", "");
            assertTrue("burnt", SigPeer.until(() -> ChatTestBed.row("burn after reading") == null));
        }
    }
}
