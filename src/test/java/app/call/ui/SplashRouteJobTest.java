package app.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elvalio.itelmobiledialer.tour.TourActivity;
import com.kloudtalk.app.ProgramStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.media.AppUtils;
import h.c0.e.contacts.UserSession;
import server.StandInServer;

/** Job 1: the launcher starts the service, which connects to the provisioning server, then routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashRouteJobTest {

    StandInServer server;
    final List<String> serverLog = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, com.elvalio.itelmobiledialer.signalling.SigPeer.OPERATOR);
        server.logSink = serverLog::add;
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("provisioning_server", "127.0.0.1:" + server.sipPort()).commit();
        shadowOf(app).grantPermissions(AppUtils.getUngrantedStartupPermissions());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newUserIsShownTheTour() {
        Activity shown = ProgramStart.run("", 1);
        assertEquals(TourActivity.class, shown.getClass());
    }

    @Test
    public void signedInUserConnectsAndGoesHome() throws Exception {
        UserSession.putString(UserSession.KEY_USERNAME, "8801700000001");
        UserSession.setPassword("secret");
        UserSession.putBoolean("KEY_PROFILE_INFO_UPDATED", true);
        Activity shown = ProgramStart.run("", 1);
        assertEquals(AppUtils.getHomeActivityClass(), shown.getClass());
        for (int i = 0; i < 50 && serverLog.stream().noneMatch(l -> l.contains("provisioning request")); i++) {
            Thread.sleep(100);
        }
        assertTrue(serverLog.toString(), serverLog.stream().anyMatch(l -> l.contains("provisioning request, operator code \"kt\"")));
    }
}
