package app.sms.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.actions.ChatListJobTest;
import app.chat.window.ChatTestBed;
import server.Tlv;

/** Send SMS from the chat list opens the picked contact's SMS chat, whose text goes to the service's SMS gateway; the chat list then shows it sent. */
@RunWith(RobolectricTestRunner.class)
public class SmsProviderJobTest {

    @Test
    public void sendSmsOpensThePickedContactsSmsChatWhoseTextReachesTheGateway() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity sms = openSmsChat(bed);
            assertEquals(bed.peer.number, sms.target);

            User.type((EditText) sms.findViewById(R.id.etMessage), "hello by SMS");
            User.tap(sms.findViewById(R.id.ivSend));
            assertTrue("gateway got it", SigPeer.until(() -> !bed.server.state.sentSms.isEmpty()));
            Tlv sent = bed.server.state.sentSms.get(0);
            assertEquals(bed.peer.number, sent.getString(258));
            assertTrue(sent.getString(259), sent.getString(259).endsWith("\nhello by SMS"));
            RecyclerView messages = sms.messageRecycler;
            assertTrue("it shows", SigPeer.until(() -> User.texts(messages).stream().anyMatch(t -> t.contains("hello by SMS"))));

            // back on the chat list, the SMS chat's row tells that the gateway took it
            sms.finish();
            RecyclerView list = ChatListJobTest.list(bed.chats());
            assertTrue("the row says sent", SigPeer.until(() -> User.texts(list).contains(sms.getString(R.string.sms_sent))));
        }
    }

    /** The chat list's Send SMS, the peer picked in the contact picker: the peer's SMS chat. */
    public static ChatWindowActivity openSmsChat(ChatTestBed bed) {
        bed.chats();
        ChatTestBed.menu(bed.home, "Send SMS");
        ContactPickerActivity picker = User.next(bed.home);
        RecyclerView contacts = picker.findViewById(R.id.rv);
        assertTrue("the contact is listed", SigPeer.until(() -> User.texts(contacts).contains(ChatTestBed.PEER_NAME)));
        User.tap(picker.getWindow().getDecorView(), ChatTestBed.PEER_NAME);
        User.tap(picker.findViewById(R.id.fab));
        return User.next(picker);
    }
}
