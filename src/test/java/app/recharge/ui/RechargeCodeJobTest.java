/*
 * Drives the drawer's recharge screens in both ways, by code and by PIN, and checks three things
 * for each: the text of the dialog that answers the tap, a server log line naming the card and the
 * signed-in number, and a balance still at zero. rechargeVia reaches the chosen screen, and
 * answerTo taps a button and waits for a new dialog that is showing and is not a progress dialog.
 * SignedIn.start before each test and SignedIn.stop after it bracket the SignedIn state that the
 * assertions read.
 */
package app.recharge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** A voucher code or a recharge PIN, from the drawer's recharge, is refused as an unknown card; nothing is credited. */
@RunWith(RobolectricTestRunner.class)
public class RechargeCodeJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** The home screen's drawer, its recharge, and the way named {@code way}. */
    public static Activity rechargeVia(String way) {
        // The drawer entry is picked by its label, Recharge, and the way is then tapped by its
        // shown text on that screen.
        Activity options = Drawer.go(SignedIn.home(), "Recharge");
        User.tap(options.getWindow().getDecorView(), way);
        return User.next(options);
    }

    /** The words of the dialog that the tap on {@code button} brings (after its progress dialog). */
    public static String answerTo(android.view.View button) throws InterruptedException {
        // Keeps the dialog that was showing before the tap, so the wait below accepts only a
        // dialog that the tap brought.
        Dialog before = ShadowDialog.getLatestDialog();
        User.tap(button);
        // A ProgressDialog is passed over because one shows first while the request runs;
        // isShowing keeps a dialog that is already dismissed from being read.
        assertTrue("no answer shows", SignedIn.await(() -> ShadowDialog.getLatestDialog() != before
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing()));
        // The text is read from android.R.id.message, the view in which a framework AlertDialog
        // shows its message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void voucherIsRefusedAsUnknownCard() throws Exception {
        Activity code = rechargeVia("Recharge via code");
        // The code is typed into the field with id enterAmountText.
        User.type(code.findViewById(R.id.enterAmountText), "1234567890");
        assertEquals(code.getString(R.string.error_recharge_invalid_card_serial),
                answerTo(User.find(code.getWindow().getDecorView(), code.getString(R.string.recharge))));
        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(l ->
                l.contains("recharge card 1234567890 of " + SignedIn.NUMBER + " refused: unknown, unpaid")));
        // compareTo is used rather than equals because BigDecimal.equals also compares scale: 0.00
        // and 0 differ by equals but compare as 0.
        assertEquals(0, SignedIn.account.balance.compareTo(BigDecimal.ZERO));
    }

    @Test
    public void pinIsRefusedAsUnknownCard() throws Exception {
        Activity pin = rechargeVia("Recharge via PIN");
        User.type(pin.findViewById(R.id.pinNumberText), "5555");
        User.type(pin.findViewById(R.id.pinPasswordText), "9999");
        assertEquals(pin.getString(R.string.error_recharge_invalid_card_serial),
                answerTo(User.find(pin.getWindow().getDecorView(), pin.getString(R.string.recharge))));
        // The expected log line names only the PIN number 5555 and never the password 9999.
        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(l ->
                l.contains("recharge card 5555 of " + SignedIn.NUMBER + " refused: unknown, unpaid")));
        assertEquals(0, SignedIn.account.balance.compareTo(BigDecimal.ZERO));
    }
}
