/*
 * Job tests of DIDs, driven from the drawer's DID list against the test server, each between
 * SignedIn.start and SignedIn.stop. One test follows Add to the list of offered DIDs, buys the
 * first offer and expects three things: the failure toast, the server's unpaid refusal for this
 * account and no result from the add screen. The other gives the account DID before opening the
 * list. It then sets forwarding through the DID's dialog and releases the DID. Each step is
 * checked both in SignedIn.account (didForwarding, callerIds) and on the screen.
 */
package com.elvalio.itelmobiledialer.did;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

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

import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.User;

/**
 * The drawer's DIDs, then "Add new DID", list the numbers on offer; buying one is refused
 * as unpaid and nothing is added. A DID that the account holds forwards to the number typed in its
 * settings, and is released from there.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDidJobTest {
    /**
     * The DID the second test gives the account; its digits are also the text the test taps in the
     * list.
     */
    static final String DID = "8809612345678";

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void offeredDidPurchaseIsRefused() throws Exception {
        DIDListActivity dids = Drawer.go(SignedIn.home(), "My DID numbers");
        User.tap(dids.findViewById(R.id.addButton));
        // Add starts AddNewDIDActivity for a result; Robolectric only records that start, so the
        // test builds the screen from the recorded intent.
        Intent add = shadowOf(dids).getNextStartedActivityForResult().intent;
        assertEquals(AddNewDIDActivity.class.getName(), add.getComponent().getClassName());

        AddNewDIDActivity activity = Robolectric.buildActivity(AddNewDIDActivity.class, add).setup().get();
        RecyclerView list = activity.findViewById(R.id.didList);
        // The offers load asynchronously: a drawn child and at least one row are both needed
        // before the first child's buy button can be tapped.
        assertTrue(SignedIn.await(() -> list.getChildCount() > 0 && User.rows(list) > 0));
        // Earlier toasts are cleared so the wait below sees only the purchase's toast.
        ShadowToast.reset();
        User.tap(list.getChildAt(0).findViewById(R.id.btn_did_buy));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        // The positive button confirms the purchase.
        User.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(SignedIn.await(() -> ShadowToast.getLatestToast() != null));

        assertEquals(activity.getString(R.string.did_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(l -> l.contains("purchase by account " + SignedIn.account.accountId + " refused: unpaid")));
        // A result code of 0 is Activity.RESULT_CANCELED, so the add screen reports no new DID
        // back to the list.
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void heldDidForwardsAndIsReleased() throws Exception {
        // the provider has assigned the account a DID
        SignedIn.account.callerIds.add(DID);
        DIDListActivity dids = Drawer.go(SignedIn.home(), "My DID numbers");
        RecyclerView list = dids.findViewById(R.id.didList);
        // Exactly one row is expected: the DID added above.
        assertTrue(SignedIn.await(() -> User.rows(list) == 1));
        User.tap(list, DID);

        // The DID's page must be laid out, with a width above zero, before its forward field can
        // be tapped.
        assertTrue(SignedIn.await(() -> dids.findViewById(R.id.forwardNumber) != null && dids.findViewById(R.id.forwardNumber).getWidth() > 0));
        User.tap(dids.findViewById(R.id.forwardNumber));
        AlertDialog forward = (AlertDialog) ShadowDialog.getLatestDialog();
        User.type(forward.findViewById(R.id.etNumber), "1711111111");
        // the number goes out under the country code that the dialog shows
        String to = ((TextView) forward.findViewById(R.id.countryCode)).getText().toString().substring(1) + "1711111111";
        // With "+880" shown, substring(1) drops the plus, giving 880 + 1711111111 = 8801711111111.
        assertEquals("the user's country", "8801711111111", to);
        User.tap(forward.getButton(DialogInterface.BUTTON_POSITIVE));
        // Forwarding counts as set only when the account's didForwarding maps the DID to that full
        // number.
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> to.equals(SignedIn.account.didForwarding.get(DID))));
        assertTrue(User.texts(dids.findViewById(R.id.forwardNumber)).contains(to));

        User.tap(dids.findViewById(R.id.releaseButton));
        AlertDialog release = (AlertDialog) ShadowDialog.getLatestDialog();
        User.tap(release.getButton(DialogInterface.BUTTON_POSITIVE));
        // The release counts as done only when the DID has left the account's callerIds.
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> !SignedIn.account.callerIds.contains(DID)));
        // the list that shows once the server has answered (the DID's page gives way to it)
        assertTrue(SignedIn.await(() -> {
            RecyclerView shown = dids.findViewById(R.id.didList);
            return shown != null && shown.isShown() && shown.getChildCount() == 0;
        }));
        // With no DID left, the empty-list text must be visible.
        User.seen(dids.findViewById(R.id.no_did));
    }
}
