package app.dialer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import app.media.send.MediaDataPlayer;
import server.StandInServer;

/**
 * Jobs 24 and 25: an app-to-app audio call from the dial pad, a video call from a number's call log; each first asks for the call permissions, then invites the other app user;
 * the video call's screen negotiates its media with the other party through the call's INFO messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AppToAppCallJobTest {

    static final String ME = "15550401";
    static final String PEER = "15550402";

    private StandInServer server;
    private ServiceController<DialerService> service;
    private final Application app = RuntimeEnvironment.getApplication();

    private void logIn() throws Exception {
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        SigPeer.logIn(server, ME);
        service = Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        assertTrue("registered", SigPeer.until(() -> server.state.account(ME).isOnline()));
    }

    @After
    public void tearDown() {
        // the service's receivers would stay in the (static) local broadcast manager
        if (service != null) {
            service.destroy();
            service = null;
        }
        if (SIPProvider.current != null) {
            SIPProvider.current.shutdown(false);
        }
        if (server != null) {
            server.stop();
        }
        SIPProvider.callState = CallState.INITIATING;
    }

    /** The permission explanation: the user grants what it asks for and taps allow. */
    private void allowOnPermissionDialog(String... permissions) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(app).grantPermissions(permissions);
        dialog.findViewById(R.id.allowPermission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** A number's call log: its photo offers "Audio call" (0) and "Video call" (1). */
    private void chooseCallOption(int item) {
        UserWiseFullCallLogActivity activity = Robolectric.buildActivity(UserWiseFullCallLogActivity.class,
                new Intent(app, UserWiseFullCallLogActivity.class).putExtra("KEY_NUMBER", PEER)).setup().get();
        activity.findViewById(R.id.ivProfilePhoto).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void audioCallFromTheDialPadAsksForThePhonePermissionThenInvitesTheAppUser() throws Exception {
        SignedIn.start();
        // the user has turned the phone permission off in the phone's settings
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        KloudTalkDashboardActivity home = SignedIn.home();
        try (SigPeer peer = new SigPeer(SignedIn.server, "8801700000002")) {
            Activity pad = CallsTestSupport.openDialPad(home);
            CallsTestSupport.pickCountry(CallsTestSupport.keypad(pad), "Bangladesh");
            CallsTestSupport.dial(pad, "1700000002");
            User.tap(pad.getWindow().getDecorView(), app.getString(R.string.call));
            View explanation = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
            User.tap(explanation, app.getString(R.string.allow));

            String invite = peer.await("INVITE", "X-CallType: audio");
            assertNotNull("INVITE", invite);
            Intent screen = SigPeer.startedActivity(CallFrameGUIActivityAppRTC.class);
            assertEquals("8801700000002", screen.getStringExtra("number"));
            assertFalse(screen.getBooleanExtra("is_video_call", true));
            assertTrue(invite.contains("Call-ID: " + screen.getStringExtra("callid")));

            // the other app rings: the caller hears the ring-back tone
            peer.respond(invite, 180, "Ringing");
            MediaDataPlayer player = SIPProvider.current.callManager.getCall(screen.getStringExtra("callid")).rtpSession.videoThread.player;
            assertTrue("ring-back", SigPeer.until(() -> player.rbtData != null && player.rbtPosition > 0));
        } finally {
            SigPeer.endProgram();
            SignedIn.stop();
        }
    }

    @Test
    public void videoCallFromTheCallLogAsksForPhoneAndCameraThenInvitesTheAppUser() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        logIn();
        try (SigPeer peer = new SigPeer(server, PEER)) {
            chooseCallOption(1);
            allowOnPermissionDialog(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);

            String invite = peer.await("INVITE", "X-CallType: video");
            assertNotNull("INVITE", invite);
            Intent screen = SigPeer.startedActivity(CallFrameGUIActivityAppRTC.class);
            assertEquals(PEER, screen.getStringExtra("number"));
            assertTrue(screen.getBooleanExtra("is_video_call", false));

            // the call screen's WebRTC offer reaches the peer as the call's INFO
            ActivityController<CallFrameGUIActivityAppRTC> controller = Robolectric.buildActivity(CallFrameGUIActivityAppRTC.class, screen).setup();
            CallFrameGUIActivityAppRTC call = controller.get();
            String offer = peer.await("INFO", "offer");
            assertNotNull("the offer", offer);
            assertTrue(offer.contains("m=video"));

            // the peer's answer and candidate connect the call
            String callId = screen.getStringExtra("callid");
            String sdp = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\n"
                    + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:1\r\n";
            peer.request("INFO", ME, callId, "X-CallID: " + callId + "\r\n", new JSONObject().put("type", "sdp")
                    .put("data", new JSONObject().put("type", "answer").put("sdp", sdp)).toString());
            peer.request("INFO", ME, callId, "X-CallID: " + callId + "\r\n", new JSONObject().put("type", "candidate")
                    .put("data", new JSONObject().put("id", "0").put("label", 0).put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host")).toString());
            assertTrue("connected", SigPeer.until(() -> call.session.callConnected));
            controller.destroy();
        }
    }
}
