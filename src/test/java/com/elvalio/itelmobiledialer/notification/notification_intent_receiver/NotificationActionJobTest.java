package com.elvalio.itelmobiledialer.notification.notification_intent_receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.stream.Collectors;

import app.calllog.ui.CallLogJobTest;

/** The actions of the notifications of a missed call and of messages that other users make, as the user taps them in the notification shade. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionJobTest {
    final Application app = RuntimeEnvironment.getApplication();
    NotificationManager manager;
    SigPeer peer;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        SignedIn.home();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        peer = new SigPeer(SignedIn.server, "8801711111111");
    }

    @After
    public void tearDown() {
        peer.close();
        SigPeer.endProgram();
        SignedIn.stop();
    }

    /** The action titled {@code title} of the notification shown last that has one (waits for it). */
    Notification.Action action(int title) {
        Notification.Action[] found = new Notification.Action[1];
        SignedIn.until(() -> {
            for (Notification shown : shadowOf(manager).getAllNotifications()) {
                for (Notification.Action action : shown.actions == null ? new Notification.Action[0] : shown.actions) {
                    if (app.getString(title).contentEquals(action.title)) found[0] = action;
                }
            }
            return found[0] != null;
        }, "no notification offers " + app.getString(title));
        return found[0];
    }

    /** The notification whose text (collapsed) is {@code text} (waits for it). */
    Notification shows(String text) {
        return shows(Notification.EXTRA_TEXT, text);
    }

    /** The notification whose extra {@code key} is {@code text} (waits for it). */
    Notification shows(String key, String text) {
        Notification[] found = new Notification[1];
        SignedIn.until(() -> {
            for (Notification shown : shadowOf(manager).getAllNotifications()) {
                if (text.contentEquals(String.valueOf(shown.extras.getCharSequence(key)))) found[0] = shown;
            }
            return found[0] != null;
        }, "no notification shows " + text);
        return found[0];
    }

    /** Types {@code text} into the reply field of {@code action} and sends it. */
    void reply(Notification.Action action, String text) throws Exception {
        Bundle typed = new Bundle();
        typed.putCharSequence(action.getRemoteInputs()[0].getResultKey(), text);
        Intent fillIn = new Intent();
        RemoteInput.addResultsToIntent(action.getRemoteInputs(), fillIn, typed);
        action.actionIntent.send(app, 0, fillIn);
    }

    /** The caller gets the reply typed into Message, and Call back calls; a second Call back while that call rings is refused. */
    @Test
    public void missedCallsMessageAndCallBack() throws Exception {
        CallLogJobTest.missedCall(peer, "call-36a@peer");
        reply(action(R.string.message), "sorry, in a meeting");
        assertNotNull("reply", peer.await("MESSAGE", "sorry, in a meeting"));
        SignedIn.until(() -> shadowOf(manager).size() == 0, "the notification stays");

        try (SigPeer other = new SigPeer(SignedIn.server, "8801722222222")) {
            CallLogJobTest.missedCall(peer, "call-36b@peer");
            action(R.string.call_back).actionIntent.send();
            assertNotNull("call back", peer.await("INVITE", "X-CallType: audio"));
            CallLogJobTest.missedCall(other, "call-36c@other");
            action(R.string.call_back).actionIntent.send();
            SignedIn.until(() -> app.getString(R.string.already_running_call).equals(ShadowToast.getTextOfLatestToast()), "no word of the running call");
            assertNull("a second call", other.await("INVITE", "X-CallType"));
        }
    }

    /** "Mark as read" removes the message's notification and tells the sender it was read; the next ones show their sender and newest message and list the unread ones; a reply typed into it reaches the sender, and the notification keeps its sender, actions and tap, the next message counting alone; two more that arrive together join it, all three listed and counted. */
    @Test
    public void messagesMarkAsReadAndReply() throws Exception {
        peer.request("MESSAGE", SignedIn.NUMBER, "msg-51a@peer", "Content-Type: text/plain\r\n", "are you there?");
        action(R.string.mark_as_read).actionIntent.send();
        assertNotNull("read report", peer.await("UPDATE", "X-Status: read"));
        SignedIn.until(() -> shadowOf(manager).size() == 0, "the notification stays");

        peer.request("MESSAGE", SignedIn.NUMBER, "msg-51b@peer", "Content-Type: text/plain\r\n", "lunch?");
        shows("lunch?");
        peer.request("MESSAGE", SignedIn.NUMBER, "msg-51c@peer", "Content-Type: text/plain\r\n", "at noon?");
        Notification shown = shows("at noon?");
        assertEquals("the sender", peer.number, String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("the unread messages", "[lunch?, at noon?]", Arrays.toString(shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        reply(action(R.string.reply), "on my way");
        assertNotNull("reply", peer.await("MESSAGE", "on my way"));

        // the notification after the reply still names the sender, offers its actions and opens the chat
        Notification replied = shows(app.getString(R.string.you) + ": on my way");
        assertEquals("the sender", peer.number, String.valueOf(replied.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("the actions", app.getString(R.string.mark_as_read) + ", " + app.getString(R.string.reply),
                replied.actions[0].title + ", " + replied.actions[1].title);
        replied.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("the chat", ChatWindowActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("the chat", peer.number, opened.getStringExtra("KEY_NUMBER"));
        // the next message is the only new one
        peer.request("MESSAGE", SignedIn.NUMBER, "msg-51d@peer", "Content-Type: text/plain\r\n", "see you there");
        Notification next = shows("see you there");
        assertEquals("the unread messages", "[see you there]", Arrays.toString(next.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        assertEquals("1 new message", String.valueOf(next.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT)));
        // two more sent back to back, both received while the service's thread is busy, join it
        Looper busy = DialerService.instance.handler.getLooper();
        shadowOf(busy).pause();
        peer.request("MESSAGE", SignedIn.NUMBER, "msg-51e@peer", "Content-Type: text/plain\r\n", "table for two");
        peer.request("MESSAGE", SignedIn.NUMBER, "msg-51f@peer", "Content-Type: text/plain\r\n", "by the window");
        String received = peer.await("SIP/2.0 200", "msg-51f@peer");
        shadowOf(busy).unPause();
        assertNotNull("received", received);
        Notification three = shows(Notification.EXTRA_SUMMARY_TEXT, "3 new messages");
        // sorted: the app may take two messages that arrive together in either order
        assertEquals("the unread messages", "[by the window, see you there, table for two]",
                Arrays.stream(three.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)).map(String::valueOf).sorted().collect(Collectors.toList()).toString());
    }
}
