package app.chat.window;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.bumptech.glide.request.target.ViewTarget;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.chat.actions.ChatListControllerFragment;
import app.dialer.task2.MessageManager;
import h.c0.e.contacts.UserSession;

import server.StandInServer;

/**
 * Test helper: a signed-in user of the stand-in server on the home screen, and a peer on the
 * server who is in the user's contacts; the chat with the peer is opened the way the user opens it.
 */
public final class ChatTestBed implements AutoCloseable {
    public static final String ME = "15550031";
    public static final String PEER_NAME = "Ann Peer";
    public final Application app = RuntimeEnvironment.getApplication();
    public final StandInServer server;
    public final SigPeer peer;
    public final KloudTalkDashboardActivity home;

    public ChatTestBed() throws IOException {
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SigPeer.logIn(server, ME);
        UserSession.putBoolean("KEY_PROFILE_INFO_UPDATED", true);
        peer = new SigPeer(server, "15550032");
        // the peer is in the phone book and uses the app, as the contact sync stores them
        SigPeer.offMain(() -> {
            SubscriberRepo.get().createSubscriber(peer.number);
            ContactRepo.get().insertAll(Collections.singletonList(Contact.newBuilder().withNumber(peer.number)
                    .withPrecessedNumber(peer.number).withName(PEER_NAME).withLookupKey(PEER_NAME).withContactId(peer.number).build()));
            return null;
        });
        home = (KloudTalkDashboardActivity) ProgramStart.run("", 1);
        assertTrue("connected", SigPeer.until(() -> SIPProvider.isReady));
    }

    /** Taps the home screen's Chats tab: its chat list. */
    public ChatListControllerFragment chats() {
        User.tap(home.getWindow().getDecorView(), "Chats");
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatListControllerFragment) return (ChatListControllerFragment) f;
        }
        throw new AssertionError("no chat list on the Chats tab");
    }

    /** Opens the chat with the peer: the Chats tab, its new-chat button, the peer's row in the contact picker. */
    public ChatWindowActivity openChat() {
        chats();
        User.tap(home.findViewById(R.id.fab));
        ContactPickerActivity picker = User.next(home);
        RecyclerView contacts = picker.findViewById(R.id.rv);
        assertTrue("the peer is listed", SigPeer.until(() -> contacts.getChildCount() == 1 && User.rows(contacts) == 1));
        User.tap(picker.getWindow().getDecorView(), PEER_NAME);
        ChatWindowActivity chat = User.next(picker);
        assertNotNull(chat);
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
        SigPeer.endProgram();
        server.stop();
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }
}
