package com.elvalio.itelmobiledialer.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;

import server.StandInServer;

/** Job 34: the call screen's record command gives the running call a recording file. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordingJobTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        SigPeer.logIn(server, "15550011");
    }

    @After
    public void tearDown() {
        SigPeer.endProgram();
        server.stop();
    }

    private void command(String key, String value) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.elvalio.itelmobiledialer.dialerguiintent").putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordCommandGivesTheCallAFileBeepsToThePeerAndStopEndsIt() throws Exception {
        Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        assertTrue("registered", SigPeer.until(() -> server.state.account("15550011").isOnline()));
        try (SigPeer caller = new SigPeer(server, "15550012");
             DatagramSocket media = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            media.setSoTimeout(100);
            caller.request("INVITE", "15550011", "call-34@peer", "Content-Type: application/sdp\r\n",
                    "v=0\r\nc=IN IP4 127.0.0.1\r\nm=audio " + media.getLocalPort() + " RTP/AVP 0\r\n");
            assertNotNull("ringing", caller.await("SIP/2.0 180", "call-34@peer"));
            command("acceptcall", "call-34@peer");
            assertNotNull("answered", caller.await("SIP/2.0 200", "call-34@peer"));

            command("CALL_RECORDING_IMMEDIATE_START_ACTION", "");
            assertTrue(SIPProvider.recordingEnabled);
            String path = SIPProvider.current.callManager.getCall("call-34@peer").recordPath;
            assertNotNull(path);
            assertTrue(path, path.contains("Recordings" + File.separator + "Call_15550012_") && path.endsWith(".wav"));
            // the other party hears that the call is recorded
            assertTrue("beep", SigPeer.receivesAudioStartingWith(media, SigPeer.firstPcmuFrameOf("RecordBeep.raw")));
        }
        command("CALL_RECORDING_IMMEDIATE_STOP_ACTION", "");
        assertFalse(SIPProvider.recordingEnabled);
    }
}
