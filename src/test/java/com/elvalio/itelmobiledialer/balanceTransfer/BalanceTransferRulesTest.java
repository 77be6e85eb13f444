package com.elvalio.itelmobiledialer.balanceTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;

import app.recharge.ui.SignedInStandIn;
import server.ServerState;

/** The rules the balance transfer rests on: what is refused before sending, and a refusal from the server. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTransferRulesTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    BalanceTransferActivity open(String receiver) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceTransferActivity.class).putExtra("number", receiver);
        return Robolectric.buildActivity(BalanceTransferActivity.class, intent).setup().get();
    }

    static String snackbar(BalanceTransferActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void ownNumberAndBadAmountAreRefusedBeforeSending() throws Exception {
        BalanceTransferActivity activity = open(SignedInStandIn.USER);
        ((EditText) activity.findViewById(R.id.etAmount)).setText("1");
        activity.findViewById(R.id.bTransfer).performClick();
        assertEquals(activity.getString(R.string.cannotTransferToOwnAccount), snackbar(activity));

        activity = open("8801700000002");
        for (String amount : new String[]{"", "0", "-5", "abc"}) {
            ((EditText) activity.findViewById(R.id.etAmount)).setText(amount);
            activity.findViewById(R.id.bTransfer).performClick();
            assertEquals(amount, activity.getString(R.string.invalidAmount), snackbar(activity));
        }
        assertEquals(View.VISIBLE, activity.transferButton.getVisibility());
        assertFalse(standIn.logged("balance transfer"));
    }

    @Test
    public void serverRefusalIsShownAndNothingMoves() throws Exception {
        ServerState.Account receiver = standIn.server.state.createAccount("8801700000002");
        BalanceTransferActivity activity = open(receiver.number);
        ((EditText) activity.findViewById(R.id.etAmount)).setText("3");
        activity.findViewById(R.id.bTransfer).performClick();
        SignedInStandIn.until(() -> activity.transferButton.getVisibility() == View.VISIBLE);

        assertEquals("Insufficient balance", snackbar(activity));
        assertEquals("0.00", receiver.balance.toPlainString());
    }
}
