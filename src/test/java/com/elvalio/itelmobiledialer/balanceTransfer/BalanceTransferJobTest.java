/*
 * Drives the balance transfer screen through the SignedIn harness, whose server keeps account
 * balances and a log of requests. Each test opens the screen from the drawer, types a receiver and
 * an amount, then reads the snackbar. transfer waits for an answer, and refused also waits for the
 * answer to clear so the next attempt reads fresh text. Balances are checked on the server's
 * accounts rather than on screen. The last test logs out, signs in a second account through the
 * full login flow, and checks that the new transfer is charged to that account.
 */
package com.elvalio.itelmobiledialer.balanceTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ServerState;

/**
 * From the drawer's "Balance transfer", balance sent to another user moves from the user to
 * the receiver; what can't be sent is refused before sending, and the server's refusal is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BalanceTransferJobTest {
    /**
     * A different number from SignedIn.NUMBER; the own-account refusal uses NUMBER instead.
     */
    static final String RECEIVER = "8801700000002";
    /**
     * The server's record for the receiver; its balance shows whether money arrived.
     */
    ServerState.Account receiver;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        // Created after start, on the server start provides, so each test begins with a new
        // receiver at 0.00.
        receiver = SignedIn.server.state.createAccount(RECEIVER);
    }

    @After
    public void tearDown() {
        // Tears down what start brought up, so the next test starts signed in afresh.
        SignedIn.stop();
    }

    static String snackbar(BalanceTransferActivity screen) {
        TextView text = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns "" when there is no snackbar or it is hidden, so callers can poll with
        // isEmpty().
        return text == null || !text.isShown() ? "" : text.getText().toString();
    }

    /** Taps Transfer and reads the screen's answer: a refusal before sending, or the server's. */
    static String transfer(BalanceTransferActivity screen) {
        User.tap(screen.findViewById(R.id.bTransfer));
        // Requiring the Transfer button to be shown as well as the text means the answer is read
        // only once the screen shows the button again.
        SignedIn.until(() -> !snackbar(screen).isEmpty() && screen.transferButton.isShown(), "no answer shown");
        return snackbar(screen);
    }

    /** Taps Transfer and waits until its refusal has gone from the screen. */
    static String refused(BalanceTransferActivity screen) {
        String shown = transfer(screen);
        // transfer stops at the first non-empty snackbar, so a refusal still on screen would be
        // read as the next attempt's answer.
        SignedIn.until(() -> snackbar(screen).isEmpty(), "the refusal stays");
        return shown;
    }

    @Test
    public void transferMovesBalanceToReceiver() throws Exception {
        // Starting at 10, a transfer of 5 leaves 5.00 with the sender and 5.00 with the receiver.
        SignedIn.server.setBalanceForTest(SignedIn.NUMBER, "10");
        BalanceTransferActivity screen = Drawer.go(SignedIn.home(), "Balance transfer");
        User.type(screen.findViewById(R.id.etReceiver), RECEIVER);
        // Taps the view whose text is "5"; the next line shows the tap fills the amount field.
        User.tap(screen.getWindow().getDecorView(), "5");
        assertEquals("5", screen.amountInput.getText().toString());

        assertEquals(screen.getString(R.string.successful), transfer(screen));
        // The server log is the failure message, so a missed transfer shows what the server
        // received.
        assertEquals(SignedIn.serverLog.toString(), "5.00", receiver.balance.toPlainString());
        assertEquals("5.00", SignedIn.account.balance.toPlainString());
        // A successful transfer empties the amount field.
        assertEquals("", screen.amountInput.getText().toString());
        User.tap(screen.getWindow().getDecorView(), screen.getString(R.string.ok));
        // OK on the success answer closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void whatCannotBeSentIsRefused() throws Exception {
        BalanceTransferActivity screen = Drawer.go(SignedIn.home(), "Balance transfer");
        User.type(screen.findViewById(R.id.etReceiver), SignedIn.NUMBER);
        User.type(screen.amountInput, "1");
        // Sending to your own number is refused on the screen.
        assertEquals(screen.getString(R.string.cannotTransferToOwnAccount), refused(screen));

        User.type(screen.findViewById(R.id.etReceiver), RECEIVER);
        for (String amount : new String[]{"", "0", "-5", "abc"}) {
            User.type(screen.amountInput, amount);
            // Empty, zero, negative and non-numeric amounts each get invalidAmount; the amount is
            // the assertion message, which names the case that failed.
            assertEquals(amount, screen.getString(R.string.invalidAmount), refused(screen));
        }
        // None of the refusals above reached the server.
        assertFalse(SignedIn.serverLog.stream().anyMatch(line -> line.contains("balance transfer")));

        // a user without credit: the server refuses and nothing moves
        User.tap(screen.getWindow().getDecorView(), "20");
        // No balance was set for this account, so the server refuses, and its own text is shown as
        // it came.
        assertEquals("Insufficient balance", transfer(screen));
        // This time the request did go out, yet the receiver's 0.00 is unchanged.
        assertTrue(SignedIn.serverLog.stream().anyMatch(line -> line.contains("balance transfer")));
        assertEquals("0.00", receiver.balance.toPlainString());
    }

    /** Ann sends balance, logs out, and Bina signs in on the same phone: Bina's transfer is sent as Bina, from her balance. */
    @Test
    public void transferAfterAnotherUserSignsInIsSentAsThatUser() throws Exception {
        // The first account sends 1 and is left with 9.00.
        SignedIn.server.setBalanceForTest(SignedIn.NUMBER, "10");
        KloudTalkDashboardActivity home = SignedIn.home();
        BalanceTransferActivity screen = Drawer.go(home, "Balance transfer");
        User.type(screen.findViewById(R.id.etReceiver), RECEIVER);
        User.type(screen.amountInput, "1");
        assertEquals(screen.getString(R.string.successful), transfer(screen));
        User.tap(screen.getWindow().getDecorView(), screen.getString(R.string.ok));

        Drawer.tap(home, "Log out");
        User.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        // Waits for the server to log the first number as unregistered before anything else runs.
        SignedIn.until(() -> SignedIn.serverLog.toString().contains(SignedIn.NUMBER + " unregistered"), "no log out");
        // the dialer service stopped itself: Android destroys it, and the next sign-in starts a new one
        DialerService.instance.onDestroy();
        DialerService.instance = null;
        ServerState.Account bina = SignedIn.server.createPortalAccount("bina@example.com", "Secret-97", "Bina", "8801700000003");
        // Bina starts with 10 as well, so the later figures show whose balance paid.
        SignedIn.server.setBalanceForTest(bina.number, "10");
        Activity login = SignedIn.signInScreen();
        User.type(login.findViewById(R.id.etEmail), "bina@example.com");
        User.type(login.findViewById(R.id.etPassword), "Secret-97");
        User.tap(login.findViewById(R.id.bntLogin));
        // Sign-in passes through the login, preparation and dashboard screens, and each wait makes
        // sure the next screen has started before User.next takes it.
        SignedIn.until(() -> SignedIn.started(login), "the sign-in went nowhere");
        Activity prepare = User.next(login);
        SignedIn.until(() -> SignedIn.started(prepare), "the dialer's preparation went nowhere");
        KloudTalkDashboardActivity binaHome = User.next(prepare);
        // Waits for Bina's number to register before the transfer, so the request goes out as her
        // account.
        SignedIn.until(() -> SignedIn.serverLog.toString().contains(bina.number + " registered"), "no registration");

        BalanceTransferActivity binaScreen = Drawer.go(binaHome, "Balance transfer");
        User.type(binaScreen.findViewById(R.id.etReceiver), RECEIVER);
        User.type(binaScreen.amountInput, "2");
        assertEquals(binaScreen.getString(R.string.successful), transfer(binaScreen));
        // Bina has 10 − 2 = 8.00, the first account stays at 9.00, and the receiver holds 1 + 2 =
        // 3.00.
        assertEquals("8.00", bina.balance.toPlainString());
        assertEquals("9.00", SignedIn.account.balance.toPlainString());
        assertEquals("3.00", receiver.balance.toPlainString());
    }
}
