package com.elvalio.itelmobiledialer.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 84: the drawer's "Refer friends" asks the billing server for the user's referrals (signed
 * with the nonce it is given) and shows the reward, with the card that shares the user's link.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void referralReportIsLoaded() throws Exception {
        ReferralActivity referral = Drawer.go(SignedIn.home(), "Refer friends");
        assertTrue(SignedIn.await(() -> referral.binding.rewardLayout.isShown()));
        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(l -> l.contains("referral GetDetailedReport for " + SignedIn.NUMBER)));
        assertEquals(View.GONE, referral.binding.waitingView.getVisibility());
        assertEquals(referral.getString(R.string.amount_usd, 0.0), referral.binding.referAmount.getText().toString());

        User.seen(User.find(referral.getWindow().getDecorView(), referral.getString(R.string.referral_share_link)));
    }
}
