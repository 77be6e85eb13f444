package app.recharge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.recharge.RechargeContainerActivity;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;

/**
 * From the drawer's recharge, the PayPal top-up hands the amount to PayPal's payment
 * screen; a payment that does not go through, or that the billing server did not receive, credits
 * nothing, and the user is told.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPalRechargeJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        PayPalRechargeFragment.currentFragment = null; // a static of the process, which each test starts anew
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** From the recharge options to PayPal's payment screen, with the amount entered. */
    RechargeContainerActivity container;
    Intent payPal;

    void openPayPal() {
        container = (RechargeContainerActivity) RechargeCodeJobTest.rechargeVia("Recharge via credit card");
        User.type(container.findViewById(R.id.enterAmountText), "5");
        User.tap(container.getWindow().getDecorView(), container.getString(R.string.recharge));
        payPal = shadowOf(container).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payPal.getComponent().getClassName());
        assertNotNull(payPal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT));
    }

    @Test
    public void unpaidPayPalPaymentCreditsNothing() throws Exception {
        openPayPal();
        // PayPal's screen (no network here) answers that the payment was not made.
        shadowOf(container).receiveResult(payPal, Activity.RESULT_CANCELED, null);
        assertTrue(SignedIn.await(() -> ShadowToast.getLatestToast() != null));

        assertEquals("Payment procedure canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(SignedIn.serverLog.stream().anyMatch(l -> l.contains("recharge by")));
        assertEquals(0, SignedIn.account.balance.compareTo(BigDecimal.ZERO));
    }

    @Test
    public void paymentThatBillDidNotReceiveIsRefused() throws Exception {
        openPayPal();
        // PayPal's screen (no network here) reports a payment; the billing server (rechargeHistoryAPINEW.jsp) received none.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        Constructor<PaymentConfirmation> made = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        proof.setAccessible(true);
        made.setAccessible(true);
        PayPalPayment payment = payPal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        Intent result = new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION,
                made.newInstance("mock", payment, proof.newInstance("approved", "PAY-F4B", "2026-01-01T00:00:00Z", "sale", "TX-F4B")));
        shadowOf(container).receiveResult(payPal, Activity.RESULT_OK, result);
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));

        assertTrue(SignedIn.serverLog.stream().anyMatch(l -> l.contains("recharge by " + SignedIn.NUMBER + " (paypalExpress PAY-F4B) refused")));
        assertEquals("Please contact support(120)",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, SignedIn.account.balance.compareTo(BigDecimal.ZERO));
    }
}
