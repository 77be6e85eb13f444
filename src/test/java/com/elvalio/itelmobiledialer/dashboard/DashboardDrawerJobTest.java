package com.elvalio.itelmobiledialer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;

/** Jobs 16, 17, 20 and 83: the home screen's drawer and its update prompt. */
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

    /** Job 16: the status row's picker stores the choice, shows it and tells the service (which publishes it at registration). */
    @Test
    public void presencePickedInDrawerIsShownAndSentToService() throws Exception {
        KloudTalkDashboardActivity home = SignedIn.home();
        List<Intent> fromService = new ArrayList<>();
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fromService.add(intent);
            }
        }, new IntentFilter("com.elvalio.itelmobiledialer.messageintent"));
        home.navigationView.findViewById(R.id.rl_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("away", UserSession.getPresenceStatus());
        assertEquals(home.getString(R.string.away), home.presenceStatusText.getText().toString());
        assertTrue(fromService.stream().anyMatch(i -> i.hasExtra("changestatus")));
    }

    /** Job 17: log out drops the credentials and starts over at the splash screen. */
    @Test
    public void logOutForgetsCredentialsAndRestarts() {
        KloudTalkDashboardActivity home = SignedIn.home();
        home.navigationView.findViewById(R.id.tv_log_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UserSession.getUserName());
        assertEquals("", UserSession.getPassword());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** Job 20: a newer dialer version in the provisioning reply brings the update prompt on the home screen. */
    @Test
    public void newerVersionFromServerPromptsForUpdate() throws Exception {
        SignedIn.server.dialerVersion = "9.9";
        KloudTalkDashboardActivity home = SignedIn.home();
        Dialog prompt = home.dialog;
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        TextView message = prompt.findViewById(R.id.tvUpdateMessage);
        assertTrue(message.getText().toString().endsWith("9.9"));
    }

    /** Job 20, mandatory: the prompt offers no "later", and its update button opens the download address from provisioning. */
    @Test
    public void mandatoryUpdateOpensTheDownloadAddress() {
        SignedIn.server.dialerVersion = "9.9";
        SignedIn.server.mandatoryUpdate = true;
        SignedIn.server.updateUrl = "https://example.org/dialer.apk";
        KloudTalkDashboardActivity home = SignedIn.home();
        Dialog prompt = home.dialog;
        assertTrue(prompt.isShowing());
        assertEquals(View.GONE, prompt.findViewById(R.id.btnUpdateLater).getVisibility());
        prompt.findViewById(R.id.btnUpdateNow).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        while (open != null && !Intent.ACTION_VIEW.equals(open.getAction())) {
            open = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(Uri.parse("https://example.org/dialer.apk"), open.getData());
        assertFalse(prompt.isShowing());
    }

    /** The prompt's rules: the app's own version (the server's at first) and a user who chose "don't show again" get none. */
    @Test
    public void noPromptForBaseVersionOrWhenTurnedOff() {
        assertNull(SignedIn.home().dialog);
        SIPProvider.applyProvisioningAttribute(SIPProvider.getInstance(), 12, "9.9");
        DialerPreferences.putBoolean3("shownewversion", false);
        KloudTalkDashboardActivity again = Robolectric.buildActivity(KloudTalkDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.dialog);
    }

    /** Job 83: the drawer shows the stored balance, and the balance the service is told next. */
    @Test
    public void drawerShowsBalanceAndItsUpdate() {
        UserSession.putString(UserSession.KEY_BALANCE, "5.00");
        KloudTalkDashboardActivity home = SignedIn.home();
        TextView balance = home.navigationView.findViewById(R.id.tvBalance);
        assertTrue(balance.getText().toString(), balance.getText().toString().startsWith("5.00"));
        DialerService.instance.rateCallbacks.onBalanceLoaded("3.25", SIPProvider.BalanceSource.OTHERS);
        KloudTalkDashboardActivity again = Robolectric.buildActivity(KloudTalkDashboardActivity.class).setup().get();
        TextView updated = again.navigationView.findViewById(R.id.tvBalance);
        assertTrue(updated.getText().toString(), updated.getText().toString().startsWith("3.25"));
    }
}
