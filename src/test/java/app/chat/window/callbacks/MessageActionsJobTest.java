package app.chat.window.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.chat.window.ChatTestBed;
import chat.messageops.MessageSelection;

/** Job 58: from the chat window, a sent message is edited and deleted for everyone, a received one quoted in a reply and reacted to. */
@RunWith(RobolectricTestRunner.class)
public class MessageActionsJobTest {

    @Test
    public void editDeleteAndQuoteReplyFromMessageActions() throws Exception {
        MessageSelection.selectedMessages.clear();
        MessageSelection.selectionLocked = false;
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            chat.messageInput.setText("first draft");
            chat.findViewById(R.id.ivSend).performClick();
            String sent = bed.peer.await("MESSAGE", "first draft");
            assertNotNull(sent);
            String callId = header(sent, "Call-ID");

            // edit: long press the message, edit, send the new text (same call id, next edit count)
            longPress(chat, callId);
            chat.findViewById(R.id.ivEdit).performClick();
            assertEquals("first draft", chat.messageInput.getText().toString());
            chat.messageInput.setText("final words");
            chat.findViewById(R.id.ivSend).performClick();
            String edit = bed.peer.await("MESSAGE", "final words");
            assertNotNull("peer got the edit", edit);
            assertEquals(callId, header(edit, "Call-ID"));
            assertEquals("1", header(edit, "X-iTelEditCount"));

            // delete for everyone: an edit with count -1, and the row shows as deleted
            longPress(chat, callId);
            chat.findViewById(R.id.ivDelete).performClick();
            clickPositive();
            clickPositive();
            String delete = bed.peer.await("MESSAGE", "X-iTelEditCount: -1");
            assertNotNull("peer got the delete", delete);
            assertEquals(callId, header(delete, "Call-ID"));
            assertTrue("marked deleted", SigPeer.until(() -> {
                Message row = SigPeer.offMain(() -> com.elvalio.itelmobiledialer.appDatabase.AppDatabase.get().messageDao().getMessageByCallId(callId));
                return row != null && row.mimeType == MimeType.Deleted;
            }));

            // quote-reply to the peer's message (sent with the X-iTelInfo the client's sender writes)
            bed.peer.request("MESSAGE", ChatTestBed.ME, "quote-58@peer",
                    "X-iTelInfo: e2e=0;OCID=quote-58@peer;msgoriginator=" + bed.peer.number + ";\r\nContent-Type: text/plain\r\n", "lunch at one?");
            assertTrue("received", SigPeer.until(() -> ChatTestBed.row("lunch at one?") != null));
            longPress(chat, "quote-58@peer");
            chat.findViewById(R.id.ivQuote).performClick();
            assertEquals(View.VISIBLE, chat.findViewById(R.id.chatQuoteView).getVisibility());
            chat.messageInput.setText("sounds good");
            chat.findViewById(R.id.ivSend).performClick();
            String reply = bed.peer.await("MESSAGE", "sounds good");
            assertNotNull("peer got the reply", reply);
            assertTrue(reply, header(reply, "X-iTelInfo").contains("QCID=quote-58@peer;"));
            String replyId = header(reply, "Call-ID");
            assertTrue("reply stored", SigPeer.until(() -> SigPeer.offMain(() -> com.elvalio.itelmobiledialer.appDatabase.AppDatabase.get().messageDao().getMessageByCallId(replyId)) != null));
            assertEquals("reply stored once", 1, ChatTestBed.count("sounds good"));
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

    /** Long-presses the row of the message with this call id, once the list holds it. */
    private static void longPress(ChatWindowActivity chat, String callId) {
        View[] row = new View[1];
        assertTrue("row shown", SigPeer.until(() -> {
            java.util.List<app.chat.ChatMessage> items = chat.messageAdapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && callId.equals(items.get(i).callerId)) {
                    chat.messageRecycler.scrollToPosition(i);
                    RecyclerView.ViewHolder holder = chat.messageRecycler.findViewHolderForAdapterPosition(i);
                    return holder != null && (row[0] = longClickable(holder.itemView)) != null;
                }
            }
            return false;
        }));
        row[0].performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View longClickable(View view) {
        if (view.hasOnLongClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = longClickable(((ViewGroup) view).getChildAt(i));
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static void clickPositive() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
