package com.elvalio.itelmobiledialer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The home screen's drawer, its menu and its update prompt. */
@RunWith(RobolectricTestRunner.class)
public class DashboardDrawerJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** The drawer's menu: each item shows its label and opens its screen; Chats shows its tab. */
    @Test
    public void drawerItemsOpenTheirScreens() {
        KloudTalkDashboardActivity home = SignedIn.home();
        String[] items = {"Calls", "CallLogListActivity", "My account", "AccountActivityKloudTalk", "Edit profile", "KloudTalkEditProfileActivity",
                "Contacts", "ContactListActivity", "Rates", "RateShowActivity", "Recharge", "RechargeOptionsActivity",
                "Packages", "PackageHomeActivity", "Balance transfer", "BalanceTransferActivity", "Mobile Top-Up", "MobileTopUpActivity",
                "My DID numbers", "DIDListActivity", "Access number", "AccessNumberSettingActivity", "Caller ID", "CallerIDSelectionActivity",
                "Refer friends", "ReferralActivity", "Invite", "InviteFriendActivity", "Support", "HelpAndSupportActivity",
                "Settings", "SettingsActivity", "About", "AboutActivity"};
        for (int i = 0; i < items.length; i += 2) {
            Drawer.tap(home, items[i]);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(items[i], items[i + 1], next.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
        Drawer.tap(home, "Chats");
        assertEquals(2, home.tabLayout.getSelectedTabPosition());
    }

    /** The status picked in the drawer shows there and reaches the server with the next registration, which the server still takes. */
    @Test
    public void presencePickedInDrawerReachesServerAndStaysRegistered() throws Exception {
        KloudTalkDashboardActivity home = SignedIn.home();
        assertTrue(SignedIn.serverLog.toString(), within(30, () -> SignedIn.account.isOnline()));
        Drawer.tap(home, "Online");
        User.tap(showing("Busy"), "Away");
        assertEquals("Away", home.presenceStatusText.getText().toString());
        assertTrue(SignedIn.serverLog.toString(), within(45, () -> "away".equals(SignedIn.account.presence)));
        assertTrue(SignedIn.account.isOnline());
        assertFalse(SignedIn.serverLog.toString(), SignedIn.serverLog.toString().contains("wrong password"));
    }

    /** Log out tells the server the user leaves and starts over at the splash screen. */
    @Test
    public void logOutUnregistersAndStartsOver() throws Exception {
        KloudTalkDashboardActivity home = SignedIn.home();
        assertTrue(SignedIn.serverLog.toString(), within(30, () -> SignedIn.account.isOnline()));
        Drawer.tap(home, "Log out");
        User.tap(showing("Do you want to log out?"), "Yes");
        assertTrue(SignedIn.serverLog.toString(), within(10, () -> SignedIn.serverLog.toString().contains(SignedIn.NUMBER + " unregistered")));
        assertFalse(SignedIn.account.isOnline());
        Activity next = User.next(home);
        assertTrue(next instanceof SplashScreenActivity);
        assertTrue(home.isFinishing());
    }

    /** A newer version that the server offers brings the update prompt; "don't show again" keeps it away. */
    @Test
    public void newerVersionFromServerPromptsUntilTurnedOff() throws Exception {
        SignedIn.server.dialerVersion = "9.9";
        KloudTalkDashboardActivity home = SignedIn.home();
        Dialog prompt = home.dialog;
        assertTrue(prompt.isShowing());
        assertEquals("Version 9.9", ((TextView) prompt.findViewById(R.id.tvUpdateMessage)).getText().toString());
        User.tap(prompt.findViewById(R.id.cbDoNotShowAgain));
        User.tap(prompt.findViewById(R.id.btnUpdateLater));
        assertFalse(prompt.isShowing());
        KloudTalkDashboardActivity again = (KloudTalkDashboardActivity) ProgramStart.run("", 1);
        assertNull(again.dialog);
    }

    /** Mandatory: the prompt offers no "later", and its update button opens the server's download address. */
    @Test
    public void mandatoryUpdateOpensTheDownloadAddress() {
        SignedIn.server.dialerVersion = "9.9";
        SignedIn.server.mandatoryUpdate = true;
        SignedIn.server.updateUrl = "https://example.org/dialer.apk";
        KloudTalkDashboardActivity home = SignedIn.home();
        Dialog prompt = home.dialog;
        assertTrue(prompt.isShowing());
        assertFalse(prompt.findViewById(R.id.btnUpdateLater).isShown());
        User.tap(prompt.findViewById(R.id.btnUpdateNow));
        Intent open = shadowOf(home).getNextStartedActivity();
        while (open != null && !Intent.ACTION_VIEW.equals(open.getAction())) {
            open = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(Uri.parse("https://example.org/dialer.apk"), open.getData());
        assertFalse(prompt.isShowing());
    }

    /** The update rule: the server's version "1.0" (the installed one) brings no prompt. */
    @Test
    public void noPromptForTheInstalledVersion() {
        assertNull(SignedIn.home().dialog);
    }

    /** The drawer shows the balance that the server holds, and a new one when the user comes back to the home screen. */
    @Test
    public void drawerShowsTheServersBalanceAndItsChange() throws Exception {
        SignedIn.account.balance = new java.math.BigDecimal("5.00");
        KloudTalkDashboardActivity home = SignedIn.home();
        TextView balance = home.navigationView.findViewById(R.id.tvBalance);
        Drawer.open(home);
        assertTrue(balance.getText().toString(), within(20, () -> balance.getText().toString().startsWith("5.00")));
        SignedIn.account.balance = new java.math.BigDecimal("3.25");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertTrue(balance.getText().toString(), within(20, () -> balance.getText().toString().startsWith("3.25")));
        User.seen(balance);
        assertEquals("3.25 USD", balance.getText().toString());
    }

    /** The window of the dialog that shows {@code text}. */
    public static View showing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && User.find(dialog.getWindow().getDecorView(), text) != null) return dialog.getWindow().getDecorView();
        }
        throw new AssertionError("no dialog shows \"" + text + "\"");
    }

    /** Runs the main looper until {@code done} holds or {@code seconds} pass (the server answers on other threads). */
    public static boolean within(int seconds, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            User.idle(50);
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
