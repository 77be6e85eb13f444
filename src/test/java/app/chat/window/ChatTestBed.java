package app.chat.window;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.bumptech.glide.request.target.ViewTarget;

import java.io.IOException;

import app.dialer.task2.MessageManager;

import server.StandInServer;

/**
 * Test helper: a logged-in user of the stand-in server with DialerService connected, a peer on the
 * server, and the chat window opened with that peer the way the app opens it.
 */
public final class ChatTestBed implements AutoCloseable {
    public static final String ME = "15550031";
    public final Application app = RuntimeEnvironment.getApplication();
    public final StandInServer server;
    public final SigPeer peer;

    public ChatTestBed() throws IOException {
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SigPeer.logIn(server, ME);
        peer = new SigPeer(server, "15550032");
        // the peer is a known app user (contact sync stores it as a subscriber)
        Thread known = new Thread(() -> SubscriberRepo.get().createSubscriber(peer.number));
        known.start();
        try {
            known.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        assertTrue("connected", SigPeer.until(() -> SIPProvider.isReady));
    }

    /** Opens the chat with the peer through ChatWindowActivity.startChat, as the chat list does. */
    public ChatWindowActivity openChat() {
        ChatWindowActivity.startChat(app, peer.number, null, false, false, false, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ChatWindowActivity activity = Robolectric.buildActivity(ChatWindowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The stored message with this content, or null. */
    public static Message row(String content) {
        for (Message m : all()) {
            if (m.content.contains(content)) {
                return m;
            }
        }
        return null;
    }

    /** How many stored messages hold this content. */
    public static int count(String content) {
        int n = 0;
        for (Message m : all()) {
            if (m.content.contains(content)) {
                n++;
            }
        }
        return n;
    }

    /** The stored messages, read off the main thread as Room asks. */
    private static java.util.List<Message> all() {
        java.util.concurrent.FutureTask<java.util.List<Message>> find = new java.util.concurrent.FutureTask<>(() -> MessageRepo.get().getAll());
        new Thread(find).start();
        try {
            return find.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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
        if (SIPProvider.current != null) {
            SIPProvider.current.shutdown(false);
        }
        server.stop();
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }
}
