package app.chat.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.ViewTarget;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.chat.window.ChatTestBed;
import app.dialer.ui.PinDialog;
import h.c0.e.contacts.UserSession;

/** Jobs 49 and 65: the home screen's chat list (tabs, search, new chat) and hidden chats behind a PIN. */
@RunWith(RobolectricTestRunner.class)
public class ChatListJobTest {

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    @Test
    public void chatsTabDrawsAChatWhichOpensAndTheNewChatButtonOpensAPickedContactsChat() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            bed.peer.request("MESSAGE", ChatTestBed.ME, "list-49@peer", "Content-Type: text/plain\r\n", "hi from the peer");
            ChatListControllerFragment chats = bed.chats();
            RecyclerView list = ((ChatListFragment) chats.currentFragment()).binding.recyclerView;
            assertTrue("a row drawn", SigPeer.until(() -> User.texts(list).contains("hi from the peer") && User.rows(list) == 1));

            User.tap(chats.smsTab);
            assertEquals(1, chats.viewPager.getCurrentItem());
            assertTrue(chats.smsTab.isSelected());
            User.tap(chats.imTab);
            User.tap(list.getChildAt(0));
            ChatWindowActivity fromRow = User.next(bed.home);
            assertEquals(bed.peer.number, fromRow.target);

            ChatWindowActivity fromPicker = bed.openChat();
            assertEquals(bed.peer.number, fromPicker.target);
            assertTrue(User.texts(fromPicker.getWindow().getDecorView()).contains(ChatTestBed.PEER_NAME));
        }
    }

    @Test
    public void hiddenChatsShowOnlyWithTheRightPin() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
        ChatListControllerFragment chats = bed.chats();
        chats.onOptionsItemSelected(chats.menu.findItem(R.id.action_show_hidden_chat));
        assertEquals("Set hidden chat pin first at Chat Settings.", ShadowToast.getTextOfLatestToast());

        UserSession.putString(UserSession.KEY_HIDDEN_CHAT_PIN, "1234");
        chats.onOptionsItemSelected(chats.menu.findItem(R.id.action_show_hidden_chat));
        PinDialog pin = (PinDialog) ShadowDialog.getLatestDialog();
        for (View key : new View[]{pin.binding.oneView, pin.binding.twoView, pin.binding.threeView, pin.binding.fiveView}) key.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pin not matched", ShadowToast.getTextOfLatestToast());
        assertTrue(!chats.hiddenShown);

        chats.onOptionsItemSelected(chats.menu.findItem(R.id.action_show_hidden_chat));
        pin = (PinDialog) ShadowDialog.getLatestDialog();
        for (View key : new View[]{pin.binding.oneView, pin.binding.twoView, pin.binding.threeView, pin.binding.fourView}) key.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chats.hiddenShown);
        assertTrue(chats.menu.findItem(R.id.action_hide_hidden_chat).isVisible());
        }
    }
}
