package app.chat.window.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.chat.groupcreation.CreateGroupJobTest;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.chat.window.ChatTestBed;
import chat.messageops.MessageSelection;

/** From the chat window, a sent message is edited and deleted for everyone, a received one quoted in a reply and reacted to, a group member mentioned. */
@RunWith(RobolectricTestRunner.class)
public class MessageActionsJobTest {

    /** The user long-presses a message and taps Edit, Delete or Reply in the bar that shows; the peer gets each and the chat shows it. */
    @Test
    public void editDeleteAndQuoteReplyFromMessageActions() throws Exception {
        // a fresh process: no message selected by an earlier test in this JVM
        MessageSelection.selectedMessages.clear();
        MessageSelection.selectionLocked = false;
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            send(chat, "first draft");
            String sent = bed.peer.await("MESSAGE", "first draft");
            assertNotNull(sent);
            String callId = header(sent, "Call-ID");

            // edit: the old text comes into the field, the new one goes to the peer under the same call id
            User.longPress(row(chat, "first draft").findViewById(R.id.tvMessage));
            User.tap(chat.findViewById(R.id.ivEdit));
            assertEquals("first draft", chat.messageInput.getText().toString());
            send(chat, "final words");
            String edit = bed.peer.await("MESSAGE", "final words");
            assertNotNull("peer got the edit", edit);
            assertEquals(callId, header(edit, "Call-ID"));
            assertEquals("1", header(edit, "X-iTelEditCount"));
            boolean editShows = SigPeer.until(() -> {
                List<String> texts = User.texts(chat.messageRecycler);
                return texts.contains("final words") && texts.contains(chat.getString(R.string.edited)) && !texts.contains("first draft");
            });
            assertTrue("the row shows the new words, marked edited: " + User.texts(chat.messageRecycler), editShows);

            // delete for everyone: an edit with count -1, and the row says it was deleted
            User.longPress(row(chat, "final words").findViewById(R.id.tvMessage));
            User.tap(chat.findViewById(R.id.ivDelete));
            User.tap(ChatTestBed.shown(chat.getString(R.string.delete_for_everyone)));
            User.tap(ChatTestBed.shown(chat.getString(R.string.yes_button)));
            String delete = bed.peer.await("MESSAGE", "X-iTelEditCount: -1");
            assertNotNull("peer got the delete", delete);
            assertEquals(callId, header(delete, "Call-ID"));
            row(chat, chat.getString(R.string.youDeletedThisMessage));
            assertFalse("the words are gone", User.texts(chat.messageRecycler).contains("final words"));

            // quote-reply to the peer's message (sent with the X-iTelInfo the client's sender writes)
            bed.peer.request("MESSAGE", ChatTestBed.ME, "quote-58@peer",
                    "X-iTelInfo: e2e=0;OCID=quote-58@peer;msgoriginator=" + bed.peer.number + ";\r\nContent-Type: text/plain\r\n", "lunch at one?");
            User.longPress(row(chat, "lunch at one?").findViewById(R.id.tvMessage));
            User.tap(chat.findViewById(R.id.ivQuote));
            assertTrue("the quote shows over the field", User.texts(chat.findViewById(R.id.chatQuoteView)).contains("lunch at one?"));
            send(chat, "sounds good");
            String reply = bed.peer.await("MESSAGE", "sounds good");
            assertNotNull("peer got the reply", reply);
            assertTrue(reply, header(reply, "X-iTelInfo").contains("QCID=quote-58@peer;"));
            List<String> shown = User.texts(row(chat, "sounds good"));
            assertTrue("the quote shows above the reply: " + shown, shown.indexOf("lunch at one?") >= 0 && shown.indexOf("lunch at one?") < shown.indexOf("sounds good"));
            assertEquals("the reply shows once", 1, Collections.frequency(User.texts(chat.messageRecycler), "sounds good"));
        }
    }

    /** A reaction from the message's reaction button reaches the peer and shows under the message beside the peer's; a tap on it again takes it back. */
    @Test
    public void reactionsShowOnTheMessageAndATapOnOnesOwnTakesItBack() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            String text = "lunch at one?";
            bed.peer.request("MESSAGE", ChatTestBed.ME, "react-58@peer",
                    "X-iTelInfo: e2e=0;OCID=react-58@peer;msgoriginator=" + bed.peer.number + ";\r\nContent-Type: text/plain\r\n", text);
            View message = row(chat, text);
            User.tap(message.findViewById(R.id.add_reaction));
            RecyclerView picker = ChatTestBed.topWindow().findViewById(R.id.inputList);
            assertTrue("the reactions show", SigPeer.until(() -> User.rows(picker) == 13));
            User.tap(picker.getChildAt(0));
            String reaction = bed.peer.await("MESSAGE", "reaction-message");
            assertNotNull("the peer got the reaction", reaction);
            assertTrue(reaction, reaction.contains("QCID=react-58@peer;") && reaction.contains("\"code\":107"));
            assertTrue("it shows", SigPeer.until(() -> reactions(chat, text) == 1));

            // the peer reacts with love, quoting the message as the app does
            String love = "{\"from\":\"" + bed.peer.number + "\",\"code\":108,\"timestamp\":1,\"content-type\":\"json\",\"message-type\":\"reaction-message\"}";
            bed.peer.request("MESSAGE", ChatTestBed.ME, "love-58@peer", "X-iTelInfo: e2e=0;OCID=love-58@peer;msgoriginator=" + bed.peer.number
                    + ";QCID=react-58@peer;msglen=" + text.length() + ";orgmessage=" + text + ";\r\nContent-Type: text/plain\r\n", love);
            assertTrue("both show", SigPeer.until(() -> reactions(chat, text) == 2));

            User.tap(row(chat, text).findViewById(R.id.add_reaction));
            RecyclerView again = ChatTestBed.topWindow().findViewById(R.id.inputList);
            assertTrue("one's own is marked", SigPeer.until(() -> User.rows(again) == 13
                    && again.getChildAt(0).findViewById(R.id.reaction).isShown() && !again.getChildAt(1).findViewById(R.id.reaction).isShown()));
            User.tap(again.getChildAt(0));
            assertNotNull("the peer is told", bed.peer.await("MESSAGE", "\"code\":-1"));
            assertTrue("the peer's stays", SigPeer.until(() -> reactions(chat, text) == 1));
            assertFalse("no reaction shows as a row", String.join(" ", User.texts(chat.messageRecycler)).contains("reaction-message"));
        }
    }

    /** An '@' typed in a group's chat lists the other members, one row each; the picked one goes out as "@(number)". */
    @Test
    public void mentionPickerListsEveryMember() throws Exception {
        try (ChatTestBed bed = new ChatTestBed(); SigPeer bob = new SigPeer(bed.server, "15550033")) {
            ChatWindowActivity chat = CreateGroupJobTest.newGroup(bed, bob, "Book Nook");
            User.type(chat.messageInput, "@");
            RecyclerView members = ChatTestBed.topWindow().findViewById(R.id.list);
            assertTrue("both members drawn: " + User.texts(members), SigPeer.until(() -> User.rows(members) == 2
                    && User.texts(members).size() == 2 && User.texts(members).contains(ChatTestBed.PEER_NAME)));
            User.tap(members, ChatTestBed.PEER_NAME);
            User.tap(chat.findViewById(R.id.ivSend));
            assertNotNull("Ann is mentioned", bob.await("MESSAGE", "@(" + bed.peer.number + ")"));
        }
    }

    /** How many reactions the drawn row of this message shows; -1 when the row was drawn anew while counted. */
    private static int reactions(ChatWindowActivity chat, String text) {
        RecyclerView list = row(chat, text).findViewById(R.id.reactionList);
        try {
            return User.rows(list);
        } catch (AssertionError e) {
            if (list.isAttachedToWindow()) throw e;
            return -1;
        }
    }

    /** The drawn row of the message with this text, once it shows. */
    private static View row(ChatWindowActivity chat, String text) {
        View[] found = new View[1];
        boolean shows = SigPeer.until(() -> {
            if (chat.messageRecycler.isAnimating()) return false;
            View shown = User.find(chat.messageRecycler, text);
            for (View v = shown; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.getParent() == chat.messageRecycler) return (found[0] = v) != null;
            }
            return false;
        });
        assertTrue("\"" + text + "\" shows among " + User.texts(chat.messageRecycler), shows);
        return found[0];
    }

    private static String header(String packet, String name) {
        for (String line : packet.split("\r\n")) {
            if (line.startsWith(name + ": ")) return line.substring(name.length() + 2).trim();
        }
        return null;
    }

    /** Types the text into the message field and taps Send. */
    private static void send(ChatWindowActivity chat, String text) {
        User.type(chat.messageInput, text);
        User.tap(chat.findViewById(R.id.ivSend));
    }
}
