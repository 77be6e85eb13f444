/*
 * Maps drawer menu ids to activity classes in one place, screenOf, which both the click handler
 * and the visibility pass consult, so the visible leaf items are the ones with a screen to open.
 * nav_chats is the only id handled without an activity: it switches tabs when the host is a
 * BaseDashboardActivity. The file also hands out the file that AppLogger keeps, for callers that
 * need the file itself.
 */
package com.elvalio.itelmobiledialer.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberSettingActivity;
import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberWithCallerIdSettingsActivity;
import com.elvalio.itelmobiledialer.account.AboutActivity;
import com.elvalio.itelmobiledialer.account.AccountActivityKloudTalk;
import com.elvalio.itelmobiledialer.account.HelpAndSupportActivity;
import com.elvalio.itelmobiledialer.account.SettingsActivity;
import com.elvalio.itelmobiledialer.account.editProfile.KloudTalkEditProfileActivity;
import com.elvalio.itelmobiledialer.balanceTransfer.BalanceTransferActivity;
import com.elvalio.itelmobiledialer.callog.callLogList.CallLogListActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactListActivity;
import com.elvalio.itelmobiledialer.did.CallerIDSelectionActivity;
import com.elvalio.itelmobiledialer.did.DIDListActivity;
import com.elvalio.itelmobiledialer.packageselection.PackageHomeActivity;
import com.elvalio.itelmobiledialer.rates.RateShowActivity;
import com.elvalio.itelmobiledialer.recharge.RechargeOptionsActivity;
import com.elvalio.itelmobiledialer.referral.InviteFriendActivity;
import com.elvalio.itelmobiledialer.referral.ReferralActivity;
import com.elvalio.itelmobiledialer.topup.MobileTopUpActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import java.io.File;

import app.dashboard.handlers.BaseDashboardActivity;

/**
 * The dashboards' navigation drawer: each nav_ item of the drawer's menu opens the screen that the
 * dashboards' other entries open for it (the More tab, the drawer's rows, the contacts button; calls
 * the call list with its dial pad button), or shows the dashboard's chats tab; items that name no
 * screen here are hidden.
 */
public class NavigationMenuHandler {

    /**
     * Opens the mapped screen on top of the caller. Ids without a screen fall through to the tab
     * switch, and any other id, or any unmapped id when the caller is not a dashboard, is ignored.
     */
    public static void navigateByMenuItem(int id, Activity activity) {
        Class<?> screen = screenOf(id);
        if (screen != null) {
            activity.startActivity(new Intent(activity, screen));
        } else if (activity instanceof BaseDashboardActivity) {
            // -1 means no tab; only nav_chats maps to one, chatsTabIndex, which selectPosition
            // then shows.
            int tab = id == R.id.nav_chats ? BaseDashboardActivity.chatsTabIndex : -1;
            if (tab >= 0) ((BaseDashboardActivity) activity).selectPosition(tab);
        }
    }

    /**
     * Walks only the top-level items of the menu; items inside a submenu are not visited, so they
     * keep whatever visibility they had.
     */
    public static void updateNavMenuVisibility(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            int id = item.getItemId();
            // An item stays visible if it has a submenu, has a screen in screenOf or is the chats
            // item; every other item is hidden, so a new drawer entry stays invisible until it is
            // added to screenOf.
            item.setVisible(item.hasSubMenu() || screenOf(id) != null || id == R.id.nav_chats);
        }
    }

    /**
     * Returns null for any id not listed; account_callerid_option is the one id here without the
     * nav_ prefix.
     */
    static Class<?> screenOf(int id) {
        if (id == R.id.nav_calls) return CallLogListActivity.class;
        if (id == R.id.nav_account) return AccountActivityKloudTalk.class;
        if (id == R.id.nav_profile) return KloudTalkEditProfileActivity.class;
        if (id == R.id.nav_contacts) return ContactListActivity.class;
        if (id == R.id.nav_rates) return RateShowActivity.class;
        if (id == R.id.nav_recharge) return RechargeOptionsActivity.class;
        if (id == R.id.nav_packages) return PackageHomeActivity.class;
        if (id == R.id.nav_balance_transfer) return BalanceTransferActivity.class;
        if (id == R.id.nav_topup) return MobileTopUpActivity.class;
        if (id == R.id.nav_did) return DIDListActivity.class;
        if (id == R.id.nav_access_number) return AccessNumberSettingActivity.class;
        if (id == R.id.account_callerid_option) return AccessNumberWithCallerIdSettingsActivity.class;
        if (id == R.id.nav_caller_id) return CallerIDSelectionActivity.class;
        if (id == R.id.nav_refer) return ReferralActivity.class;
        if (id == R.id.nav_invite) return InviteFriendActivity.class;
        if (id == R.id.nav_support) return HelpAndSupportActivity.class;
        if (id == R.id.nav_settings) return SettingsActivity.class;
        if (id == R.id.nav_about) return AboutActivity.class;
        return null;
    }

    /** The app log that AppLogger.write appends to, if it keeps one. */
    public static File getLogFile() {
        // Null when no AppLogger instance exists, in which case callers get no file.
        AppLogger logger = AppLogger.instance;
        return logger == null ? null : logger.logFile;
    }

    /**
     * Gives the same file as getLogFile.
     */
    public static File getSdkLogFile() {
        return getLogFile();
    }
}
