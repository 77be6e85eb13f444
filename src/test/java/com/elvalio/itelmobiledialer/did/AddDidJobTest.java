package com.elvalio.itelmobiledialer.did;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.recharge.ui.SignedInStandIn;
import h.c0.e.contacts.UserSession;

/** Job 44: "Add new DID" lists the numbers on offer; buying one is refused as unpaid and nothing is added. */
@RunWith(RobolectricTestRunner.class)
public class AddDidJobTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        UserSession.putString(UserSession.KEY_PARENT_ACCOUNT_ID, standIn.account.accountId);
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void offeredDidPurchaseIsRefused() throws Exception {
        DIDListActivity dids = Robolectric.buildActivity(DIDListActivity.class).setup().get();
        dids.findViewById(R.id.addButton).performClick();
        Intent add = shadowOf(dids).getNextStartedActivityForResult().intent;
        assertEquals(AddNewDIDActivity.class.getName(), add.getComponent().getClassName());

        AddNewDIDActivity activity = Robolectric.buildActivity(AddNewDIDActivity.class, add).setup().get();
        RecyclerView list = activity.findViewById(R.id.didList);
        SignedInStandIn.until(() -> list.getChildCount() > 0);
        ShadowToast.reset();
        list.getChildAt(0).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedInStandIn.until(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.did_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.log.toString(), standIn.logged("refused: unpaid"));
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
