package app.topup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.elvalio.itelmobiledialer.topup.ConfirmTopUpActivity;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.net.ServerSocket;

import app.recharge.ui.SignedInStandIn;

/** Job 82: confirming an airtime top-up sends it to the top-up port; where no top-up server answers, the user is told and nothing is spent. */
@RunWith(RobolectricTestRunner.class)
public class AirtimeTopUpJobTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        standIn.server.setBalanceForTest(SignedInStandIn.USER, "10");
        // The top-up address that provisioning sets (DialerService): loopback, where no top-up server listens.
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
    public void topUpWithoutServerIsNotSent() throws Exception {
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
}
