/*
 * One test tops up by card and is refused. It reaches the Stripe screen through
 * RechargeCodeJobTest.rechargeVia, enters 5 and taps recharge, then on CreditCardActivity checks
 * that the amount came over and the name field starts empty before filling every field of the
 * form. Submitting must answer "Payment failed" with the progress view hidden, the server log must
 * show the card asked for and the payment refused, and the balance must still be zero.
 */
package com.elvalio.itelmobiledialer.recharge.authorizeNet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import app.recharge.ui.RechargeCodeJobTest;

/**
 * A card top-up (the amount on the Stripe screen, then the card form) goes to the payment
 * gateway at the provisioned top-up address, which refuses it: "Payment failed" shows and nothing
 * is credited.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRechargeJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void cardPaymentIsRefused() throws Exception {
        Activity stripe = RechargeCodeJobTest.rechargeVia("Recharge via Stripe");
        User.type(stripe.findViewById(R.id.enterAmountText), "5");
        User.tap(stripe.getWindow().getDecorView(), stripe.getString(R.string.recharge));
        CreditCardActivity card = User.next(stripe);
        // The amount typed on the Stripe screen must arrive already filled in on the card form.
        assertEquals("5", card.binding.etRechargeAmount.getText().toString());
        assertEquals("", card.binding.nameField.getText().toString());

        // The number is typed with dashes; the server log names it by its last four digits, 1111.
        User.type(card.binding.cardNumberField, "4111-1111-1111-1111");
        User.type(card.binding.expiryField, "12/99");
        User.type(card.binding.cvvField, "123");
        User.type(card.binding.nameField, "Rahim Uddin");
        User.type(card.binding.addressField, "12 Road Street");
        User.type(card.binding.zipField, "12345");
        User.type(card.binding.stateField, "Dhaka");
        User.type(card.binding.cityField, "Dhaka");
        User.type(card.binding.emailField, "rahim@example.com");
        assertEquals("Payment failed", RechargeCodeJobTest.answerTo(card.binding.submit));
        assertFalse(card.binding.progress.isShown());
        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(l -> l.contains("card ending 1111 asked")));
        assertTrue(SignedIn.serverLog.stream().anyMatch(l -> l.contains("card payment of account") && l.contains("refused: not paid")));
        // compareTo is used rather than equals, since BigDecimal.equals also compares scale: 0.00
        // and 0 are equal by compareTo but not by equals.
        assertEquals(0, SignedIn.account.balance.compareTo(BigDecimal.ZERO));
    }
}
