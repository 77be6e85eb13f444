package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.kloudtalk.app.ProgramStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.chat.media.AppUtils;
import h.c0.e.contacts.UserSession;
import server.ServerState;
import server.StandInServer;

/** Job 9: after sign-in the dialer is prepared (service, database, contacts) and the dashboard opens. */
@RunWith(RobolectricTestRunner.class)
public class PrepareDialerJobTest {

    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, com.elvalio.itelmobiledialer.signalling.SigPeer.OPERATOR);
        server.logSink = line -> { };
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("provisioning_server", "127.0.0.1:" + server.sipPort()).commit();
        shadowOf(app).grantPermissions(AppUtils.getUngrantedStartupPermissions());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ServerState.Account account = server.state.createAccount("8801711000002");
        account.name = "Rina Akter";
        UserSession.putString(UserSession.KEY_USERNAME, account.number);
        UserSession.setPassword(account.password);
        ProgramStart.hostDialerService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedInUserGetsTheDashboardAfterPreparation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PrepareDialerActivity.class).putExtra("KEY_IS_BACK_UP_RESTORED", false);
        PrepareDialerActivity prepare = Robolectric.buildActivity(PrepareDialerActivity.class, intent).setup().get();
        boolean dialerServiceStarted = false;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            dialerServiceStarted |= DialerService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(dialerServiceStarted);

        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(30);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen followed the preparation", next);
        assertEquals(AppUtils.getDashboardClass().getName(), next.getComponent().getClassName());
        assertTrue(prepare.isFinishing());
        // The profile came from the billing server on the way.
        assertEquals("Rina Akter", UserSession.getString("fullname", ""));
    }
}
