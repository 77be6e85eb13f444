package app.recharge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.elvalio.itelmobiledialer.recharge.RechargeContainerActivity;
import com.elvalio.itelmobiledialer.recharge.RechargeOptionsActivity;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

/** Job 76: a recharge code sent from the recharge options is refused as unpaid, and nothing is credited. */
@RunWith(RobolectricTestRunner.class)
public class RechargeCodeJobTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        RechargeCodeFragment.currentFragment = null;
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void voucherIsRefusedAndNothingCredited() throws Exception {
        Activity options = Robolectric.buildActivity(RechargeOptionsActivity.class).setup().get();
        options.findViewById(R.id.rechargeViaCode).performClick();
        Intent next = shadowOf(options).getNextStartedActivity();
        assertEquals(RechargeContainerActivity.class.getName(), next.getComponent().getClassName());
        Activity container = Robolectric.buildActivity(RechargeContainerActivity.class, next).setup().get();

        ((EditText) container.findViewById(R.id.enterAmountText)).setText("1234567890");
        container.findViewById(R.id.addRechargeButton).performClick();
        // The progress dialog shows first; the answer replaces it with a failure dialog.
        SignedInStandIn.until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("a failure dialog shows", shown);
        assertTrue(shown.isShowing());
        assertEquals(container.getString(R.string.error_recharge_invalid_card_serial),
                ((android.widget.TextView) shown.findViewById(android.R.id.message)).getText().toString());
        assertTrue(standIn.log.toString(), standIn.logged("recharge card 1234567890 of " + SignedInStandIn.USER + " refused: unknown, unpaid"));
        assertEquals(0, standIn.account.balance.compareTo(BigDecimal.ZERO));
    }
}
