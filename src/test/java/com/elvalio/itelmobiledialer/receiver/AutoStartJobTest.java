package com.elvalio.itelmobiledialer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.service.firebase.ReveFirebaseMessagingService;
import com.elvalio.itelmobiledialer.signalling.SigPeer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import h.c0.e.contacts.DialerPreferences;
import server.ServerState;
import server.StandInServer;

/** Job 86: boot starts the launcher when auto-start is on; a network change registers again; a new push token is kept. */
@RunWith(RobolectricTestRunner.class)
public class AutoStartJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent bootAndNextActivity() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the application started on its own
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bootStartsLauncherOnlyWithAutoStartOn() {
        assertNull(bootAndNextActivity());

        DialerPreferences.putBoolean3("autostart", true);
        Intent started = bootAndNextActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }

    @Test
    public void networkChangeRegistersAgain() throws Exception {
        StandInServer server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        try {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
            SigPeer.logIn(server, "15550081");
            Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
            ServerState.Account account = server.state.account("15550081");
            assertTrue("registered", SigPeer.until(account::isOnline));
            long until = account.registeredUntil;

            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            assertTrue("registered again", SigPeer.until(() -> account.registeredUntil > until));
        } finally {
            SigPeer.endProgram();
            server.stop();
        }
    }

    @Test
    public void newPushTokenIsKeptForRegistration() {
        Robolectric.setupService(ReveFirebaseMessagingService.class).onNewToken("token-86");
        assertEquals("token-86", DialerPreferences.getDecryptedString("gcm_registration_id", ""));
        assertEquals("GMS", DialerPreferences.getDecryptedString("gcm_registration_type", ""));
    }
}
