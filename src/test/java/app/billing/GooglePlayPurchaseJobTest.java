package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.elvalio.itelmobiledialer.recharge.RechargeOptionsActivity;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import app.recharge.ui.PaymentFragment;
import app.recharge.ui.SignedInStandIn;

/** Job 79: Google Play billing sets up, and a top-up purchase ends unpaid: the user is told and nothing is credited. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPurchaseJobTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingServiceStandIn());
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void purchaseIsUnpaidAndNothingCredited() throws Exception {
        RechargeOptionsActivity activity = Robolectric.buildActivity(RechargeOptionsActivity.class).setup().get();
        activity.findViewById(R.id.rechargeViaGooglePlay).performClick();
        SignedInStandIn.until(() -> activity.getSupportFragmentManager().findFragmentByTag("PaymentFragment") != null
                && ((PaymentFragment) activity.getSupportFragmentManager().findFragmentByTag("PaymentFragment")).billingReady);
        PaymentFragment payment = (PaymentFragment) activity.getSupportFragmentManager().findFragmentByTag("PaymentFragment");
        assertTrue("billing set up", payment.billingReady);

        // What a verified captcha does (the captcha itself asks an outside server).
        payment.buy(PaymentFragment.SKUS.get(0));
        SignedInStandIn.until(() -> ShadowDialog.getLatestDialog() != null);

        assertNotNull("the user is told the purchase did not go through", ShadowDialog.getLatestDialog());
        assertNull("no purchase screen opens", shadowOf(activity).getNextStartedActivity());
        assertFalse(standIn.logged("recharge by"));
        assertEquals(0, standIn.account.balance.compareTo(BigDecimal.ZERO));
    }
}
