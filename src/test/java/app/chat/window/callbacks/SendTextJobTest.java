package app.chat.window.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.window.ChatTestBed;

/** Job 50: a text typed in the chat window is stored and relayed by the server to the peer. */
@RunWith(RobolectricTestRunner.class)
public class SendTextJobTest {

    @Test
    public void typedTextIsStoredAndReachesPeer() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            EditText input = chat.findViewById(R.id.etMessage);
            input.setText("  hello there  ");
            chat.findViewById(R.id.ivSend).performClick();

            assertEquals("", input.getText().toString());
            String relayed = bed.peer.await("MESSAGE", "hello there");
            assertNotNull("peer got the message", relayed);
            assertTrue(relayed, relayed.contains(ChatTestBed.ME));
            assertTrue("stored", SigPeer.until(() -> ChatTestBed.row("hello there") != null));
            Message row = ChatTestBed.row("hello there");
            assertEquals(bed.peer.number, row.number);
            assertEquals("hello there", row.content);
            assertEquals("stored once", 1, ChatTestBed.count("hello there"));
        }
    }
}
