/*
 * Runs a Google Play top-up attempt through the recharge screen, with the Play billing bind
 * answered by InAppBillingServiceStandIn. setUp starts the signed-in session and registers that
 * binder for the billing bind intent, and tearDown stops the session. The test waits until the
 * payment fragment reports billing ready before it taps an amount. It then answers the captcha
 * dialog and checks four things: the reply text, that the dialog is closed, the server log and the
 * account balance.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.recharge.RechargeOptionsActivity;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import app.recharge.ui.PaymentFragment;
import app.recharge.ui.RechargeCodeJobTest;

/**
 * From the drawer's recharge, Google Play: an amount, the captcha (its stand-in lets the
 * person through), and Play's purchase, which its stand-in answers unpaid: the user is told and
 * nothing is credited.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPurchaseJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        // the device's Play store
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Robolectric hands this component and binder to any bindService call for this intent.
        // Without it, the app's bind to the Play package would find no service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingServiceStandIn());
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void purchaseIsUnpaidAndNothingCredited() throws Exception {
        RechargeOptionsActivity options = Drawer.go(SignedIn.home(), "Recharge");
        User.tap(options.getWindow().getDecorView(), options.getString(R.string.recharge_via_google_play));
        // currentFragment is static and may still be unset, so it is checked for null before the
        // cast and the billingReady read.
        assertTrue(SignedIn.await(() -> PaymentFragment.currentFragment != null && ((PaymentFragment) PaymentFragment.currentFragment).billingReady));
        User.tap(options.getWindow().getDecorView(), options.getString(R.string.amount_usd, "5"));

        Dialog captcha = ShadowDialog.getLatestDialog();
        User.seen(captcha.findViewById(R.id.captcha));
        User.type(captcha.findViewById(R.id.captchaAnswer), "w4k3");
        // The returned answer serves as the assertion message below, so a failure shows what the
        // user was told.
        String answer = RechargeCodeJobTest.answerTo(captcha.findViewById(R.id.verifyButton));

        assertTrue(answer, answer.contains("Unable to buy item"));
        assertFalse(captcha.isShowing());
        // No server log line mentions a recharge, so no credit request reached the server.
        assertFalse(SignedIn.serverLog.stream().anyMatch(l -> l.contains("recharge by")));
        // compareTo is used rather than equals, so a zero balance counts as zero whatever its
        // scale.
        assertEquals(0, SignedIn.account.balance.compareTo(BigDecimal.ZERO));
    }
}
