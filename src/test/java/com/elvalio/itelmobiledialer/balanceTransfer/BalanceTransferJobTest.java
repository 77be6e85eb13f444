package com.elvalio.itelmobiledialer.balanceTransfer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.recharge.ui.SignedInStandIn;
import server.ServerState;

/** Job 81: balance sent from the contact's "send credit" screen moves from the user to the receiver. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTransferJobTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void transferMovesBalanceToReceiver() throws Exception {
        standIn.server.setBalanceForTest(SignedInStandIn.USER, "10");
        ServerState.Account receiver = standIn.server.state.createAccount("8801700000002");
        // As AmberContactDetailsActivity.sendCredit builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceTransferActivity.class).putExtra("number", receiver.number);
        BalanceTransferActivity activity = Robolectric.buildActivity(BalanceTransferActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.etAmount)).setText("2.50");
        activity.findViewById(R.id.bTransfer).performClick();
        SignedInStandIn.until(() -> activity.transferButton.getVisibility() == View.VISIBLE);

        assertEquals(standIn.log.toString(), "2.50", receiver.balance.toPlainString());
        assertEquals("7.50", standIn.account.balance.toPlainString());
        assertEquals("", activity.amountInput.getText().toString());
    }
}
