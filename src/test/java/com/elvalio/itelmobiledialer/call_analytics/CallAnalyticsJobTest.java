package com.elvalio.itelmobiledialer.call_analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import androidx.fragment.app.Fragment;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The home screen's first tab shows the counts of the user's own calls of today, as the billing server summarises them. */
@RunWith(RobolectricTestRunner.class)
public class CallAnalyticsJobTest {

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void todaysPageCountsTheUsersCalls() throws Exception {
        SignedIn.start();
        // calls the server recorded for the user (a 13-digit number) earlier today
        SignedIn.server.recordCallForTest("8801711111111", SignedIn.NUMBER, true, 30);
        SignedIn.server.recordCallForTest("8801722222222", SignedIn.NUMBER, true, 0);
        SignedIn.server.recordCallForTest(SignedIn.NUMBER, "8801733333333", true, 12);
        KloudTalkDashboardActivity home = SignedIn.home();
        CallAnalyticsChildFragment today = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof CallAnalyticsFragment)) continue;
            // the page that shows: "Today"
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page.getView().getGlobalVisibleRect(new Rect())) today = (CallAnalyticsChildFragment) page;
            }
        }
        CallAnalyticsChildFragment page = today;
        assertTrue("today's counts", SignedIn.await(() -> "2".contentEquals(page.tvTotalIncoming.getText())));
        User.seen(page.tvTotalIncoming);
        // incoming: 2 calls, 1 answered; outgoing: 1, answered; no app-to-app call
        assertEquals(List.of("2", "1"), User.texts(page.llIN));
        assertEquals(List.of("1", "1"), User.texts(page.llOUT));
        User.seen(page.tvNoAPP);
    }
}
