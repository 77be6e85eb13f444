package com.elvalio.itelmobiledialer.call_analytics;

import static com.elvalio.itelmobiledialer.CallsTestSupport.await;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.kloudtalk.app.ProgramStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Job 21: the home screen's first tab draws the server's call summary. */
@RunWith(RobolectricTestRunner.class)
public class CallAnalyticsJobTest {

    StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dashboardTabShowsCallSummary() throws Exception {
        server = CallsTestSupport.signedIn("1001");
        server.recordCallForTest("8801711111111", "1001", true, 30);
        server.recordCallForTest("8801722222222", "1001", true, 0);
        server.recordCallForTest("1001", "8801733333333", true, 12);
        FragmentActivity home = (FragmentActivity) ProgramStart.run("", 1);
        CallsTestSupport.awaitProvisioning();
        CallAnalyticsFragment analytics = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CallAnalyticsFragment) analytics = (CallAnalyticsFragment) f;
        }
        // the pages asked before provisioning gave the billing address: the refresh button asks again
        for (Fragment page : analytics.getChildFragmentManager().getFragments()) {
            ((CallAnalyticsChildFragment) page).getView().findViewById(com.kloudtalk.app.R.id.refresh).performClick();
        }
        CallAnalyticsFragment host = analytics;
        await("the week's summary", () -> host.getChildFragmentManager().getFragments().stream()
                .map(p -> (CallAnalyticsChildFragment) p)
                .anyMatch(p -> "2".contentEquals(p.tvTotalIncoming.getText()) && "1".contentEquals(p.tvSucceededIncoming.getText())
                        && "1".contentEquals(p.tvTotalOutgoing.getText()) && p.tvNoAPP.getVisibility() == android.view.View.VISIBLE));
    }
}
