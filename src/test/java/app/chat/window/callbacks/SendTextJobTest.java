/*
 * The chat window's text send and scrolling are driven through real views and the peer's
 * signalling. Three padded texts are sent in turn, and each must clear the field, reach the peer
 * and show; a peer reply must show too. The second test floods the chat with twenty incoming
 * lines. A drag built from touch events then pulls the list back, and the newest line must leave
 * view while the go-down arrow shows.
 */
package app.chat.window.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.window.ChatTestBed;

/** A text typed in the chat window reaches the peer and shows once; each new message, sent or received, scrolls into view; the reader can scroll back to older messages, and the go-down arrow shows. */
@RunWith(RobolectricTestRunner.class)
public class SendTextJobTest {

    @Test
    public void typedTextReachesThePeerAndEachNewMessageShows() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            EditText input = chat.findViewById(R.id.etMessage);
            for (int i = 1; i <= 3; i++) {
                String text = "hello there " + i;
                // Two spaces pad each side, but the peer and the list are checked for the trimmed
                // text.
                User.type(input, "  " + text + "  ");
                User.tap(chat.findViewById(R.id.ivSend));
                // The field is cleared at once by the tap, before the peer has the message.
                assertEquals("", input.getText().toString());
                String relayed = bed.peer.await("MESSAGE", text);
                assertNotNull("peer got the message", relayed);
                // The relayed packet names the sender's number.
                assertTrue(relayed, relayed.contains(ChatTestBed.ME));
                assertTrue(text + " shows", SigPeer.until(() -> User.texts(chat.messageRecycler).contains(text)));
            }
            bed.peer.request("MESSAGE", ChatTestBed.ME, "answer-50@peer", "Content-Type: text/plain\r\n", "hello back");
            assertTrue("the answer shows", SigPeer.until(() -> User.texts(chat.messageRecycler).contains("hello back")));
            // Counted after the reply arrives, so the reply's redraw must not show the last sent
            // row twice.
            assertEquals("shown once", 1, User.texts(chat.messageRecycler).stream().filter("hello there 3"::equals).count());
        }
    }

    @Test
    public void readerScrollsBackToOlderMessagesAndTheGoDownArrowShows() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            // Twenty lines are more than the list shows at once, so there is older content to
            // scroll back to.
            for (int i = 1; i <= 20; i++) {
                bed.peer.request("MESSAGE", ChatTestBed.ME, "older-" + i + "@peer", "Content-Type: text/plain\r\n", "older line " + i);
            }
            RecyclerView list = chat.messageRecycler;
            assertTrue("the newest shows", SigPeer.until(() -> User.texts(list).contains("older line 20")));

            drag(list, 400);
            // The newest line is no longer drawn, so the list stayed where the drag left it
            // instead of jumping back to the end.
            assertNull("older messages stay in view", User.find(list, "older line 20"));
            User.seen(chat.findViewById(R.id.ivGoDownArrow));
        }
    }

    /** A finger pulls the list down by {@code distance} pixels in small steps (older messages come into view), then lifts. */
    private static void drag(RecyclerView list, int distance) {
        // The finger starts at the horizontal middle and a quarter of the way down, leaving room
        // to move down inside the list.
        float x = list.getWidth() / 2f, y = list.getHeight() / 4f;
        long down = SystemClock.uptimeMillis(), at = down;
        list.dispatchTouchEvent(MotionEvent.obtain(down, at, MotionEvent.ACTION_DOWN, x, y, 0));
        // Steps of 20 px every 16 ms: for 400 px that is 20 moves, the last at y + 400 and 320 ms
        // after the down.
        for (int moved = 20; moved <= distance; moved += 20) {
            User.idle(16);
            at += 16;
            list.dispatchTouchEvent(MotionEvent.obtain(down, at, MotionEvent.ACTION_MOVE, x, y + moved, 0));
        }
        User.idle(16);
        // The lift comes 16 ms after the last move at y + distance, which equals the last move's
        // place when distance is a multiple of 20.
        list.dispatchTouchEvent(MotionEvent.obtain(down, at + 16, MotionEvent.ACTION_UP, x, y + distance, 0));
        // A second of idle lets any scrolling after the lift run out before the checks.
        User.idle(1000);
    }
}
