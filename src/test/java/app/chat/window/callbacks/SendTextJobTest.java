package app.chat.window.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.window.ChatTestBed;

/** Job 50: a text typed in the chat window reaches the peer and shows once; each new message, sent or received, scrolls into view. */
@RunWith(RobolectricTestRunner.class)
public class SendTextJobTest {

    @Test
    public void typedTextReachesThePeerAndEachNewMessageShows() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            EditText input = chat.findViewById(R.id.etMessage);
            for (int i = 1; i <= 3; i++) {
                String text = "hello there " + i;
                User.type(input, "  " + text + "  ");
                User.tap(chat.findViewById(R.id.ivSend));
                assertEquals("", input.getText().toString());
                String relayed = bed.peer.await("MESSAGE", text);
                assertNotNull("peer got the message", relayed);
                assertTrue(relayed, relayed.contains(ChatTestBed.ME));
                assertTrue(text + " shows", SigPeer.until(() -> User.texts(chat.messageRecycler).contains(text)));
            }
            bed.peer.request("MESSAGE", ChatTestBed.ME, "answer-50@peer", "Content-Type: text/plain\r\n", "hello back");
            assertTrue("the answer shows", SigPeer.until(() -> User.texts(chat.messageRecycler).contains("hello back")));
            assertEquals("shown once", 1, User.texts(chat.messageRecycler).stream().filter("hello there 3"::equals).count());
        }
    }
}
