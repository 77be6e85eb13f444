/*
 * Runs a dashboard screen with a navigation drawer and a single chat tab by filling in the hooks
 * that BaseDashboardActivity declares. onCreate inflates the layout, ties the drawer toggle to the
 * toolbar and caches the drawer header's views. updateNavHeader and updateBalance later copy
 * UserSession data into those cached views. The tab indexes, the tab itself, the fragment adapter
 * and the chat badge are each set up in a separate override, and these share the tabLayout,
 * chatTab and badgeText fields.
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
import com.google.android.material.tabs.TabLayout;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.ui.FragmentListAdapter;
import app.chat.message.util.AppConfig;
import h.c0.e.contacts.UserSession;
import app.dashboard.handlers.BaseDashboardActivity;
import app.chat.actions.ChatListControllerFragment;
import app.dialer.ui.AppUtils;

@SuppressLint("SetTextI18n")
public class TelePortDashboardActivity extends BaseDashboardActivity implements NavigationView.OnNavigationItemSelectedListener {
    public DrawerLayout drawerLayout;
    public RoundedImageView profileImage;
    public ImageView profileBackgroundImage;
    /**
     * Each header value is shown twice, in a front view and a "Back" view, and every update writes
     * the same text to both.
     */
    public TextView nameText, nameBackText, presenceNoteText, presenceNoteBackText, balanceText, balanceBackText;
    public TabLayout.Tab chatTab;
    public TextView tabLabelText, badgeText;
    public NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_layout_teleport);
        setupToolbar();

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's home button to the drawer, and syncState draws the
        // indicator for the drawer's current open or closed state.
        ActionBarDrawerToggle tog = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(tog);
        tog.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // All header views come from header 0. These fields stay null until this point, so
        // updateNavHeader and updateBalance depend on onCreate having run first.
        profileImage = navigationView.getHeaderView(0).findViewById(R.id.ivProfilePicture);
        profileBackgroundImage = navigationView.getHeaderView(0).findViewById(R.id.ivProfilePictureBigBackground);
        nameText = navigationView.getHeaderView(0).findViewById(R.id.tvName);
        nameBackText = navigationView.getHeaderView(0).findViewById(R.id.tvNameBack);
        presenceNoteText = navigationView.getHeaderView(0).findViewById(R.id.tvPresenceNote);
        presenceNoteBackText = navigationView.getHeaderView(0).findViewById(R.id.tvPresenceNoteBack);
        balanceText = navigationView.getHeaderView(0).findViewById(R.id.tvBalance);
        balanceBackText = navigationView.getHeaderView(0).findViewById(R.id.tvBalanceBack);

        // Menu item visibility is adjusted before setupNavigationDrawer runs, so the drawer starts
        // with the filtered menu.
        NavigationMenuHandler.updateNavMenuVisibility(navigationView.getMenu());
        setupNavigationDrawer();

        setupNotifications();
        setupPresence();

        invalidateOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void initTabIndexes() {
        // Two tab slots are declared, with chat at 0 and dialpad at 1. Add-contact gets -1, which
        // no zero-based tab position uses, so a comparison against it matches only when currentTab
        // itself is -1.
        BaseDashboardActivity.tabCount = 2;
        BaseDashboardActivity.dialpadTabIndex = 1;
        BaseDashboardActivity.chatTabIndex = 0;
        BaseDashboardActivity.addContactTabIndex = -1;
        currentTab = BaseDashboardActivity.chatTabIndex;
    }

    @Override
    public void updateNavHeader() {
        String profilePicPath = UserSession.getProfilePicturePath();

        ImageUtil.loadImagePath(this, profilePicPath, profileImage, R.drawable.person);
        ImageUtil.loadImagePath(this, profilePicPath, profileBackgroundImage, R.drawable.person);

        nameText.setText(UserSession.getDisplayName());
        nameBackText.setText(UserSession.getDisplayName());

        // The holder is looked up on every call and null-checked, so a header layout without it
        // still gets its texts filled.
        View presenceNoteHolder = navigationView.getHeaderView(0).findViewById(R.id.presenceNoteHolder);

        if (AppConfig.presenceEnabled) {
            presenceNoteText.setText(UserSession.getPresenceNote());
            presenceNoteBackText.setText(UserSession.getPresenceNote());

            if (presenceNoteHolder != null)
                presenceNoteHolder.setVisibility(View.VISIBLE);
        } else if (presenceNoteHolder != null)
            presenceNoteHolder.setVisibility(View.GONE);

        // The format joins the label, the amount and the currency with single spaces, giving
        // "<label> <amount> <currency>".
        balanceText.setText(String.format("%s %s %s", getString(R.string.balance_colon), UserSession.getBalanceAmount(), AppUtils.getCurrency()));
        balanceBackText.setText(String.format("%s %s %s", getString(R.string.balance_colon), UserSession.getBalanceAmount(), AppUtils.getCurrency()));
    }

    @Override
    public void setupTabLayout() {
        tabLayout = findViewById(R.id.tabLayout);

        // Only one tab is created here, the chat tab. It uses the badge layout that setupChatTab
        // reads later.
        chatTab = tabLayout.newTab();
        chatTab.setCustomView(R.layout.badge_tab_layout);
        tabLayout.addTab(chatTab);

        // replace any registered tab listeners with this activity
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void setupViewPager() {
        // The adapter is stored in fragmentAdapter and gets only the chat list fragment, matching
        // the single tab.
        FragmentListAdapter adapter = fragmentAdapter = new FragmentListAdapter(getSupportFragmentManager());
        ChatListControllerFragment chatsFragment = new ChatListControllerFragment();
        adapter.fragments.add(chatsFragment);
    }

    @Override
    public void setupChatTab() {
        // chatTab must already be set by setupTabLayout, otherwise getCustomView is called on
        // null.
        View chatsTabView = chatTab.getCustomView();

        tabLabelText = chatsTabView.findViewById(R.id.tvTabLabel);
        tabLabelText.setText(getString(R.string.chats));
        badgeText = chatsTabView.findViewById(R.id.tvTabBadge);
    }

    @Override
    public void updateBalance() {
        balanceText.setText(String.format("%s %s %s", getString(R.string.balance_colon), UserSession.getBalanceAmount(), AppUtils.getCurrency()));
        balanceBackText.setText(String.format("%s %s %s", getString(R.string.balance_colon), UserSession.getBalanceAmount(), AppUtils.getCurrency()));
    }

    @Override
    public void setOfflineSnackbar(boolean show) {
        // When show is true, a visible snackbar is dismissed. When show is false, a snackbar that
        // isn't showing is passed to AppUtils.checkInternetAndRetry. A null snackbar makes both
        // branches do nothing.
        if (show) {
            if (snackbar != null && snackbar.isShown())
                snackbar.dismiss();
        } else {
            if (snackbar != null && !snackbar.isShown())
                AppUtils.checkInternetAndRetry(this, snackbar);
        }
    }

    /**
     * Sync events leave this screen unchanged.
     */
    @Override
    public void onSyncStarted() {
    }

    @Override
    public void onSyncProgress(int progress) {
    }

    @Override
    public void onSyncFinished() {
    }

    @Override
    public void updateBadgeCount(int count) {
        // Any nonzero count, including a negative one, shows the badge with the number as its
        // text. Zero hides it with GONE, so it takes no space.
        if (count != 0) {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(String.valueOf(count));
        } else badgeText.setVisibility(View.GONE);
    }

    @Override
    public void updateTabIcon() {
        // The checks run in the order dialpad, chat, add-contact. With chat at 0, currentTab 0
        // selects ic_chat, and any value that matches none of the three leaves the icon as it was.
        if (currentTab == BaseDashboardActivity.dialpadTabIndex)
            tabIcon.setImageResource(R.drawable.ic_dialpad);
        else if (currentTab == BaseDashboardActivity.chatTabIndex)
            tabIcon.setImageResource(R.drawable.ic_chat);
        else if (currentTab == BaseDashboardActivity.addContactTabIndex)
            tabIcon.setImageResource(R.drawable.ic_add_contact);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the drawer from the left edge, and every other item falls through
        // to the base class.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(Gravity.LEFT);
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int itemId = menuItem.getItemId();

        // For every drawer item, pending requests are cancelled and the session is cleared before
        // navigateByMenuItem runs.
        cancelPendingRequests();
        appState.getSessionManager().clearSession();

        NavigationMenuHandler.navigateByMenuItem(itemId, this);

        // The drawer is looked up again by id rather than read from the field. Returning true
        // marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
