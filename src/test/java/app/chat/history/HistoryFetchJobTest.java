/*
 * Runs the history fetch end to end under Robolectric. Each test has the bed's peer relay messages
 * until they are stored, then deletes some rows off the main thread so the device lacks them. It
 * then fires a refresh and waits for the deleted rows to come back. The chat window's pull-down is
 * fired by calling its refresh listener directly. The chat list's pull-up is a real drag: visible
 * finds the on-screen list and pullUp sends the touches. Each ChatTestBed is closed by
 * try-with-resources, even when an assertion fails.
 */
package app.chat.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.library21.custom.SwipeRefreshLayoutBottom;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.e2eencryption.End2EndEncryption;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

import app.chat.actions.ChatListJobTest;
import app.chat.window.ChatTestBed;
import e2e.signal.ThreadRegistry;
import server.E2eKeyServer;

/**
 * Pulling down in a chat, or up at the end of the chat list, fetches the older messages the
 * server relayed and the device lacks (api/v2/ZenraTix.jsp), and stores them.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class HistoryFetchJobTest {

    @Test
    public void pullDownStoresOlderMessageFromServerHistory() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            bed.peer.request("MESSAGE", ChatTestBed.ME, "hist-1@peer", "Content-Type: text/plain\r\n", "older words");
            assertTrue("first stored", SigPeer.until(() -> ChatTestBed.row("older words") != null));
            // Only hist-1 is deleted below, while hist-2 stays, so the chat keeps a stored message
            // and only the older one is gone.
            bed.peer.request("MESSAGE", ChatTestBed.ME, "hist-2@peer", "Content-Type: text/plain\r\n", "newer words");
            assertTrue("second stored", SigPeer.until(() -> ChatTestBed.row("newer words") != null));
            // this device lacks the older one (as a new device would)
            SigPeer.offMain(() -> {
                MessageRepo.get().deleteMessageByCallID("hist-1@peer");
                return null;
            });
            // This proves the delete took effect before the fetch, so a non-null row later can
            // only come from the fetch.
            assertNull(ChatTestBed.row("older words"));

            ChatWindowActivity chat = bed.openChat();
            // mListener is SwipeRefreshLayout's private field for the listener the activity set.
            // Calling its onRefresh runs the same code a pull-down gesture would, with no drag
            // needed.
            SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(chat.swipeRefresh, "mListener");
            pull.onRefresh();

            assertTrue("fetched", SigPeer.until(() -> ChatTestBed.row("older words") != null));
            Message row = ChatTestBed.row("older words");
            assertNotNull(row);
            // The fetched row must be filed under the peer's number and keep its original Call-ID,
            // hist-1@peer, as callerId.
            assertEquals(bed.peer.number, row.number);
            assertEquals("hist-1@peer", row.callerId);
        }
    }

    /** A fetched poll vote counts in the fetched poll it answers and is no message of its own. */
    @Test
    public void pullDownMergesFetchedVoteIntoItsPoll() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            // The header template has two slots: the message's own OCID, then an extra field. The
            // poll fills the extra field with "" and the vote fills it with "QCID=poll-68@peer;",
            // which quotes the poll.
            String info = "X-iTelInfo: e2e=0;OCID=%s;msgoriginator=" + bed.peer.number + ";%s\r\nContent-Type: text/plain\r\n";
            bed.peer.request("MESSAGE", ChatTestBed.ME, "poll-68@peer", String.format(info, "poll-68@peer", ""),
                    "{\"content-type\":\"json\",\"message-type\":\"poll-message\",\"name\":\"Lunch?\","
                            + "\"tags\":[\"Rice\",\"Noodles\"],\"events\":[]}");
            assertTrue("poll stored", SigPeer.until(() -> ChatTestBed.row("Lunch?") != null));
            bed.peer.request("MESSAGE", ChatTestBed.ME, "vote-68@peer", String.format(info, "vote-68@peer", "QCID=poll-68@peer;"),
                    "{\"timestamp\":1,\"label\":\"" + bed.peer.number + "\",\"priority\":0,\"content-type\":\"json\",\"message-type\":\"poll-vote\"}");
            // This fragment appears in the poll row's content only once the peer's vote has been
            // merged into it.
            String counted = "\"label\":\"" + bed.peer.number + "\"";
            assertTrue("vote counted", SigPeer.until(() -> ChatTestBed.row("Lunch?").content.contains(counted)));
            // A later plain message stays stored after the poll is deleted. Because the vote lives
            // only inside the poll's content, deleting the poll also drops the count.
            bed.peer.request("MESSAGE", ChatTestBed.ME, "hist-4@peer", "Content-Type: text/plain\r\n", "after the poll");
            assertTrue("stored", SigPeer.until(() -> ChatTestBed.row("after the poll") != null));
            // this device lacks the poll (as a new device would)
            SigPeer.offMain(() -> {
                MessageRepo.get().deleteMessageByCallID("poll-68@peer");
                return null;
            });

            ChatWindowActivity chat = bed.openChat();
            SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(chat.swipeRefresh, "mListener");
            pull.onRefresh();

            assertTrue("fetched", SigPeer.until(() -> ChatTestBed.row("Lunch?") != null));
            // After the fetch, the vote must not exist as a row under its own Call-ID.
            assertNull("the vote is no message of its own",
                    SigPeer.offMain(() -> MessageRepo.get().getMessageByCallId("vote-68@peer")));
            assertTrue("the vote counts in the poll", SigPeer.until(() -> {
                Message poll = ChatTestBed.row("Lunch?");
                return poll != null && poll.content.contains(counted);
            }));
        }
    }

    /**
     * On a server with end-to-end chats, the user's own sealed answer (which the device can't open
     * again) doesn't keep the older messages of the lost threads from coming back with the chat
     * list's pull-up.
     */
    @Test
    public void pullUpStoresOlderMessageBehindOwnSealedAnswer() throws Exception {
        try (ChatTestBed bed = new ChatTestBed(1)) {
            E2eKeyServer.Keys own = bed.server.e2eKeys.keysOf(ChatTestBed.ME);
            // This waits until the private key the key server holds for ME shows in
            // ThreadRegistry.lastCallerId, before any sealed traffic is sent.
            assertTrue("keys", SigPeer.until(() -> own.privateKey.equals(ThreadRegistry.lastCallerId)));
            bed.peer.request("MESSAGE", ChatTestBed.ME, "hist-6@peer", "Content-Type: text/plain\r\n", "older words");
            assertTrue("stored", SigPeer.until(() -> ChatTestBed.row("older words") != null));
            // The sealed bytes are turned into a String with ISO-8859-1, which maps each byte to
            // one char. The bytes survive the round trip unchanged, where UTF-8 decoding could
            // replace invalid sequences.
            String sealed = new String(End2EndEncryption.encrypt("sealed question".getBytes(StandardCharsets.UTF_8), own.publicKey, own.seed),
                    StandardCharsets.ISO_8859_1);
            // The e2e=1 marker in X-iTelInfo makes this body a sealed message, unlike the plain
            // hist-6.
            bed.peer.request("MESSAGE", ChatTestBed.ME, "hist-5@peer", "Content-Type: text/plain\r\nX-iTelInfo: e2e=1;\r\n", sealed);
            RecyclerView chats = ChatListJobTest.list(bed.chats());
            // the sealed thread has its own row beside the plain one
            assertTrue("the sealed row", SigPeer.until(() -> User.texts(chats).contains("sealed question") && User.rows(chats) == 2));
            User.tap(User.find(chats, "sealed question"));
            ChatWindowActivity chat = User.next(bed.home);
            assertTrue("the chat shows its message field", SigPeer.until(() -> chat.messageInput != null && chat.messageInput.isShown()));
            User.type(chat.messageInput, "sealed answer");
            User.tap(chat.findViewById(com.kloudtalk.app.R.id.ivSend));
            String relayed = bed.peer.await("MESSAGE", "e2e=1");
            assertNotNull("sent sealed", relayed);
            // With (?s), . also matches line breaks, and the group takes the Call-ID header value
            // up to the line end. For example, "...\nCall-ID: abc@host\r\n..." gives "abc@host".
            // With no Call-ID header, replaceAll leaves the whole text unchanged.
            String answerId = relayed.replaceAll("(?s).*\nCall-ID: ([^\r\n]*).*", "$1");
            // Closing the chat window puts the home screen's chat list back on top for the
            // pull-up.
            chat.finish();
            // this device lacks the threads (as a new device would)
            SigPeer.offMain(() -> {
                // This deletes the plain older message, the sealed question and the user's own
                // sealed answer, so neither thread keeps a local row.
                for (String id : new String[]{"hist-6@peer", "hist-5@peer", answerId}) {
                    MessageRepo.get().deleteMessageByCallID(id);
                }
                return null;
            });
            assertNull(ChatTestBed.row("older words"));
            User.idle(1000);
            SwipeRefreshLayoutBottom list = visible(bed.home.getWindow().getDecorView());
            pullUp(list);

            // Both the row's return and the spinner stopping are required, so the pull-up must
            // finish even though the device can't open its own sealed answer.
            assertTrue("fetched", SigPeer.until(() -> ChatTestBed.row("older words") != null && !list.isRefreshing()));
        }
    }

    /** Pulling up at the end of the chat list brings back a thread the device lacks, with no word of a failure. */
    @Test
    public void pullUpInChatListStoresLostThreadWithoutFailure() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            bed.peer.request("MESSAGE", ChatTestBed.ME, "hist-3@peer", "Content-Type: text/plain\r\n", "lost thread");
            assertTrue("stored", SigPeer.until(() -> ChatTestBed.row("lost thread") != null));
            SigPeer.offMain(() -> {
                MessageRepo.get().deleteMessageByCallID("hist-3@peer");
                return null;
            });
            bed.chats();
            // the tab's page slides in as the pager is drawn
            User.idle(1000);
            User.screenshot(bed.home, "chat-list-pull-up");
            SwipeRefreshLayoutBottom list = visible(bed.home.getWindow().getDecorView());
            pullUp(list);
            // This is checked at once after the gesture, before any fetch can finish, so it shows
            // the drag itself started the refresh.
            assertTrue("refreshing", list.isRefreshing());

            assertTrue("fetched", SigPeer.until(() -> ChatTestBed.row("lost thread") != null && !list.isRefreshing()));
            // Beyond the stored row, the chat list must draw the recovered thread under the peer's
            // name.
            assertTrue("the thread shows", SigPeer.until(() -> User.texts(list).contains(ChatTestBed.PEER_NAME)));
            User.screenshot(bed.home, "chat-list-fetched");
            // showedToast matches this exact toast text over the whole test.
            assertFalse("failure shown", ShadowToast.showedToast("Failed to fetch old message"));
        }
    }

    /** The pull-up list of the chat list on the screen (the tab's page). */
    static SwipeRefreshLayoutBottom visible(View view) {
        // The search is depth-first in child order and returns the first SwipeRefreshLayoutBottom
        // that getGlobalVisibleRect reports as partly on screen, so off-screen lists are skipped.
        // It returns null if none is found. A view that isn't a ViewGroup makes the loop run zero
        // times.
        if (view instanceof SwipeRefreshLayoutBottom && view.getGlobalVisibleRect(new Rect())) return (SwipeRefreshLayoutBottom) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SwipeRefreshLayoutBottom found = visible(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A finger drags up 300 px from near the bottom of {@code view}. */
    static void pullUp(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The drag starts at the horizontal centre, 20 px above the bottom edge, in window
        // coordinates. For a view at (0,100) sized 400x800, that gives x=200 and y=880.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        // The touches go to the root view so normal dispatch routes them down to the list, as a
        // real finger's would.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // There are five moves, 20 ms apart and 60 px higher each time. From y=880 they reach
            // 820, 760, 700, 640 and 580.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        // The finger lifts at t+120, 300 px up, at the same spot as the last move (580 in the
        // example).
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
    }
}
