package com.elvalio.itelmobiledialer.packageselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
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
import java.util.HashMap;
import java.util.Map;

/**
 * From the drawer's packages, the package the account holds is listed, and the packages on
 * offer; buying one with no credit is refused with the reason; with credit, the server has no payment
 * gateway for it, and that is told; nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class PackagePurchaseJobTest {

    static Map<String, Object> plan(String id, String name) {
        Map<String, Object> plan = new HashMap<>();
        plan.put("packageId", id);
        plan.put("packageName", name);
        plan.put("packageValue", "4.99");
        plan.put("groupId", "9");
        plan.put("groupName", "Minute plans");
        plan.put("packageType", "2");
        plan.put("unusedMin", "120");
        plan.put("validityPeriod", "30");
        return plan;
    }

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        // the provider's catalogue, and a plan the account was sold (the test's own call: none is sold here)
        SignedIn.server.billing.offeredPackages.add(plan("7", "Test Minute Plan"));
        SignedIn.account.packages.add(plan("3", "Held Minute Plan"));
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** From the drawer's packages: the held one listed, then the offered group opened and the offer's purchase button tapped. */
    static void buyOffered(KloudTalkDashboardActivity home) throws Exception {
        PackageHomeActivity packages = Drawer.go(home, "Packages");
        View screen = packages.getWindow().getDecorView();
        assertTrue(User.texts(screen).toString(), SignedIn.await(() -> User.find(screen, "Held Minute Plan") != null
                && User.find(screen, "Minute plans") != null));
        assertTrue(User.texts(screen).contains("Minutes left: 120"));

        User.tap(User.find(screen, "Minute plans"));
        assertTrue(SignedIn.await(() -> User.find(screen, "Test Minute Plan") != null));
        View offer = (View) User.find(screen, "Test Minute Plan").getParent();
        while (offer.findViewById(R.id.buttonPurchaseItem) == null) offer = (View) offer.getParent();
        Dialog before = ShadowDialog.getLatestDialog();
        User.tap(offer.findViewById(R.id.buttonPurchaseItem));
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void heldAndOfferedPackagesAreListedAndPurchaseWithoutCreditRefused() throws Exception {
        buyOffered(SignedIn.home());

        assertEquals("You do not have sufficient balance to purchase this package", message());
        assertFalse(SignedIn.serverLog.stream().anyMatch(l -> l.contains("package purchase") || l.contains("payment gateway for package")));
        assertTrue(SignedIn.account.packages.stream().noneMatch(p -> "7".equals(p.get("packageId"))));
    }

    /** With credit that the drawer shows, the confirmed purchase asks the server for its payment gateway: there is none, and it is told. */
    @Test
    public void purchaseWithCreditIsRefusedByTheServer() throws Exception {
        SignedIn.account.balance = new BigDecimal("10.00");
        KloudTalkDashboardActivity home = SignedIn.home();
        TextView balance = home.navigationView.findViewById(R.id.tvBalance);
        Drawer.open(home);
        assertTrue(balance.getText().toString(), SignedIn.await(() -> balance.getText().toString().startsWith("10.00")));
        buyOffered(home);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(message(), message().contains("Test Minute Plan"));
        User.tap(((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> SignedIn.serverLog.stream().anyMatch(l -> l.endsWith(
                "payment gateway for package 7 asked by " + SignedIn.NUMBER + ": none, unpaid"))));
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("Failed to initiate purchase. Retrieving gateway type failed.", message());
        assertTrue(SignedIn.account.packages.stream().noneMatch(p -> "7".equals(p.get("packageId"))));
    }

    /** A held minute plan that the server lists without the minutes left: its row still shows the plan's description. */
    @Test
    public void heldPlanWithoutMinutesLeftShowsItsDescription() throws Exception {
        Map<String, Object> night = plan("4", "Night Minute Plan");
        night.remove("unusedMin");
        night.put("subtitle", "Calls after 10 pm");
        SignedIn.account.packages.add(night);
        PackageHomeActivity packages = Drawer.go(SignedIn.home(), "Packages");
        View screen = packages.getWindow().getDecorView();
        assertTrue(User.texts(screen).toString(), SignedIn.await(() -> User.find(screen, "Night Minute Plan") != null));
        assertTrue(User.texts(screen).toString(), User.texts(screen).contains("Calls after 10 pm"));
    }

    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
