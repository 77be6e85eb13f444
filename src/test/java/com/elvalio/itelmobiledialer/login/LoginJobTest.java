package com.elvalio.itelmobiledialer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.chat.media.AppUtils;
import app.login.reset.LoginWithPasswordFragment;
import h.c0.e.contacts.UserSession;
import server.ServerState;
import server.StandInServer;

/** Job 7: sign in with email and password: provisioning first, then the REST login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    StandInServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, com.elvalio.itelmobiledialer.signalling.SigPeer.OPERATOR);
        server.logSink = line -> { };
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("provisioning_server", "127.0.0.1:" + server.sipPort()).commit();
        shadowOf(app).grantPermissions(AppUtils.getUngrantedStartupPermissions());
        // The SIM names the country, so no address lookup is made.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("bd");
        ProgramStart.hostDialerService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void portalAccountSignsInAndPreparesTheDialer() throws Exception {
        ServerState.Account account = server.createPortalAccount("ann@example.com", "Secret-99", "Ann", "8801711000001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LoginWithPasswordFragment form = (LoginWithPasswordFragment) login.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        form.getBinding().emailInput.setText("ann@example.com");
        form.getBinding().passwordInput.setText("Secret-99");
        form.getBinding().loginButton.performClick();
        assertFalse(form.getBinding().loginButton.isEnabled());

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(PrepareDialerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.number, UserSession.getUserName());
        assertEquals(account.token, UserSession.getToken());
    }
}
