package h.c0.e.q.f.burntimer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.actions.ChatListJobTest;
import app.chat.sendtasks.MessageSender2;
import app.chat.window.ChatTestBed;

/** A message sent with the "5 seconds" burn timer counts down from 0:05 once the peer has read it, then burns; a burn message received burns once the user has seen it. */
@RunWith(RobolectricTestRunner.class)
public class BurnJobTest {

    @Test
    public void aMessageSentWithFiveSecondsBurnsOnceThePeerHasReadIt() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            User.tap(chat.findViewById(R.id.ivBurnMessage));
            User.tap(ChatTestBed.shown("5 seconds"));
            // the choice is stored and read back for the chat off the main thread; the user types after it
            assertTrue("the timer is chosen", SigPeer.until(() -> MessageSender2.getInstance().burnTimeMillis == 5000));
            User.type((EditText) chat.findViewById(R.id.etMessage), "burn after reading");
            User.tap(chat.findViewById(R.id.ivSend));
            String sent = bed.peer.await("MESSAGE", "burn after reading");
            assertNotNull(sent);
            assertTrue(sent, sent.contains("X-iTelBurnAfter: 5000\r\n"));
            RecyclerView messages = chat.messageRecycler;
            assertTrue("its burn time shows", SigPeer.until(() -> User.texts(messages).contains("burn after reading")
                    && User.texts(messages).contains("00:05")));

            String callId = sent.split("Call-ID: ")[1].split("\r\n")[0].trim();
            bed.peer.request("UPDATE", ChatTestBed.ME, callId, "Event: IM\r\nX-Status: read\r\n", "");
            assertTrue("burnt", SigPeer.until(() -> !User.texts(messages).contains("burn after reading")));
        }
    }

    @Test
    public void aReceivedBurnMessageBurnsOnceTheUserHasSeenIt() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            bed.peer.request("MESSAGE", ChatTestBed.ME, "burn-in-64@peer", "Content-Type: text/plain\r\nX-iTelBurnAfter: 5000\r\n", "read me once");
            RecyclerView list = ChatListJobTest.list(bed.chats());
            assertTrue("a row drawn", SigPeer.until(() -> User.texts(list).contains("read me once") && User.rows(list) == 1));
            User.tap(list.getChildAt(0));
            ChatWindowActivity chat = User.next(bed.home);
            RecyclerView messages = chat.messageRecycler;
            assertTrue(SigPeer.until(() -> User.texts(messages).contains("read me once")));

            String seen = bed.peer.await("UPDATE", "burn-in-64@peer");
            assertNotNull("the peer is told it was read", seen);
            assertTrue(seen, seen.contains("X-Status: read\r\n"));
            bed.peer.respond(seen, 200, "OK");
            assertTrue("burnt", SigPeer.until(() -> !User.texts(messages).contains("read me once")));
        }
    }
}
