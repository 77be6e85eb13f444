package com.elvalio.itelmobiledialer.callog.api;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import app.calllog.ui.CallLogJobTest;

/**
 * The calls that the billing server recorded for the user (made on another phone) are listed in the calls tab after sign-in,
 * a paid one's history with its cost and length.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogFetchingJobTest {

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void theServersCallsAreListed() throws Exception {
        SignedIn.start();
        SignedIn.server.recordCallForTest("8801711111111", SignedIn.NUMBER, true, 30);
        SignedIn.server.recordCallForTest(SignedIn.NUMBER, "8801733333333", true, 12).cost = new BigDecimal("0.24");
        KloudTalkDashboardActivity home = SignedIn.home();
        RecyclerView list = CallLogJobTest.openCallsTab(home, 2);
        List<String> shown = User.texts(list);
        assertTrue(shown.toString(), shown.contains("8801711111111") && shown.contains("8801733333333"));

        // the paid call's history shows what it cost and how long it lasted
        User.tap(list, "8801733333333");
        UserWiseFullCallLogActivity history = User.next(home);
        RecyclerView calls = history.findViewById(R.id.recyclerView);
        assertTrue("the call", SignedIn.await(() -> User.rows(calls) == 1));
        List<String> details = User.texts(calls);
        assertTrue(details.toString(), details.contains("00:12 min") && details.stream().anyMatch(text -> text.startsWith("0.24 ")));
    }
}
