package app.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.topup.ConfirmTopUpActivity;
import com.elvalio.itelmobiledialer.topup.MobileTopUpActivity;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/**
 * From the drawer's "Mobile top-up" (its top-up server comes with the provisioning reply),
 * the screens load the countries and operators, ask what the top-up costs, send it, and show the
 * server's refusal (it is not paid); a second top-up from the same screen is answered too. Nothing
 * is spent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirtimeTopUpJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        SignedIn.server.setBalanceForTest(SignedIn.NUMBER, "10");
        TopUpEngine2.instance = null; // a static of the process, which each test starts anew
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** From the drawer, once the server's countries and a country's operators show. */
    static MobileTopUpActivity topUpScreen() {
        MobileTopUpActivity topUp = Drawer.go(SignedIn.home(), "Mobile Top-Up");
        SignedIn.until(() -> User.texts(topUp.countrySpinner).contains("Bangladesh"), "no countries");
        User.tap(topUp.getOperatorButton);
        SignedIn.until(() -> User.texts(topUp.operatorSpinner).contains("Grameenphone"), "no operators");
        return topUp;
    }

    /** Types a number and an amount, continues, confirms, and reads the answer that shows; OK closes the confirmation. */
    static String topUp(MobileTopUpActivity topUp, String number, String amount) {
        User.type(topUp.numberInput, number);
        User.type(topUp.amountInput, amount);
        User.tap(topUp.topUpLayout);
        SignedIn.until(() -> SignedIn.started(topUp), "no confirmation");
        Intent next = shadowOf(topUp).getNextStartedActivity();
        ActivityController<ConfirmTopUpActivity> shown = Robolectric.buildActivity(ConfirmTopUpActivity.class, next).setup();
        ConfirmTopUpActivity confirm = shown.get();
        assertTrue(User.texts(confirm.getWindow().getDecorView()).contains(number));
        User.tap(confirm.binding.confirmButton);
        SignedIn.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), "no answer");
        Dialog answer = ShadowDialog.getLatestDialog();
        String message = ((TextView) answer.findViewById(android.R.id.message)).getText().toString();
        User.tap(((AlertDialog) answer).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(confirm.isFinishing());
        shown.pause().stop().destroy(); // as Android ends a finished screen
        return message;
    }

    @Test
    public void firstTopUpIsRefusedAndASecondIsAnswered() throws Exception {
        MobileTopUpActivity topUp = topUpScreen();
        assertEquals("Top-up refused: not paid", topUp(topUp, "8801755555555", "100"));
        assertEquals("Top-up refused: not paid", topUp(topUp, "8801766666666", "50"));

        assertEquals(2, SignedIn.server.topUp.requests.size());
        assertEquals("8801755555555", SignedIn.server.topUp.requests.get(0).getString(773));
        assertEquals("8801766666666", SignedIn.server.topUp.requests.get(1).getString(773));
        assertEquals("50", SignedIn.server.topUp.requests.get(1).getString(774));
        assertEquals(0, SignedIn.account.balance.compareTo(new BigDecimal("10")));
    }

    @Test
    public void refusedLoginIsTold() throws Exception {
        KloudTalkDashboardActivity home = SignedIn.home();
        // the account's password was changed at the provider since the sign-in
        SignedIn.account.password = "changed-elsewhere";
        ShadowToast.reset();
        MobileTopUpActivity topUp = Drawer.go(home, "Mobile Top-Up");
        SignedIn.until(() -> ShadowToast.getLatestToast() != null, "nothing told");

        assertEquals(topUp.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, topUp.countrySpinner.getCount());
    }

    @Test
    public void topUpServerOutOfReachIsTold() throws Exception {
        SignedIn.server.topUp.stop();
        ShadowToast.reset();
        MobileTopUpActivity topUp = Drawer.go(SignedIn.home(), "Mobile Top-Up");
        SignedIn.until(() -> ShadowToast.getLatestToast() != null, "nothing told");

        assertEquals(topUp.getString(R.string.not_connected_to_server), ShadowToast.getTextOfLatestToast());
    }
}
