package app.chat.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.chat.window.ChatTestBed;

/**
 * Job 68: pulling down in a chat fetches the older messages the server relayed and the device
 * lacks (api/v2/ZenraTix.jsp), and stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFetchJobTest {

    @Test
    public void pullDownStoresOlderMessageFromServerHistory() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            bed.peer.request("MESSAGE", ChatTestBed.ME, "hist-1@peer", "Content-Type: text/plain\r\n", "older words");
            assertTrue("first stored", SigPeer.until(() -> ChatTestBed.row("older words") != null));
            bed.peer.request("MESSAGE", ChatTestBed.ME, "hist-2@peer", "Content-Type: text/plain\r\n", "newer words");
            assertTrue("second stored", SigPeer.until(() -> ChatTestBed.row("newer words") != null));
            // this device lacks the older one (as a new device would)
            SigPeer.offMain(() -> {
                MessageRepo.get().deleteMessageByCallID("hist-1@peer");
                return null;
            });
            assertNull(ChatTestBed.row("older words"));

            ChatWindowActivity chat = bed.openChat();
            SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(chat.swipeRefresh, "mListener");
            pull.onRefresh();

            assertTrue("fetched", SigPeer.until(() -> ChatTestBed.row("older words") != null));
            Message row = ChatTestBed.row("older words");
            assertNotNull(row);
            assertEquals(bed.peer.number, row.number);
            assertEquals("hist-1@peer", row.callerId);
        }
    }
}
