/*
 * Builds a two-page dashboard (chats and calls) over BaseDashboardActivity with a side navigation
 * drawer whose header shows the user's picture, name, number, presence note and balance, read from
 * UserSession. onCreate wires the drawer toggle and header views, sets drawer menu visibility,
 * sets up the pager, snackbar and page listener, then reads two log files and hands each one's
 * text to AppLogger. updateNavHeader and updateBalance write to the header views found in
 * onCreate, so they depend on onCreate having run. Drawer item clicks reset navigation and clear
 * the session before NavigationMenuHandler acts on the item.
 */
package com.elvalio.itelmobiledialer.dashboard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.message.util.AppConfig;
import app.ui.FragmentListAdapter;
import app.dialer.ui.AppUtils;
import app.calllog.ui.CallLogFragment;
import app.chat.actions.ChatListControllerFragment;
import app.dashboard.handlers.BaseDashboardActivity;
import h.c0.e.contacts.UserSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Implements the NavigationView listener so that drawer menu clicks reach
 * onNavigationItemSelected, which is registered in onCreate.
 */
@SuppressLint("SetTextI18n")
public class FoxDashboardActivity extends BaseDashboardActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both are found in onCreate. onOptionsItemSelected opens drawerLayout, and the header lookups
     * go through navView.
     */
    public DrawerLayout drawerLayout;
    public NavigationView navView;

    /**
     * These and the labels below come from navView's first header view in onCreate.
     * updateNavHeader fills them.
     */
    public RoundedImageView profilePicture;
    public ImageView profileBackground;

    /**
     * The only header label that updateNavHeader checks for null.
     */
    public TextView numberLabel;
    public TextView balanceLabel;
    /**
     * Each "Back" label is given the same text as its front counterpart whenever either is
     * written.
     */
    public TextView balanceBackLabel;

    public TextView callsBadge;

    public TextView chatsLabel;
    public TextView callsLabel;
    public TextView contactsLabel;

    /**
     * Unlike the calls badge, this one is GONE at zero, so it takes no space.
     */
    public TextView chatsBadge;
    public TextView presenceNote;
    public TextView presenceNoteBack;
    public TextView nameLabel;
    public TextView nameBackLabel;

    public TabLayout.Tab chatsTab;
    public TabLayout.Tab callsTab;
    public TabLayout.Tab contactsTab;

    @Override
    public void onTabsReady() {
    }

    @Override
    public void updateTabIcon() {
        // PAGE_CONTACTS is -1 here, so the contacts branch is taken only if currentPage is -1.
        if (currentPage == PAGE_CALLS) {
            tabIcon.setImageResource(R.drawable.ic_dialpad);
        } else if (currentPage == PAGE_CHATS) {
            tabIcon.setImageResource(R.drawable.ic_chat);
        } else if (currentPage == PAGE_CONTACTS) {
            tabIcon.setImageResource(R.drawable.ic_add_contact);
        }
    }

    @Override
    public void updateNavHeader() {
        // The person drawable is passed to ImageUtil together with the stored picture path.
        ImageUtil.loadImagePath(this, UserSession.getProfilePicPath(), profilePicture, R.drawable.person);
        profileBackground.setImageResource(R.drawable.nav_header_bg);

        nameLabel.setText(UserSession.getDisplayName());
        if (numberLabel != null) {
            numberLabel.setText(UserSession.getNumber());
        }
        nameBackLabel.setText(UserSession.getDisplayName());

        // Looked up afresh on each call and may be null, which is why both branches guard it.
        View presenceNoteHolder = navView.getHeaderView(0).findViewById(R.id.presenceNoteHolder);

        // When presence is off, the note texts are left as they were and only the holder is
        // hidden.
        if (AppConfig.presenceEnabled) {
            presenceNote.setText(UserSession.getPresenceNote());
            presenceNoteBack.setText(UserSession.getPresenceNote());
            if (presenceNoteHolder != null) {
                presenceNoteHolder.setVisibility(View.VISIBLE);
            }
        } else {
            if (presenceNoteHolder != null) {
                presenceNoteHolder.setVisibility(View.GONE);
            }
        }

        // With balance 5.00 and currency USD this reads "<balance_colon text> 5.00 USD". Keep it
        // in step with updateBalance, which writes the same text.
        balanceLabel.setText(String.format("%s %s %s", getString(R.string.balance_colon), UserSession.getBalance(), AppUtils.getCurrency()));
        // Sets the same text as the line above on the back label.
        balanceBackLabel.setText(String.format("%s %s %s", getString(R.string.balance_colon), UserSession.getBalance(), AppUtils.getCurrency()));
    }

    @Override
    public void bindTabViews() {
        chatsLabel = chatsTab.getCustomView().findViewById(R.id.tvTabLabel);
        chatsLabel.setText(getString(R.string.chats));

        callsLabel = callsTab.getCustomView().findViewById(R.id.tvTabLabel);
        callsLabel.setText(getString(R.string.calls));

        contactsLabel = contactsTab.getCustomView().findViewById(R.id.tvTabLabel);
        contactsLabel.setText(getString(R.string.contacts));

        // Kept in a field because updateChatsBadge shows the count on this tab.
        chatsBadge = chatsTab.getCustomView().findViewById(R.id.tvTabBadge);
        callsBadge = callsTab.getCustomView().findViewById(R.id.tvTabBadge);
        TextView contactsBadge = contactsTab.getCustomView().findViewById(R.id.tvTabBadge);

        contactsBadge.setVisibility(View.GONE);
    }

    @Override
    public void setupTabs() {
        tabLayout = findViewById(R.id.tabLayout);

        callsTab = tabLayout.newTab();
        callsTab.setCustomView(R.layout.badge_tab_layout);
        chatsTab = tabLayout.newTab();
        chatsTab.setCustomView(R.layout.badge_tab_layout);
        // the contacts tab is created for its views but not shown
        contactsTab = tabLayout.newTab();
        contactsTab.setCustomView(R.layout.badge_tab_layout);

        // Only two tabs are added, chats at 0 and calls at 1, which matches PAGE_CHATS and
        // PAGE_CALLS.
        tabLayout.addTab(chatsTab);
        tabLayout.addTab(callsTab);

        // Clearing first keeps a repeated setupTabs from adding this listener a second time.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void setupFragments() {
        // Two fragments give pager positions 0 (chat list) and 1 (call log).
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new ChatListControllerFragment());
        pagerAdapter.fragments.add(CallLogFragment.newDefaultInstance());
    }

    @Override
    public void initPageConstants() {
        // PAGE_CONTACTS is -1, which no pager position or tab index can equal.
        PAGE_COUNT = 2;
        PAGE_CALLS = 1;
        PAGE_CHATS = 0;
        PAGE_CONTACTS = -1;
        currentPage = PAGE_CHATS;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Navigation state and the session are cleared before the handler acts on the chosen item.
        resetNavigation();
        appState.getSessionManager().clearSession();

        NavigationMenuHandler.navigateByMenuItem(id, this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The drawer closes after navigation starts. Returning true marks the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void selectCallsTab() {
        // Selects the tab directly, since this layout has no bottom navigation.
        tabLayout.selectTab(callsTab, true);
    }

    @Override
    public void updateBalance() {
        // Produces the same text as updateNavHeader, for example "<balance_colon text> 5.00 USD".
        balanceLabel.setText(String.format("%s %s %s", getString(R.string.balance_colon), UserSession.getBalance(), AppUtils.getCurrency()));
        balanceBackLabel.setText(String.format("%s %s %s", getString(R.string.balance_colon), UserSession.getBalance(), AppUtils.getCurrency()));
    }

    @Override
    public void toggleSnackbar(boolean show) {
        // true dismisses a visible snackbar. false passes a hidden one to
        // AppUtils.checkInternetAndRetry. A null snackbar is ignored.
        if (show) {
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }
        } else {
            if (snackbar != null && !snackbar.isShown()) {
                AppUtils.checkInternetAndRetry(this, snackbar);
            }
        }
    }

    @Override
    public void updateChatsBadge(int count) {
        // count 12 shows "12". Zero hides the badge with GONE.
        if (count != 0) {
            chatsBadge.setVisibility(View.VISIBLE);
            chatsBadge.setText(String.valueOf(count));
        } else {
            chatsBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCallsBadge(int count) {
        // Zero uses INVISIBLE, which keeps the badge's space. Locale.ENGLISH keeps the digits
        // ASCII.
        if (count != 0) {
            callsBadge.setVisibility(View.VISIBLE);
            callsBadge.setText(String.format(Locale.ENGLISH, "%d", count));
        } else {
            callsBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_layout_fox);

        // The toolbar must be set up before the drawer toggle below, which takes it as an
        // argument.
        setupToolbar();

        drawerLayout = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar indicator match the drawer's current open or closed state.
        toggle.syncState();

        navView = findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(this);

        profilePicture = navView.getHeaderView(0).findViewById(R.id.ivProfilePicture);
        profileBackground = navView.getHeaderView(0).findViewById(R.id.ivProfilePictureBigBackground);

        nameLabel = navView.getHeaderView(0).findViewById(R.id.tvName);
        numberLabel = navView.getHeaderView(0).findViewById(R.id.tvNumber);
        nameBackLabel = navView.getHeaderView(0).findViewById(R.id.tvNameBack);

        presenceNote = navView.getHeaderView(0).findViewById(R.id.tvPresenceNote);
        presenceNoteBack = navView.getHeaderView(0).findViewById(R.id.tvPresenceNoteBack);

        balanceLabel = navView.getHeaderView(0).findViewById(R.id.tvBalance);
        balanceBackLabel = navView.getHeaderView(0).findViewById(R.id.tvBalanceBack);

        // Which drawer items show is decided by NavigationMenuHandler from the menu alone.
        NavigationMenuHandler.updateNavMenuVisibility(navView.getMenu());

        initViewPager();
        setupSnackbar();
        setupPageListener();

        // Makes the framework rebuild the options menu.
        invalidateOptionsMenu();

        // Lines are joined without separators. The 20000-character limit is checked before each
        // append, so the text can exceed it by one line: at 19990 characters, a 50-character line
        // brings it to 20040, and the loop stops on the next pass. A null file or an IOException
        // leaves logText empty, and that empty text is still logged.
        String logText = "";
        try {
            File logFile = NavigationMenuHandler.getLogFile();
            if (logFile != null) {
                StringBuilder text = new StringBuilder();
                BufferedReader br = new BufferedReader(new FileReader(logFile));
                String line;

                while ((line = br.readLine()) != null) {
                    if (text.length() >= 20000) {
                        break;
                    }
                    text.append(line);
                }
                br.close();
                logText = text.toString();
            }
        } catch (IOException e) {
            // Read failures go to AppLogger here, while the second read below only prints its
            // stack trace.
            AppLogger.logException(e);
            e.printStackTrace();
        }
        AppLogger.logMessage(logText);

        // Reset so that a missing or failing SDK log is logged as empty instead of repeating the
        // first file's text.
        logText = "";
        try {
            File logFile = NavigationMenuHandler.getSdkLogFile();
            if (logFile != null) {
                StringBuilder text = new StringBuilder();
                BufferedReader br = new BufferedReader(new FileReader(logFile));
                String line;

                while ((line = br.readLine()) != null) {
                    if (text.length() >= 20000) {
                        break;
                    }
                    text.append(line);
                }
                br.close();
                logText = text.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppLogger.logMessage(logText);
    }

    @Override
    public void onPause() {
        // These lifecycle overrides only call through to the superclass.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button opens the drawer from the left. Every other item goes to the superclass.
        if (id == android.R.id.home) {
            drawerLayout.openDrawer(Gravity.LEFT);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
