package com.elvalio.itelmobiledialer.service.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.google.firebase.messaging.RemoteMessage;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.actions.ChatListJobTest;
import app.chat.window.ChatTestBed;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A push wakes the dialer service of a signed-in user whose app had ended; it registers and
 * rings for the call the switch relays; cancelled unanswered, it is a missed call. The
 * incoming call notification's Answer takes an audio and a video call.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallPushJobTest {

    static final String SDP = "v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\nm=audio 40000 RTP/AVP 0\r\n";
    static final String ME = SignedIn.NUMBER;

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private KloudTalkDashboardActivity home;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        home = SignedIn.home();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** The caller invites this user; once the switch rings, the intent of the call screen that the service opens. */
    private Intent ring(SigPeer caller, String callId, String headers) throws Exception {
        caller.request("INVITE", ME, callId, headers + "Content-Type: application/sdp\r\n", SDP);
        assertNotNull("ringing", caller.await("SIP/2.0 180", callId));
        return SigPeer.startedActivity(CallFrameGUIActivityAppRTC.class);
    }

    /** The incoming call notification's Answer, as the user taps it: the ringing screen (single-task) gets its intent and answers. */
    private void answer(ActivityController<CallFrameGUIActivityAppRTC> screen) throws Exception {
        Notification[] ringing = new Notification[1];
        assertTrue("incoming call notification", SigPeer.until(() -> (ringing[0] = shadowOf(notifications).getNotification(40001)) != null));
        Notification.Action answer = java.util.Arrays.stream(ringing[0].actions).filter(a -> "Answer".contentEquals(a.title)).findFirst().get();
        answer.actionIntent.send();
        screen.newIntent(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushWakesServiceThatRingsForCallAndEndsItOnCancel() throws Exception {
        // the app's process ends (the service with it), as the phone ends an app in the background
        DialerService.instance.onDestroy();
        SigPeer.endProgram();
        while (shadowOf(app).getNextStartedService() != null) {
            // the services that the app started while it ran
        }
        long registeredUntil = SignedIn.account.registeredUntil;

        Bundle data = new Bundle();
        data.putString("type", "0");
        data.putString("number", "8801700000002");
        Robolectric.setupService(ReveFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        Intent wake = shadowOf(app).getNextStartedService();
        assertEquals(DialerService.class.getName(), wake.getComponent().getClassName());
        assertTrue(wake.hasExtra("got_push"));

        Robolectric.buildService(DialerService.class, wake).create().startCommand(0, 1);
        assertTrue("registered again", SigPeer.until(() -> SignedIn.account.registeredUntil > registeredUntil));

        try (SigPeer caller = new SigPeer(SignedIn.server, "8801700000002")) {
            Intent screen = ring(caller, "call-31@peer", "");
            assertEquals("call-31@peer", screen.getStringExtra("callid"));
            assertEquals("8801700000002", screen.getStringExtra("number"));

            caller.request("CANCEL", ME, "call-31@peer", "", "");
            assertNotNull("cancel answered", caller.await("SIP/2.0 200", "CANCEL"));
            assertTrue(SigPeer.until(() -> !SIPProvider.current.callManager.hasCall("call-31@peer")));
            assertEquals("call-31@peer", SignedIn.server.state.finishedCalls.get(0).callId);
            assertTrue("the ringing notification goes", SigPeer.until(() -> shadowOf(notifications).getNotification(40001) == null));
            assertTrue("missed-call notification", SigPeer.until(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                    app.getString(R.string.missed_call).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT))))));
        }
    }

    /** A chat message that comes by push (not end-to-end encrypted): the Chats tab shows its text. */
    @Test
    public void aChatPushShowsItsTextOnTheChatsTab() throws Exception {
        Bundle data = new Bundle();
        data.putString("type", "1");
        data.putString("number", "8801700000002");
        data.putString("message", "see you at eight");
        data.putString("CallID", "push-31m@peer");
        Robolectric.setupService(ReveFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        // the home screen asks a second after it shows to leave the app out of battery optimization
        User.idle(1000);
        User.tap(ChatTestBed.shown(home.getString(R.string.dont_ask)));
        RecyclerView list = ChatListJobTest.list(ChatTestBed.chats(home));
        assertTrue("the pushed message's row: " + User.texts(list),
                SigPeer.until(() -> User.rows(list) == 1 && User.texts(list).contains("see you at eight")));
    }

    /** The incoming call notification's "Answer" reaches the ringing call screen, which answers the call. */
    @Test
    public void theIncomingCallNotificationsAnswerAcceptsTheCall() throws Exception {
        try (SigPeer caller = new SigPeer(SignedIn.server, "8801700000002")) {
            ActivityController<CallFrameGUIActivityAppRTC> screen =
                    Robolectric.buildActivity(CallFrameGUIActivityAppRTC.class, ring(caller, "call-31b@peer", "")).setup();
            answer(screen);
            assertNotNull("answered", caller.await("SIP/2.0 200", "INVITE"));
            // the answered call's duration runs on the screen
            assertTrue("duration", SigPeer.until(() -> screen.get().durationView.getText().toString().matches("00:0\\d")));
            // the user ends the call: the ringing notification's Answer and Reject go with it
            User.tap(screen.get().getWindow().getDecorView(), app.getString(R.string.end_call));
            assertNotNull("BYE", caller.await("BYE", "call-31b@peer"));
            assertTrue("notification gone", SigPeer.until(() -> shadowOf(notifications).getNotification(40001) == null));
        }
    }

    /** An incoming video call: the ringing screen takes the caller's WebRTC offer, and the answered call sends its answer back and connects. */
    @Test
    public void anAnsweredVideoCallAnswersTheCallersOffer() throws Exception {
        try (SigPeer caller = new SigPeer(SignedIn.server, "8801700000002")) {
            String callId = "call-31v@peer";
            ActivityController<CallFrameGUIActivityAppRTC> controller =
                    Robolectric.buildActivity(CallFrameGUIActivityAppRTC.class, ring(caller, callId, "X-CallType: video\r\n")).setup();
            CallFrameGUIActivityAppRTC screen = controller.get();
            String offer = "v=0\r\no=- 9 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\n"
                    + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:1\r\n";
            caller.request("INFO", ME, callId, "X-CallID: " + callId + "\r\n", new JSONObject().put("type", "sdp")
                    .put("data", new JSONObject().put("type", "offer").put("sdp", offer)).toString());

            answer(controller);
            String answer = caller.await("INFO", "answer");
            assertNotNull("the answer", answer);
            assertTrue(answer.contains("m=video"));
            caller.request("INFO", ME, callId, "X-CallID: " + callId + "\r\n", new JSONObject().put("type", "candidate")
                    .put("data", new JSONObject().put("id", "0").put("label", 0).put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host")).toString());
            assertTrue("connected", SigPeer.until(() -> screen.session.callConnected));
        }
    }
}
