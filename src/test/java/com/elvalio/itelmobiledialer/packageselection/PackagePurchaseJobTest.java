package com.elvalio.itelmobiledialer.packageselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import app.purchase.menu.PurchaseFragment;
import app.recharge.ui.SignedInStandIn;
import h.c0.e.contacts.UserSession;

/** Job 80: the packages on offer are listed; buying one stops at the payment gateway, which takes no payment; nothing is bought. */
@RunWith(RobolectricTestRunner.class)
public class PackagePurchaseJobTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        standIn.server.setBalanceForTest(SignedInStandIn.USER, "10");
        standIn.account.token = "token-of-test";
        UserSession.putString(UserSession.KEY_TOKEN, "token-of-test");
        UserSession.putString(UserSession.KEY_ACCOUNT_ID, standIn.account.accountId);
        UserSession.putString(UserSession.KEY_BALANCE, "10.00");
        Map<String, Object> offer = new HashMap<>();
        offer.put("packageId", "7");
        offer.put("packageName", "Test Minute Plan");
        offer.put("packageValue", "4.99");
        offer.put("groupId", "9");
        offer.put("groupName", "Minute plans");
        offer.put("packageType", "1");
        offer.put("validityPeriod", "30");
        standIn.server.billing.offeredPackages.add(offer);
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void offeredPackageIsListedAndPurchaseStopsUnpaid() throws Exception {
        PackageHomeActivity activity = Robolectric.buildActivity(PackageHomeActivity.class).setup().get();
        PurchaseFragment menu = (PurchaseFragment) activity.getFragmentManager().findFragmentByTag("global_number_fragment_Two");
        SignedInStandIn.until(() -> !menu.adapter.groups.isEmpty() && menu.adapter.groups.get(0).itemCount() > 0);
        RecyclerView list = menu.getView().findViewById(R.id.recycler_view_purchased_packages);
        assertEquals("Minute plans", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview_title)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.karumi.dexter.R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder items = list.findViewHolderForAdapterPosition(1);
        assertEquals("Test Minute Plan", ((TextView) items.itemView.findViewById(R.id.textview_title)).getText().toString());
        items.itemView.findViewById(R.id.buttonPurchaseItem).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedInStandIn.until(() -> message().startsWith("Failed"));

        assertTrue(standIn.log.toString(), standIn.logged("payment gateway for package 7"));
        assertEquals("Failed to initiate purchase. Retrieving gateway type failed.", message());
        assertFalse(standIn.logged("package purchase"));
        assertEquals(0, standIn.account.balance.compareTo(new BigDecimal("10")));
    }

    static String message() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
