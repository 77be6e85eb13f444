package app.topup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.topup.ConfirmTopUpActivity;
import com.elvalio.itelmobiledialer.topup.MobileTopUpActivity;
import com.elvalio.itelmobiledialer.topup.TopUpLogReportActivity;
import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.TopUpLog;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.Date;

import app.recharge.ui.SignedInStandIn;
import server.Tlv;

/**
 * Job 82: the top-up port comes with the provisioning reply; the screens load the countries and
 * operators from the top-up server, send the top-up, and show the server's refusal (it is not
 * paid): nothing is spent.
 */
@RunWith(RobolectricTestRunner.class)
public class AirtimeTopUpJobTest {
    SignedInStandIn standIn;
    ServiceController<DialerService> service;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        standIn.server.setBalanceForTest(SignedInStandIn.USER, "10");
        TopUpEngine2.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        if (SIPProvider.current != null) {
            SIPProvider.current.shutdown(false);
        }
        standIn.stop();
    }

    @Test
    public void topUpIsSentAndRefusedAsUnpaid() throws Exception {
        // The operator code the program was provisioned with (without one DialerService starts no provider).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.chat.media.AppUtils.getUngrantedStartupPermissions());
        service = Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        SignedInStandIn.until(() -> TopUpEngine2.port == standIn.server.topUp.port());
        assertEquals(standIn.server.topUp.port(), TopUpEngine2.port);

        MobileTopUpActivity activity = Robolectric.buildActivity(MobileTopUpActivity.class).setup().get();
        SignedInStandIn.until(() -> activity.countrySpinner.getCount() > 0);
        assertEquals("Bangladesh", activity.countrySpinner.getSelectedItem());

        activity.getOperatorButton.performClick();
        SignedInStandIn.until(() -> activity.topUpSpinner.getCount() > 0);
        assertEquals("Grameenphone", activity.operatorSpinner.getSelectedItem());

        activity.numberInput.setText("8801755555555");
        activity.amountInput.setText("100");
        activity.topUpLayout.performClick();
        Intent[] next = new Intent[1];
        SignedInStandIn.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ConfirmTopUpActivity.class.getName(), next[0].getComponent().getClassName());

        ConfirmTopUpActivity confirm = Robolectric.buildActivity(ConfirmTopUpActivity.class, next[0]).setup().get();
        confirm.binding.confirmButton.performClick();
        SignedInStandIn.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);

        Tlv request = standIn.server.topUp.requests.get(0);
        assertEquals("8801755555555", request.getString(773));
        assertEquals("100", request.getString(774));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Top-up refused: not paid", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, standIn.account.balance.compareTo(new BigDecimal("10")));
    }

    @Test
    public void wrongSecretIsRefusedAtLogin() throws Exception {
        TopUpEngine2.host = "127.0.0.1";
        TopUpEngine2.port = standIn.server.topUp.port();
        TopUpEngine2.userName = SignedInStandIn.USER;
        TopUpEngine2.secretKey = "not-the-password";

        MobileTopUpActivity activity = Robolectric.buildActivity(MobileTopUpActivity.class).setup().get();
        SignedInStandIn.until(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.countrySpinner.getCount());
    }

    @Test
    public void topUpWithoutServerIsNotSent() throws Exception {
        // Where no top-up server listens at the provisioned address, the user is told and nothing is spent.
        try (ServerSocket free = new ServerSocket(0)) {
            TopUpEngine2.port = free.getLocalPort();
        }
        TopUpEngine2.host = "127.0.0.1";
        // As MobileTopUpActivity builds it once the amount is known.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmTopUpActivity.class)
                .putExtra(ConfirmTopUpActivity.KEY_NUMBER, "8801755555555").putExtra(ConfirmTopUpActivity.KEY_OPERATOR_INDEX, 0)
                .putExtra(ConfirmTopUpActivity.KEY_COUNTRY, "Bangladesh").putExtra(ConfirmTopUpActivity.KEY_OPERATOR, "Grameenphone");
        ConfirmTopUpActivity activity = Robolectric.buildActivity(ConfirmTopUpActivity.class, intent).setup().get();
        activity.binding.confirmButton.performClick();
        SignedInStandIn.until(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.not_connected_to_server), ShadowToast.getTextOfLatestToast());
        assertEquals(0, standIn.account.balance.compareTo(new BigDecimal("10")));
    }

    @Test
    public void pendingTopUpTakesTheServerStatus() throws Exception {
        // A top-up of an earlier session that the server had still reported pending (status 2).
        SignedInStandIn.off(() -> {
            AppDatabase.get().topUpLogDao().insert(new TopUpLog(7, "8801755555555", "100", 2, new Date()));
            return null;
        });
        TopUpEngine2.host = "127.0.0.1";
        TopUpEngine2.port = standIn.server.topUp.port();
        TopUpEngine2.userName = SignedInStandIn.USER;

        Robolectric.buildActivity(TopUpLogReportActivity.class).setup();
        SignedInStandIn.until(() -> standIn.logged("status of top-up 7 asked"));
        int[][] pending = new int[1][];
        SignedInStandIn.until(() -> {
            try {
                pending[0] = SignedInStandIn.off(() -> AppDatabase.get().topUpLogDao().getPendingTopUpID());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return pending[0].length == 0;
        });

        assertEquals(0, pending[0].length);
    }
}
