package app.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.View;

import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.dialogues.DialogActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Collections;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.send.AudioSendThread;
import chat.camera.listeners.CameraController;
import server.StandInServer;

/** Jobs 32 and 33: the controls of the call screens during an app-to-app call; transfer, add and merge calls. */
@RunWith(RobolectricTestRunner.class)
public class InCallJobTest {

    static final String ME = "15550501";
    static final String PEER = "15550502";

    private StandInServer server;
    private ServiceController<DialerService> service;
    private SigPeer peer;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        SigPeer.logIn(server, ME);
        service = Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        assertTrue("registered", SigPeer.until(() -> server.state.account(ME).isOnline()));
        peer = new SigPeer(server, PEER);
    }

    @After
    public void tearDown() {
        // the service's receivers would stay in the (static) local broadcast manager
        if (service != null) {
            service.destroy();
        }
        peer.close();
        if (SIPProvider.current != null) {
            SIPProvider.current.shutdown(false);
        }
        server.stop();
        SIPProvider.callState = CallState.INITIATING;
        SIPProvider.onHold = false;
    }

    /** Places a call to the peer (as the call permission listener does) and opens the screen the service starts. */
    private CallFrameGUIActivityAppRTC callPeer() throws Exception {
        AppIconNotification.placeCall(PEER);
        assertNotNull("INVITE", peer.await("INVITE", "X-CallType: audio"));
        return Robolectric.buildActivity(CallFrameGUIActivityAppRTC.class, SigPeer.startedActivity(CallFrameGUIActivityAppRTC.class)).setup().get();
    }

    @Test
    public void muteSpeakerHoldAndKeypadReachTheCallAndHangupCancelsIt() throws Exception {
        CallFrameGUIActivityAppRTC screen = callPeer();
        String callId = screen.session.callId;

        screen.findViewById(R.id.muteButton).performClick();
        assertTrue(SigPeer.until(() -> AudioSendThread.muted));
        screen.findViewById(R.id.speakerButton).performClick();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(SigPeer.until(audio::isSpeakerphoneOn));
        screen.findViewById(R.id.holdButton).performClick();
        assertTrue(SigPeer.until(() -> SIPProvider.onHold));
        screen.findViewById(R.id.holdButton).performClick();
        assertTrue(SigPeer.until(() -> !SIPProvider.onHold));

        screen.findViewById(R.id.keyFive).performClick();
        assertTrue(SigPeer.until(() -> SIPProvider.current.callManager.getCall(callId).rtpSession.audioThread.pendingDigit == 5));

        screen.findViewById(R.id.hangupButton).performClick();
        assertNotNull("CANCEL", peer.await("CANCEL", callId));
        assertTrue(SigPeer.until(() -> !SIPProvider.current.callManager.hasCall(callId)));
        assertTrue(screen.isFinishing());
    }

    /** Job 32, hold: while the call is held, the audio that goes to the other party is the hold tone (assets/hold.raw), not the microphone. */
    @Test
    public void aHeldCallSendsTheHoldToneToThePeer() throws Exception {
        try (DatagramSocket media = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            media.setSoTimeout(100);
            peer.request("INVITE", ME, "call-32@peer", "Content-Type: application/sdp\r\n",
                    "v=0\r\nc=IN IP4 127.0.0.1\r\nm=audio " + media.getLocalPort() + " RTP/AVP 0\r\n");
            assertNotNull("ringing", peer.await("SIP/2.0 180", "call-32@peer"));
            command("acceptcall", "call-32@peer");
            assertNotNull("answered", peer.await("SIP/2.0 200", "call-32@peer"));

            byte[] toneStart = SigPeer.firstPcmuFrameOf("hold.raw");
            assertFalse("not held yet", SigPeer.receivesAudioStartingWith(media, toneStart));
            command("from_call", "start_hold");
            assertTrue("hold tone", SigPeer.receivesAudioStartingWith(media, toneStart));
        }
    }

    private void command(String key, String value) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.elvalio.itelmobiledialer.dialerguiintent").putExtra(key, value));
    }

    @Test
    public void theVideoButtonSwitchesTheAudioCallToVideoAndBackAndTellsThePeer() throws Exception {
        CallFrameGUIActivityAppRTC screen = callPeer();
        String callId = screen.session.callId;

        screen.findViewById(R.id.videoButton).performClick();
        String on = peer.await("INFO", "X-Status: 1");
        assertNotNull("video on", on);
        assertTrue(on.contains("X-CallID: " + callId));
        assertTrue(screen.session.cameraOn);
        assertEquals(View.VISIBLE, screen.localVideoView.getVisibility());

        screen.findViewById(R.id.videoButton).performClick();
        assertNotNull("video off", peer.await("INFO", "X-Status: 0"));
        assertFalse(screen.session.cameraOn);
        assertEquals(View.GONE, screen.localVideoView.getVisibility());
    }

    /** Job 32, camera switch: where the operator turns AppRTC video off, a video call opens the RTP call screen, whose switch button moves the running preview to the other camera. */
    @Test
    public void theCameraSwitchReopensThePreviewOnTheOtherCamera() throws Exception {
        SIPProvider.applyProvisioningAttribute(SIPProvider.getInstance(), 14, "0");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        AppIconNotification.startVideoCall(Robolectric.buildActivity(Activity.class).setup().get(), PEER);
        assertNotNull("INVITE", peer.await("INVITE", "X-CallType: video"));
        CallFrameGUIActivity call = Robolectric.buildActivity(CallFrameGUIActivity.class, SigPeer.startedActivity(CallFrameGUIActivity.class)).setup().get();

        call.findViewById(R.id.videoButton).performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(CameraController.camera).isPreviewing());

        call.findViewById(R.id.switchCameraButton).performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(CameraController.camera).isPreviewing());
    }

    @Test
    public void transferSendsReferAddCallInvitesTheSecondUserAndMergeJoinsBoth() throws Exception {
        try (SigPeer target = new SigPeer(server, "15550503"); SigPeer added = new SigPeer(server, "15550504")) {
            CallFrameGUIActivityAppRTC screen = callPeer();

            screen.findViewById(R.id.transferButton).performClick();
            assertEquals(ContactPickerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            ContactPickerActivity.contactPickedListener.onContactPicked(Collections.singletonList("15550503"), null);
            String refer = target.await("REFER", "Refer-To: <sip:15550503@");
            assertNotNull("REFER", refer);
            assertTrue(refer.contains(screen.session.callId));

            screen.findViewById(R.id.addCallButton).performClick();
            ContactPickerActivity.contactPickedListener.onContactPicked(Collections.singletonList("15550504"), null);
            assertNotNull("second INVITE", added.await("INVITE", "15550504"));
            assertFalse(screen.pendingAdd);

            screen.findViewById(R.id.btn_call_merge).performClick();
            String merge = peer.await("MERGE", "Merge-To: <sip:15550504@");
            assertNotNull("MERGE", merge);
            assertTrue(merge, merge.contains(screen.session.callId));
        }
    }

    @Test
    public void aSecondCallWhileOneRingsShowsTheCallLimitInsteadOfInviting() throws Exception {
        try (SigPeer other = new SigPeer(server, "15550505")) {
            callPeer();
            AppIconNotification.placeCall("15550505");
            Intent dialog = SigPeer.startedActivity(DialogActivity.class);
            assertEquals(DialogActivity.DialogType.CALL_LIMIT_EXCEED, dialog.getSerializableExtra("KEY_DIALOG_TYPE"));
            // the dialog takes the place of the INVITE: the switch knows the first call only
            assertEquals(1, server.state.calls.size());
        }
    }
}
