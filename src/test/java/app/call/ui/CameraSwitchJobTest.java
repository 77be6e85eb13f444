package app.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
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

import chat.camera.listeners.CameraController;
import server.StandInServer;

/**
 * Job 32, camera switch: where the operator turns AppRTC video off, a video call opens the RTP call screen, and its switch button
 * moves the running preview to the other camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSwitchJobTest {

    static final String ME = "15550521";
    static final String PEER = "15550522";

    private StandInServer server;
    private ServiceController<DialerService> service;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        server.appRtcVideo = false;
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        SigPeer.logIn(server, ME);
        service = Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        assertTrue("registered", SigPeer.until(() -> server.state.account(ME).isOnline()));
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        if (SIPProvider.current != null) {
            SIPProvider.current.shutdown(false);
        }
        server.stop();
        SIPProvider.callState = CallState.INITIATING;
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void theSwitchButtonReopensThePreviewOnTheOtherCamera() throws Exception {
        try (SigPeer peer = new SigPeer(server, PEER)) {
            AppIconNotification.startVideoCall(Robolectric.buildActivity(Activity.class).setup().get(), PEER);
            assertNotNull("INVITE", peer.await("INVITE", "X-CallType: video"));
            Intent[] screen = new Intent[1];
            assertTrue("call screen", SigPeer.until(() -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && CallFrameGUIActivity.class.getName().equals(next.getComponent().getClassName())) {
                    screen[0] = next;
                }
                return screen[0] != null;
            }));
            CallFrameGUIActivity call = Robolectric.buildActivity(CallFrameGUIActivity.class, screen[0]).setup().get();

            call.findViewById(R.id.videoButton).performClick();
            assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
            assertTrue(shadowOf(CameraController.camera).isPreviewing());

            call.findViewById(R.id.switchCameraButton).performClick();
            assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
            assertTrue(shadowOf(CameraController.camera).isPreviewing());
        }
    }
}
