/*
 * Job tests of e-mail sign-in against the test server, with a session started before each test and
 * stopped after it. The first test uses SignedIn.home to complete a sign-in and checks the server
 * log and the home screen. The second drives the sign-in screen directly, first with an empty form
 * and then with a wrong password.
 */
package com.elvalio.itelmobiledialer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign in with e-mail and password: provisioning first, then the REST login, the preparation and the registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void portalAccountSignsInToTheHomeScreenAndRegisters() {
        KloudTalkDashboardActivity home = SignedIn.home();
        // The server log serves as the failure message; the API line for the account's number
        // shows the REST login reached the server.
        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(line -> line.contains("API: " + SignedIn.NUMBER + " logged in")));
        assertTrue(User.texts(home.getWindow().getDecorView()).contains(home.getString(R.string.app_name)));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheFormStaysOpen() throws Exception {
        Activity login = SignedIn.signInScreen();
        User.tap(login.findViewById(R.id.bntLogin));
        // An empty form is refused on the screen itself with the prompt for a valid e-mail.
        assertTrue(User.texts(login.getWindow().getDecorView()).contains(login.getString(R.string.please_enter_validEmail)));

        User.type(login.findViewById(R.id.etEmail), SignedIn.EMAIL);
        User.type(login.findViewById(R.id.etPassword), "wrong");
        User.tap(login.findViewById(R.id.bntLogin));
        // The failure text appears only after the server answers, so the test waits for it.
        assertTrue(SignedIn.await(() -> User.texts(login.getWindow().getDecorView()).contains(login.getString(R.string.login_failed))));
        TextView email = login.findViewById(R.id.etEmail);
        assertTrue(email.isEnabled());
        assertTrue(login.findViewById(R.id.bntLogin).isEnabled());
        // No started activity means the failed sign-in stayed on the form rather than moving on.
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity());
    }
}
