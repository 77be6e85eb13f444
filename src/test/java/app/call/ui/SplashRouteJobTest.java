/*
 * Starts the app from its launcher entry through ProgramStart.run, then checks which screen it
 * lands on and what the server logs. Both tests share SignedIn's session and server log, which
 * setUp starts and tearDown stops.
 */
package app.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.elvalio.itelmobiledialer.tour.TourActivity;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher starts the service, which provisions with the app's own operator code, then routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashRouteJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void freshInstallProvisionsWithItsOperatorCodeAndShowsTheTour() throws Exception {
        Activity shown = ProgramStart.run("", 1);
        assertEquals(TourActivity.class, shown.getClass());
        // The expected line embeds the operator code read from the app's own resources, so it
        // matches whatever code the build carries.
        String request = "provisioning request, operator code \"" + shown.getString(R.string.operator_code) + "\"";
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> SignedIn.serverLog.stream().anyMatch(line -> line.contains(request))));
    }

    @Test
    public void signedInUserStartsAgainAtHomeAndConnects() throws Exception {
        // Opening home first leaves a signed-in user for the restart.
        SignedIn.home();
        // the process ends; the user starts the app again from the launcher
        SigPeer.endProgram();
        // The log is cleared so that only a registration after the restart can satisfy the wait.
        SignedIn.serverLog.clear();
        Activity shown = ProgramStart.run("", 1);
        // With a sign-in already stored, the launcher skips the tour and lands on home.
        assertEquals(KloudTalkDashboardActivity.class, shown.getClass());
        SignedIn.until(() -> SignedIn.serverLog.stream().anyMatch(line -> line.contains(SignedIn.NUMBER + " registered")), "no registration after the restart");
    }
}
