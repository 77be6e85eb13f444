package app.chat.window;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import app.chat.actions.ChatListControllerFragment;
import app.dialer.task2.MessageManager;

import server.StandInServer;

/**
 * Test helper: a signed-in user of the stand-in server on the home screen, and a peer on the
 * server who is in the user's contacts; the chat with the peer is opened the way the user opens it.
 */
public final class ChatTestBed implements AutoCloseable {
    public static final String ME = SignedIn.NUMBER;
    public static final String PEER_NAME = "Ann Peer";
    public final Application app = RuntimeEnvironment.getApplication();
    public final StandInServer server;
    public final SigPeer peer;
    public final KloudTalkDashboardActivity home;

    public ChatTestBed() throws Exception {
        this(0);
    }

    /** The same, with the server's end-to-end flag (its provisioning reply's) at {@code e2eSupport}. */
    public ChatTestBed(int e2eSupport) throws Exception {
        // a fresh install: the database of an earlier test in this JVM is not this one's
        ChatJobs.closeDatabase();
        SignedIn.start();
        server = SignedIn.server;
        server.e2eSupport = e2eSupport;
        peer = new SigPeer(server, "8801700000002");
        home = SignedIn.home();
        // the home screen asks a second after it shows to leave the app out of battery optimization
        User.idle(1000);
        User.tap(shown(home.getString(R.string.dont_ask)));
        // the peer is in the phone book and uses the app, as the contact sync stores them
        SigPeer.offMain(() -> {
            SubscriberRepo.get().createSubscriber(peer.number);
            ContactRepo.get().insertAll(Collections.singletonList(Contact.newBuilder().withNumber(peer.number)
                    .withPrecessedNumber(peer.number).withName(PEER_NAME).withLookupKey(PEER_NAME).withContactId(peer.number).build()));
            return null;
        });
    }

    /** Taps the home screen's Chats tab: its chat list. */
    public ChatListControllerFragment chats() {
        return chats(home);
    }

    /** Taps the Chats tab of {@code home}: its chat list. */
    public static ChatListControllerFragment chats(KloudTalkDashboardActivity home) {
        User.tap(home.getWindow().getDecorView(), "Chats");
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatListControllerFragment) return (ChatListControllerFragment) f;
        }
        throw new AssertionError("no chat list on the Chats tab");
    }

    /** Taps the toolbar's overflow button of {@code screen} and the item {@code label} of the menu that shows. */
    public static void menu(Activity screen, String label) {
        View more = described(screen.getWindow().getDecorView(), screen.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description));
        assertNotNull("no menu button", more);
        User.tap(more);
        User.tap(shown(label));
    }

    /** The view with this text in the window on top, once it shows (a dialog or menu opened by work off the main thread). */
    public static View shown(String text) {
        View[] found = new View[1];
        assertTrue("nothing shows \"" + text + "\"", SigPeer.until(() -> (found[0] = User.find(topWindow(), text)) != null));
        return found[0];
    }

    /** The window on top of the screen (a menu, a dialog). */
    public static View topWindow() {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return windows.get(windows.size() - 1);
    }

    public static View described(View view, String description) {
        if (!view.isShown()) return null;
        if (description.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = described(((ViewGroup) view).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the chat with the peer: the Chats tab, its new-chat button, the peer's row in the contact picker. */
    public ChatWindowActivity openChat() {
        chats();
        User.tap(home.findViewById(R.id.fab));
        ContactPickerActivity picker = User.next(home);
        RecyclerView contacts = picker.findViewById(R.id.rv);
        assertTrue("the peer is listed", SigPeer.until(() -> User.texts(contacts).contains(PEER_NAME) && User.rows(contacts) == 1));
        User.tap(picker.getWindow().getDecorView(), PEER_NAME);
        ChatWindowActivity chat = User.next(picker);
        // the window wires its views once the conversation is loaded off the main thread
        assertTrue("the chat shows its message field", SigPeer.until(() -> chat.messageInput != null && chat.messageInput.isShown()));
        return chat;
    }

    /** The stored message with this content, or null. */
    public static Message row(String content) {
        for (Message m : all()) {
            if (m.content != null && m.content.contains(content)) {
                return m;
            }
        }
        return null;
    }

    /** How many stored messages hold this content. */
    public static int count(String content) {
        int n = 0;
        for (Message m : all()) {
            if (m.content != null && m.content.contains(content)) {
                n++;
            }
        }
        return n;
    }

    /** The stored messages, read off the main thread as Room asks. */
    private static List<Message> all() {
        return SigPeer.offMain(() -> MessageRepo.get().getAll());
    }

    @Override
    public void close() {
        peer.close();
        // the sender thread of this test's message manager would go on taking the (static) queue
        MessageManager manager = MessageManager.instance;
        if (manager != null) {
            manager.running = false;
            if (manager.senderThread != null) manager.senderThread.interrupt();
        }
        SignedIn.stop();
    }
}
