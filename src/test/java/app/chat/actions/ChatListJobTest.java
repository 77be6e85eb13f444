/*
 * Each test opens a ChatTestBed with try-with-resources, so it is closed even when an assertion
 * fails. The peer sends one text message, and the test then works the chats list through the
 * helpers at the bottom. Rows are checked by text and count with SigPeer.until, because messages
 * and filters reach the list later. The hidden-chat test depends on its order: before a PIN
 * exists, showing hidden chats only toasts. The PIN is then entered twice in chat settings, and
 * both settings screens and the drawer are closed before the home menu is used again.
 */
package app.chat.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.chat.window.ChatTestBed;

/** The home screen's chat list (rows, search, new chat) and a chat hidden behind a PIN. */
@RunWith(RobolectricTestRunner.class)
public class ChatListJobTest {

    @Test
    public void chatsTabDrawsAChatFoundBySearchWhichOpensAndTheNewChatButtonOpensAPickedContactsChat() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            bed.peer.request("MESSAGE", ChatTestBed.ME, "list-49@peer", "Content-Type: text/plain\r\n", "hi from the peer");
            RecyclerView list = list(bed.chats());
            // Exactly one row, so the message made a single chat.
            assertTrue("a row drawn", SigPeer.until(() -> User.texts(list).contains("hi from the peer") && User.rows(list) == 1));

            search(bed, "nothing like this");
            // A search that matches nothing leaves the list empty.
            assertTrue("no row", SigPeer.until(() -> User.texts(list).isEmpty()));
            search(bed, "from the peer");
            assertTrue("the row again", SigPeer.until(() -> User.texts(list).contains("hi from the peer") && User.rows(list) == 1));

            // Child 0 is the only row drawn.
            User.tap(list.getChildAt(0));
            ChatWindowActivity fromRow = User.next(bed.home);
            assertEquals(bed.peer.number, fromRow.target);

            // openChat reaches the same chat through the new-chat button instead of the row, and
            // its window shows the peer's name.
            ChatWindowActivity fromPicker = bed.openChat();
            assertEquals(bed.peer.number, fromPicker.target);
            assertTrue(SigPeer.until(() -> User.texts(fromPicker.getWindow().getDecorView()).contains(ChatTestBed.PEER_NAME)));
        }
    }

    @Test
    public void aHiddenChatLeavesTheListAndAsksForAPinToShow() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            bed.peer.request("MESSAGE", ChatTestBed.ME, "hide-65@peer", "Content-Type: text/plain\r\n", "a secret word");
            RecyclerView list = list(bed.chats());
            assertTrue("a row drawn", SigPeer.until(() -> User.texts(list).contains("a secret word") && User.rows(list) == 1));
            // A long press on the row brings up the menu that holds "Hide chat".
            User.longPress(list.getChildAt(0));
            User.tap(ChatTestBed.shown("Hide chat"));
            assertTrue("the row goes", SigPeer.until(() -> !User.texts(list).contains("a secret word")));

            ChatTestBed.menu(bed.home, "Show hidden chats");
            // With no PIN set, the menu item only toasts.
            assertEquals("Set hidden chat pin first at Chat Settings.", ShadowToast.getTextOfLatestToast());

            Activity settings = Drawer.go(bed.home, "Settings");
            User.tap(settings.getWindow().getDecorView(), "Chat settings");
            Activity chatSettings = User.next(settings);
            User.tap(chatSettings.getWindow().getDecorView(), "PIN for hidden chats");
            pin("2580");
            ChatTestBed.shown("Enter pin again to confirm");
            pin("2580");
            assertEquals("New pin added", ShadowToast.getTextOfLatestToast());
            // Both settings screens and the drawer are closed so the home menu can be reached
            // again.
            up(chatSettings);
            up(settings);
            Drawer.close(bed.home);

            ChatTestBed.menu(bed.home, "Show hidden chats");
            pin("1111");
            assertEquals("Pin not matched", ShadowToast.getTextOfLatestToast());
            // A wrong PIN leaves the list empty; it is checked at once because nothing should
            // change.
            assertEquals(0, User.rows(list));
            ChatTestBed.menu(bed.home, "Show hidden chats");
            pin("2580");
            assertTrue("the row shows again", SigPeer.until(() -> User.texts(list).contains("a secret word") && User.rows(list) == 1));
        }
    }

    /** Taps the keys of the PIN dialog that shows. */
    static void pin(String digits) {
        // Waits until the dialog shows the first digit's key, then taps each digit in the top
        // window, where the dialog lies.
        ChatTestBed.shown(digits.substring(0, 1));
        for (char digit : digits.toCharArray()) User.tap(ChatTestBed.topWindow(), String.valueOf(digit));
    }

    /** Taps the toolbar's up button of {@code screen}. */
    static void up(Activity screen) {
        // The up button has no text, so it is found by its content description.
        User.tap(ChatTestBed.described(screen.getWindow().getDecorView(), screen.getString(androidx.appcompat.R.string.abc_action_bar_up_description)));
    }

    public static RecyclerView list(ChatListControllerFragment chats) {
        // Only a ChatListFragment as the current fragment gives a list; any other fragment throws
        // ClassCastException.
        return ((ChatListFragment) chats.currentFragment()).binding.recyclerView;
    }

    /** Taps the toolbar's search and types {@code text} into it. */
    static void search(ChatTestBed bed, String text) {
        android.view.View field = bed.home.findViewById(androidx.appcompat.R.id.search_src_text);
        // The search item is tapped only while the field is missing or hidden, so a second search
        // types into the field already open.
        if (field == null || !field.isShown()) User.tap(bed.home.findViewById(com.kloudtalk.app.R.id.app_bar_search));
        User.type(bed.home.findViewById(androidx.appcompat.R.id.search_src_text), text);
    }

}
