package app.recharge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elvalio.itelmobiledialer.recharge.RechargeContainerActivity;
import com.elvalio.itelmobiledialer.recharge.RechargeOptionsActivity;
import com.kloudtalk.app.R;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Job 78: the PayPal top-up hands the amount to PayPal's payment screen; a payment that does not go through credits nothing. */
@RunWith(RobolectricTestRunner.class)
public class PayPalRechargeJobTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        PayPalRechargeFragment.currentFragment = null;
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void unpaidPayPalPaymentCreditsNothing() throws Exception {
        Activity options = Robolectric.buildActivity(RechargeOptionsActivity.class).setup().get();
        options.findViewById(R.id.rechargeViaPaypal).performClick();
        Intent next = shadowOf(options).getNextStartedActivity();
        RechargeContainerActivity container = Robolectric.buildActivity(RechargeContainerActivity.class, next).setup().get();

        ((EditText) container.findViewById(R.id.enterAmountText)).setText("5");
        container.findViewById(R.id.addRechargeButton).performClick();
        Intent payPal = shadowOf(container).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payPal.getComponent().getClassName());
        assertNotNull(payPal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT));

        // PayPal's screen (no network here) answers that the payment was not made.
        shadowOf(container).receiveResult(payPal, Activity.RESULT_CANCELED, null);
        SignedInStandIn.until(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Payment procedure canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.logged("recharge by"));
        assertEquals(0, standIn.account.balance.compareTo(BigDecimal.ZERO));
    }
}
