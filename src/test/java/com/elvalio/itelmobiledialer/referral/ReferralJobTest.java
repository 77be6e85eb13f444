package com.elvalio.itelmobiledialer.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.recharge.ui.SignedInStandIn;
import app.referral.ReferralApi;

/** Job 84: the referral screen asks the billing server for the user's referrals (signed with the nonce it is given) and shows the reward. */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        // What ReferralApi takes from the provisioned billing address.
        ReferralApi.baseUrl = standIn.server.billingUrl() + "/api/referralAPI.jsp?";
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void referralReportIsLoaded() throws Exception {
        // As the More screen opens it.
        ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReferralActivity.class)).setup().get();
        SignedInStandIn.until(() -> activity.binding.rewardLayout.getVisibility() == View.VISIBLE);

        assertTrue(standIn.log.toString(), standIn.logged("referral GetDetailedReport for " + SignedInStandIn.USER));
        assertEquals(View.GONE, activity.binding.waitingView.getVisibility());
        assertEquals(activity.getString(R.string.amount_usd, 0.0), activity.binding.referAmount.getText().toString());
    }
}
