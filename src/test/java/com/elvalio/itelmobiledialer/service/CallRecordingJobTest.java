/*
 * Checks call recording from the call screen on an answered call. Tapping Record must send the
 * peer's media socket an RTP packet whose payload begins with the first PCMU frame of the
 * RecordBeep asset. Tapping end call must then send the peer a BYE and leave exactly one WAV file
 * named after the peer's number in the app's Recordings folder. The peer's signalling socket and
 * the media socket close when the try block ends.
 */
package com.elvalio.itelmobiledialer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** The call screen's Record records the running call: the other party hears the beep, and the ended call leaves its recording. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordingJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        // The process-wide holders (provider, dialer service, message and call managers) are reset
        // before the signed-in fixture stops, so the next test in this JVM starts afresh.
        SigPeer.endProgram();
        SignedIn.stop();
    }

    @Test
    public void recordBeepsToTheOtherPartyAndTheEndedCallLeavesItsRecording() throws Exception {
        // The peer puts its number online in the server's state at its own loopback port; the
        // media socket takes any free loopback port.
        try (SigPeer peer = new SigPeer(SignedIn.server, "8801700000002");
             DatagramSocket media = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            // The 100 ms timeout lets receivesAudioStartingWith return from each receive and run
            // the main looper between tries, within its 2 s limit.
            media.setSoTimeout(100);
            CallFrameGUIActivityAppRTC screen = CallsTestSupport.answeredCall(SignedIn.home(), peer, media);
            View shown = screen.getWindow().getDecorView();

            User.tap(shown, app.getString(R.string.record));
            // The expected bytes are the asset's first 80 samples, mu-law coded, compared after
            // the 12-byte RTP header of each packet.
            assertTrue("beep", SigPeer.receivesAudioStartingWith(media, SigPeer.firstPcmuFrameOf("RecordBeep.raw")));

            User.tap(shown, app.getString(R.string.end_call));
            // await gives null if no matching datagram comes within 15 s.
            assertNotNull("BYE", peer.await("BYE", "8801700000002"));
            File[] recordings = app.getExternalFilesDir("Recordings").listFiles();
            // listFiles gives null when the folder does not exist.
            assertNotNull(recordings);
            assertEquals(1, recordings.length);
            assertTrue(recordings[0].getName(), recordings[0].getName().startsWith("Call_8801700000002_") && recordings[0].getName().endsWith(".wav"));
            // A canonical WAV header is 44 bytes, so a longer file holds some sample data.
            assertTrue("sound was recorded", recordings[0].length() > 44);
        }
    }
}
