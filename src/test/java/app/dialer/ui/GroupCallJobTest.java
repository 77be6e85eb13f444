package app.dialer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager.WebSocketConnectionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/** Job 35: a group video call from a group chat opens the conference screen of the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupCallJobTest {

    static final String ME = "15550701";
    static final String GROUP = "7001";

    private StandInServer server;
    private ServiceController<DialerService> service;
    private final List<String> serverLog = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        server.logSink = serverLog::add;
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        SigPeer.logIn(server, ME);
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
        // the socket manager is a singleton bound to this test's service
        WebSocketSignallingManager.instance = null;
        WebSocketSignallingManager.uniqueStrings.clear();
    }

    private boolean logged(String line) {
        return serverLog.stream().anyMatch(entry -> entry.endsWith("[stand-in] " + line));
    }

    private void storeGroup(String members) throws InterruptedException {
        Thread store = new Thread(() -> GroupRepo.get().createGroup("g-35", GROUP, "Team", members, ME, 1, "0", 0));
        store.start();
        store.join();
        service = Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        assertTrue("provisioned", SigPeer.until(() -> SIPProvider.getInstance().isWebSocketIMEnabled()
                && SIPProvider.getInstance().maxConferenceCallParticipants == 8));
    }

    @Test
    public void groupVideoCallFromTheGroupChatJoinsTheGroupsRoomOverTheWebSocket() throws Exception {
        storeGroup(ME + ";15550702");
        // the switch's 200 OK to REGISTER opens the WebSocket and logs in
        assertTrue("WebSocket login", SigPeer.until(() -> WebSocketSignallingManager.connectionState == WebSocketConnectionState.REGISTERED));
        assertTrue(logged("WS: " + ME + " logged in"));
        // the group chat's call menu: 3 is a group video call
        Executor.ex(new GroupVideoCallTask(GROUP, 1));
        Intent screen = SigPeer.startedActivity(AVConferenceCallActivity.class);
        assertEquals(GROUP, screen.getStringExtra("roomid"));
        assertEquals(1, screen.getIntExtra("video_status", 0));
        assertTrue(screen.getBooleanExtra("isoutgoingcall", false));
        assertEquals(ME, screen.getStringExtra("login_number"));

        AVConferenceCallActivity call = Robolectric.buildActivity(AVConferenceCallActivity.class, screen).setup().get();
        assertSame(DialerService.webSocketManager, call.signallingManager);
        assertTrue("joined", SigPeer.until(() -> logged("WS: group call " + GROUP + " opened by " + ME)));
        // the server's answer marks the group's call as running
        assertTrue(SigPeer.until(() -> WebSocketSignallingManager.uniqueStrings.contains(GROUP)));
        // each other member gets the screen's WebRTC offer through the server
        assertTrue("offer", SigPeer.until(() -> logged("WS: offer from " + ME + " to 15550702")));

        // a phone call taken meanwhile ends the conference
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
    }

    @Test
    public void groupAboveTheConferenceLimitIsNotCalled() throws Exception {
        storeGroup(ME + ";15550702;15550703;15550704;15550705;15550706;15550707;15550708;15550709");
        Executor.ex(new GroupVideoCallTask(GROUP, 0));
        assertTrue(SigPeer.until(() -> "Group calling with more than 8 member is not supported".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
