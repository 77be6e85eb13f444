package com.elvalio.itelmobiledialer.recharge.authorizeNet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.net.ServerSocket;

import app.recharge.ui.SignedInStandIn;
import app.topup.TopUpEngine2;

/** Job 77: a card top-up (amount on the Stripe screen, then the card form) is refused at the payment gateway; nothing is credited. */
@RunWith(RobolectricTestRunner.class)
public class CardRechargeJobTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        // The gateway address that provisioning sets (DialerService): loopback, where no gateway takes the card.
        try (ServerSocket free = new ServerSocket(0)) {
            TopUpEngine2.port = free.getLocalPort();
        }
        TopUpEngine2.host = "127.0.0.1";
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void cardPaymentIsRefused() throws Exception {
        StripeInfoTakerActivity stripe = Robolectric.buildActivity(StripeInfoTakerActivity.class).setup().get();
        ((EditText) stripe.findViewById(R.id.enterAmountText)).setText("5");
        stripe.findViewById(R.id.addRechargeButton).performClick();
        Intent form = shadowOf(stripe).getNextStartedActivity();
        assertEquals("5", form.getStringExtra("amount"));

        CreditCardActivity card = Robolectric.buildActivity(CreditCardActivity.class, form).setup().get();
        card.binding.cardNumberField.setText("4111-1111-1111-1111");
        card.binding.expiryField.setText("12/99");
        card.binding.nameField.setText("Rahim Uddin");
        card.binding.cvvField.setText("123");
        card.binding.addressField.setText("12 Road Street");
        card.binding.zipField.setText("12345");
        card.binding.cityField.setText("Dhaka");
        card.binding.stateField.setText("Dhaka");
        card.binding.emailField.setText("rahim@example.com");
        card.binding.submit.performClick();
        SignedInStandIn.until(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue("the payment result is shown", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Payment failed", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, card.binding.progress.getVisibility());
        assertEquals(0, standIn.account.balance.compareTo(BigDecimal.ZERO));
    }
}
