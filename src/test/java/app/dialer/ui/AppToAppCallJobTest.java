package app.dialer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactListActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import app.contact.list.ContactsJobTest;
import chat.camera.listeners.CameraController;
import app.media.send.MediaDataPlayer;

/**
 * An app-to-app audio call from the dial pad, a video call from a colleague's
 * details; each first asks for the permission that the user had turned off, then invites the
 * other app user; the video call's screen negotiates its media with the other party through the
 * call's INFO messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AppToAppCallJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        SignedIn.stop();
        SIPProvider.callState = CallState.INITIATING;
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
        }
    }

    /**
     * As a user who had turned the camera off: a colleague's details, from the contact
     * list, offer Video call; its explanation asks, Allow grants, the other app user gets the
     * video INVITE, the call screen's offer reaches it, its answer connects, and the call's controls show.
     */
    @Test
    public void videoCallFromAContactsDetailsAsksForTheCameraThenConnectsWithItsControls() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        SignedIn.start();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ContactListActivity contacts = ContactsJobTest.openContacts();
        try (SigPeer peer = new SigPeer(SignedIn.server, "8801722222222")) {
            RecyclerView list = contacts.findViewById(R.id.rv);
            assertTrue(SignedIn.await(() -> User.rows(list) == 2));
            User.tap(ContactsJobTest.row(list, "Ayesha App"));
            PbxContactDetailsActivity details = User.next(contacts);
            assertTrue(SignedIn.await(() -> details.findViewById(R.id.vVideoCall).isShown()));
            User.tap(details.findViewById(R.id.vVideoCall));
            // the explanation shows beside the home screen's battery question, which the user leaves for later
            View[] allow = new View[1];
            assertTrue("the explanation", SignedIn.await(() -> ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> (allow[0] = User.find(d.getWindow().getDecorView(), app.getString(R.string.allow))) != null)));
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            User.tap(allow[0]);

            String invite = peer.await("INVITE", "X-CallType: video");
            assertNotNull("INVITE", invite);
            Intent screen = SigPeer.startedActivity(CallFrameGUIActivityAppRTC.class);
            assertTrue(screen.getBooleanExtra("is_video_call", false));
            ActivityController<CallFrameGUIActivityAppRTC> controller = Robolectric.buildActivity(CallFrameGUIActivityAppRTC.class, screen).setup();
            CallFrameGUIActivityAppRTC call = controller.get();
            String offer = peer.await("INFO", "offer");
            assertNotNull("the offer", offer);
            assertTrue(offer.contains("m=video"));

            // the peer's answer and candidate connect the call
            String callId = screen.getStringExtra("callid");
            String sdp = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\n"
                    + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:1\r\n";
            peer.request("INFO", SignedIn.NUMBER, callId, "X-CallID: " + callId + "\r\n", new JSONObject().put("type", "sdp")
                    .put("data", new JSONObject().put("type", "answer").put("sdp", sdp)).toString());
            peer.request("INFO", SignedIn.NUMBER, callId, "X-CallID: " + callId + "\r\n", new JSONObject().put("type", "candidate")
                    .put("data", new JSONObject().put("id", "0").put("label", 0).put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host")).toString());
            assertTrue("connected", SigPeer.until(() -> call.session.callConnected));
            View shown = call.getWindow().getDecorView();
            for (int label : new int[]{R.string.mute, R.string.speaker, R.string.hold, R.string.end_call}) {
                User.seen(User.find(shown, app.getString(label)));
            }
            User.seen(call.videoButton);
            controller.destroy();
        }
    }

    /**
     * With a server that provisions no AppRTC video, a colleague's Video call opens the older call screen. On a
     * phone with only a back camera, Switch camera turns to it, the video button starts its preview, and Switch
     * camera again, with no front camera to turn to, keeps that preview.
     */
    @Test
    public void switchCameraWithOnlyTheBackCameraKeepsThePreviewOfTheOlderCallScreen() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        SignedIn.start();
        SignedIn.server.appRtcVideo = false;
        ContactListActivity contacts = ContactsJobTest.openContacts();
        try (SigPeer peer = new SigPeer(SignedIn.server, "8801722222222")) {
            RecyclerView list = contacts.findViewById(R.id.rv);
            assertTrue(SignedIn.await(() -> User.rows(list) == 2));
            User.tap(ContactsJobTest.row(list, "Ayesha App"));
            PbxContactDetailsActivity details = User.next(contacts);
            assertTrue(SignedIn.await(() -> details.findViewById(R.id.vVideoCall).isShown()));
            User.tap(details.findViewById(R.id.vVideoCall));

            Intent screen = SigPeer.startedActivity(CallFrameGUIActivity.class);
            ActivityController<CallFrameGUIActivity> controller = Robolectric.buildActivity(CallFrameGUIActivity.class, screen).setup();
            CallFrameGUIActivity call = controller.get();
            User.tap(call.findViewById(R.id.switchCameraButton));
            User.tap(call.videoButton);
            Camera camera = CameraController.camera;
            assertTrue("the preview", camera != null && shadowOf(camera).isPreviewing());
            User.tap(call.findViewById(R.id.switchCameraButton));
            assertTrue("the preview after Switch camera", CameraController.camera == camera && shadowOf(camera).isPreviewing());
            controller.destroy();
        }
    }
}
