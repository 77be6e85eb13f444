package com.elvalio.itelmobiledialer.e2eencryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import e2e.signal.ThreadRegistry;
import server.E2eKeyServer;
import server.StandInServer;

/** Job 66: after registering, the user's keys come from the key server and open a text sealed for the user. */
@RunWith(RobolectricTestRunner.class)
public class End2EndEncryptionJobTest {

    private StandInServer server;

    @After
    public void tearDown() {
        SigPeer.endProgram();
        server.stop();
    }

    @Test
    public void ownKeysArriveAndOpenSealedText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        server.e2eSupport = 1;
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        SigPeer.logIn(server, "15550071");
        Robolectric.buildService(DialerService.class).create().startCommand(0, 1);

        E2eKeyServer.Keys own = server.e2eKeys.keysOf("15550071");
        assertTrue("keys", SigPeer.until(() -> own.privateKey.equals(ThreadRegistry.lastCallerId)));
        assertEquals(own.publicKey, ThreadRegistry.lastCalleeId);
        assertEquals(own.seed, ThreadRegistry.lastSessionKey);

        // the other user's app seals with the public key and seed the key server gave it
        String sealed = new String(End2EndEncryption.encrypt("only for 71".getBytes(StandardCharsets.UTF_8), own.publicKey, own.seed),
                StandardCharsets.ISO_8859_1);
        try (SigPeer other = new SigPeer(server, "15550072")) {
            other.request("MESSAGE", "15550071", "e2e-66@peer", "Content-Type: text/plain\r\nX-iTelInfo: e2e=1;\r\n", sealed);
            assertNotNull("answered", other.await("SIP/2.0 200", "e2e-66@peer"));
        }
        Message[] stored = new Message[1];
        assertTrue(SigPeer.until(() -> (stored[0] = SigPeer.offMain(() -> AppDatabase.get().messageDao().getMessageByCallId("e2e-66@peer"))) != null));
        assertTrue(stored[0].content, stored[0].content.contains("only for 71"));
    }
}
