/*
 * Drives the dialer's signalling against a local StandInServer under Robolectric. setUp starts the
 * server, grants the permissions, logs in 15550061, starts DialerService and waits until the
 * server lists that account online. Each test then opens a second SigPeer on the same server to
 * act as another user. That peer sends one SIP request and waits for the response carrying its
 * call id. The test then checks the app's side effects (database row, notification) and the
 * server's state. tearDown ends the program before it stops the server.
 */
package com.elvalio.itelmobiledialer.signalling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.service.DialerService;

import h.c0.e.contacts.DialerPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The signalling round trip against the stand-in server: the program registers, a text
 * from another user is stored, reported delivered and notified, and a call rings and is declined.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerJobTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        // The permissions are granted before DialerService is created, so the service's own checks
        // find them allowed.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        SigPeer.logIn(server, "15550061");
        Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        // Registration happens asynchronously, so until polls; the test fails here if the account
        // never comes online.
        assertTrue("registered", SigPeer.until(() -> server.state.account("15550061").isOnline()));
    }

    @After
    public void tearDown() {
        SigPeer.endProgram();
        server.stop();
    }

    @Test
    public void textFromOtherUserIsStoredAndReportedDelivered() throws Exception {
        // Waits until the app has set this preference before the text is sent, since the test
        // later expects a notification for it.
        assertTrue(SigPeer.until(() -> DialerPreferences.getBoolean("USER_READY_FOR_NOTIFICATION", false)));
        // Try-with-resources closes the second peer before the database and notification checks,
        // which need only the app's side.
        try (SigPeer other = new SigPeer(server, "15550062")) {
            other.request("MESSAGE", "15550061", "msg-13@peer", "Content-Type: text/plain\r\n", "hello from 62");
            // The match needs both the status line prefix and the call id, so a 200 for some other
            // request does not count.
            String answer = other.await("SIP/2.0 200", "msg-13@peer");
            assertNotNull("answered", answer);
            assertTrue(answer, answer.contains("delivered="));
        }
        // A one-element array because the lambda may only capture effectively final locals; the
        // poll stores the row it found so later asserts can read it.
        Message[] stored = new Message[1];
        // offMain runs the DAO lookup away from the main thread; until keeps retrying while it
        // returns null.
        assertTrue(SigPeer.until(() -> (stored[0] = SigPeer.offMain(() -> AppDatabase.get().messageDao().getMessageByCallId("msg-13@peer"))) != null));
        assertEquals("15550062", stored[0].number);
        assertTrue(stored[0].content, stored[0].content.contains("hello from 62"));
        // the text is notified
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Arrays.toString turns a missing EXTRA_TEXT_LINES array into "null", so notifications
        // without text lines are skipped rather than throwing.
        assertTrue("notified", SigPeer.until(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                java.util.Arrays.toString(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)).contains("hello from 62"))));
    }

    @Test
    public void callRingsAndIsDeclined() throws Exception {
        try (SigPeer caller = new SigPeer(server, "15550063")) {
            // The INVITE carries an SDP body offering audio, the form the app's incoming-call path
            // reads.
            caller.request("INVITE", "15550061", "call-13@peer", "Content-Type: application/sdp\r\n",
                    "v=0\r\nc=IN IP4 127.0.0.1\r\nm=audio 40004 RTP/AVP 0\r\n");
            // A 180 for this call id shows that the app rang.
            assertNotNull("ringing", caller.await("SIP/2.0 180", "call-13@peer"));
            // The decline arrives as the local broadcast the dialer's UI uses, with the
            // "rejectcall" extra.
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.elvalio.itelmobiledialer.dialerguiintent").putExtra("rejectcall", ""));
            // The receiver runs on the main looper, so idling it delivers the broadcast before the
            // 486 is awaited.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("declined", caller.await("SIP/2.0 486", "call-13@peer"));
        }
        // The server records the finished call after the 486, so the test polls rather than
        // reading the list at once.
        assertTrue(SigPeer.until(() -> !server.state.finishedCalls.isEmpty()));
        assertEquals("call-13@peer", server.state.finishedCalls.get(0).callId);
    }
}
