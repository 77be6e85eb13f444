/*
 * Drives the signed-in app end to end, from a notice the server holds to an empty notification
 * list. The notice is seeded into the fake server's REST notification list before the home screen
 * is built. The test then waits for the toolbar badge, opens the notification screen from the
 * bell, checks the notice's row, and cancels it until the empty state shows. SignedIn.start and
 * SignedIn.stop bracket each test, so the server and session are set up and torn down around every
 * run.
 */
package com.elvalio.itelmobiledialer.broadCastNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Json;

/** A notice that the server broadcasts is counted on the home screen's bell and read, and deleted, on the notification screen. */
@RunWith(RobolectricTestRunner.class)
public class BroadCastNotificationJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void serverNoticeIsCountedReadAndDeleted() throws Exception {
        // The notice is queued before SignedIn.home() builds the dashboard, so it is already on
        // the server when the screen starts; both account fields carry the signed-in account's id.
        SignedIn.server.rest.notifications.add(Json.of("id", 7, "parentAccountID", SignedIn.account.accountId, "accountID", SignedIn.account.accountId,
                "notification", "Maintenance tonight at 2am", "notificationTime", System.currentTimeMillis(), "subject", "Service notice"));
        KloudTalkDashboardActivity home = SignedIn.home();
        TextView count = home.toolbar.findViewById(R.id.broadCastNotificationCount);
        // SignedIn.await polls the condition, so the badge may fill in some time after the screen
        // opens; it must read exactly "1" for the single notice and also be visible.
        assertTrue(SignedIn.await(() -> "1".contentEquals(count.getText()) && count.isShown()));
        User.tap(home.findViewById(R.id.broadCastNotificationView));
        BroadCastNotificationActivity screen = User.next(home);
        RecyclerView newOnes = screen.newFragment.getBinding().notificationList;
        assertTrue(SignedIn.await(() -> User.rows(newOnes) == 1));
        assertTrue(User.texts(newOnes).toString(), User.texts(newOnes).containsAll(List.of("Service notice", "Maintenance tonight at 2am")));
        // Cancelling the only row leaves the new-notifications list with zero rows, which is what
        // lets the empty-state text be checked below.
        User.tap(newOnes.getChildAt(0).findViewById(R.id.cancel));
        assertTrue(SignedIn.await(() -> User.rows(newOnes) == 0));
        assertEquals(List.of(screen.getString(R.string.no_new_notification)), User.texts(screen.newFragment.getBinding().emptyStateLayout));
    }
}
