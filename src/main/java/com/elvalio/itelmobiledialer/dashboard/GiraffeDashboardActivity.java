/*
 * Builds a four-tab dashboard with a navigation drawer. initTabIndices fixes where the call,
 * contact, chat and menu tabs sit, and setupTabLayout and setupViewPager walk those positions in
 * ascending order, so each tab sits at the same index as its fragment. setupTabViews then takes
 * the badge and icon views from the tabs' custom layouts; the badge setters and updateFab use
 * them. onCreate binds the drawer toggle and the header views that updateNavHeader fills from
 * UserSession. Balance and status views are handed to the shared RegistrationStatus instance,
 * which refreshBalance and onNetworkStatusChanged update.
 */
package com.elvalio.itelmobiledialer.dashboard;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.ui.FragmentListAdapter;
import app.calllog.ui.CallLogFragment;
import app.chat.actions.ChatListControllerFragment;
import app.dialer.ui.AppUtils;
import app.chat.message.util.AppConfig;
import app.contact.list.ContactsFragment;
import h.c0.e.contacts.UserSession;
import app.dashboard.handlers.BaseDashboardActivity;
import h.c0.e.more.MoreFragment;
import app.soltelin.registration.RegistrationStatus;

import java.util.Locale;

public class GiraffeDashboardActivity extends BaseDashboardActivity implements NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    public TabLayout.Tab chatTab;
    public TabLayout.Tab callTab;
    public TabLayout.Tab contactTab;
    public TabLayout.Tab menuTab;
    /**
     * Position of the menu tab. It must differ from CALL_TAB, CHAT_TAB and CONTACT_TAB and stay
     * below TAB_COUNT. Otherwise the setup loops add two tabs at one position or leave the menu
     * tab out.
     */
    public int menuTabIndex;

    /**
     * These stay null until setupTabViews runs, so the badge setters must not be called before it.
     */
    public TextView chatBadge, callBadge;

    // nav header
    public RoundedImageView  profileImage;
    public ImageView headerBackground;
    public TextView nameText, numberText, nameBackText;
    public TextView presenceNote, presenceNoteBack;

    public ImageView callTabIcon;
    public ImageView chatTabIcon;
    public ImageView contactTabIcon;
    public ImageView menuTabIcon;
    public View customToolbarView;

    @Override
    public void updateFab() {
        // The menu tab hides the button. A currentTab that matches no tab leaves the button as it
        // was.
        if (currentTab == CALL_TAB) {
            fab.setImageResource(R.drawable.ic_dialpad);
            fab.setVisibility(View.VISIBLE);
        } else if (currentTab == CHAT_TAB) {
            fab.setImageResource(R.drawable.ic_chat);
            fab.setVisibility(View.VISIBLE);
        } else if (currentTab == CONTACT_TAB) {
            fab.setImageResource(R.drawable.ic_add_contact);
            fab.setVisibility(View.VISIBLE);
        } else if (currentTab == menuTabIndex) {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateNavHeader() {

        ImageUtil.loadImage(this,
                UserSession.getProfileImagePath(),
                profileImage, com.kloudtalk.app.R.drawable.person);

        headerBackground.setImageResource(R.drawable.nav_header_bg);
        nameText.setText(UserSession.getDisplayName());
        nameBackText.setText(UserSession.getDisplayName());
        // numberText is null when the header layout has no tvNumber view, so it is only filled
        // when present. The name and presence views have no such check and must exist.
        if (numberText != null) {
            numberText.setText(UserSession.getPhoneNumber());
        }
        // A missing presence holder is skipped, but the presence texts are still set whenever
        // presence is enabled.
        View header = navigationView.getHeaderView(0);
        View statusHolder = header.findViewById(R.id.presenceNoteHolder);
        if (AppConfig.presenceEnabled) {
            presenceNote.setText(UserSession.getPresenceNote());
            presenceNoteBack.setText(UserSession.getPresenceNote());
            if (statusHolder != null) statusHolder.setVisibility(View.VISIBLE);
        } else {
            if (statusHolder != null) statusHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupTabViews() {
        // Needs setupTabLayout first, because that is where each tab's custom view is inflated.
        // The contact and menu tabs never show a badge, so theirs are hidden outright.
        chatBadge = chatTab.getCustomView().findViewById(R.id.tvTabBadge);
        callBadge = callTab.getCustomView().findViewById(R.id.tvTabBadge);
        contactTab.getCustomView().findViewById(R.id.tvTabBadge).setVisibility(View.GONE);
        menuTab.getCustomView().findViewById(R.id.tvTabBadge).setVisibility(View.GONE);

        callTabIcon = callTab.getCustomView().findViewById(R.id.tabIcon);
        chatTabIcon = chatTab.getCustomView().findViewById(R.id.tabIcon);
        contactTabIcon = contactTab.getCustomView().findViewById(R.id.tabIcon);
        menuTabIcon = menuTab.getCustomView().findViewById(R.id.tabIcon);

        callTabIcon.setImageResource(R.drawable.tab_call_icon_selector);
        chatTabIcon.setImageResource(R.drawable.tab_chat_icon_selector);
        contactTabIcon.setImageResource(R.drawable.tab_contact_icon_selector);
        menuTabIcon.setImageResource(R.drawable.tab_dashboard_menu_icon_selector);
    }

    @Override
    public void setupTabLayout() {
        tabLayout = findViewById(R.id.tabLayout);
        callTab = tabLayout.newTab();
        callTab.setCustomView(R.layout.badge_tab_layout_icon);
        chatTab = tabLayout.newTab();
        chatTab.setCustomView(R.layout.badge_tab_layout_icon);
        contactTab = tabLayout.newTab();
        contactTab.setCustomView(R.layout.badge_tab_layout_icon);
        menuTab = tabLayout.newTab();
        menuTab.setCustomView(R.layout.badge_tab_layout_icon);
        // Adds whichever tab owns each position from 0 to TAB_COUNT-1. With CALL 0, CONTACT 1,
        // CHAT 2 and menu 3, the order is call, contact, chat, menu. A position owned by no tab is
        // skipped.
        for (int i = 0; i < TAB_COUNT; i++) {
            if (i == CHAT_TAB) {
                tabLayout.addTab(chatTab);
            }
            if (i == CALL_TAB) {
                tabLayout.addTab(callTab);
            }
            if (i == CONTACT_TAB) {
                tabLayout.addTab(contactTab);
            }
            if (i == menuTabIndex) {
                tabLayout.addTab(menuTab);
            }
        }

        // register this activity as the only tab selection listener
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void setupViewPager() {
        fragmentAdapter = new FragmentListAdapter(getSupportFragmentManager());
        // Same walk as setupTabLayout, so fragment i shows under tab i: call log, contacts, chat
        // list, more. Changing one loop without the other puts fragments under the wrong tabs.
        for (int i = 0; i < TAB_COUNT; i++) {
            if (i == CHAT_TAB) {
                fragmentAdapter.fragments.add(new ChatListControllerFragment());
            }
            if (i == CALL_TAB) {
                fragmentAdapter.fragments.add(CallLogFragment.newDefaultInstance());
            }
            if (i == CONTACT_TAB) {
                fragmentAdapter.fragments.add(ContactsFragment.getInstance());
            }
            if (i == menuTabIndex) {
                fragmentAdapter.fragments.add(new MoreFragment());
            }
        }
    }

    @Override
    public void initTabIndices() {
        // The setup loops read these values, so they must be set before either loop runs. The
        // dashboard opens on the call tab at position 0.
        TAB_COUNT = 4;
        CALL_TAB = 0;
        CHAT_TAB = 2;
        CONTACT_TAB = 1;
        menuTabIndex = 3;

        currentTab = CALL_TAB;
    }

    @Override
    public void onPostCreateHook() {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Closes open panels and notifies the current dashboard state before navigating by item
        // id. Returning true keeps the item shown as selected.
        closeOpenPanels();
        dashboardState.current().onMenuItemSelected();
        NavigationMenuHandler.navigateByMenuItem(id, this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void selectCallTab() {
        tabLayout.selectTab(callTab, true);
    }

    @Override
    public void refreshBalance() {
        // Refreshes the text views registered with RegistrationStatus. These include the toolbar
        // balance from handleToolbar and both header balance views added in onCreate.
        RegistrationStatus.instance.refreshTextViews();
    }

    @Override
    public void onNetworkStatusChanged(boolean connected) {
        // A visible snackbar is dismissed whatever the new state. RegistrationStatus then records
        // whether the connection is up.
        if (snackbar != null) {
            if (snackbar.isShown()) {
                snackbar.dismiss();
            }
        }
        RegistrationStatus.instance.setRegistered(connected);
    }

    @Override
    public void setChatBadge(int count) {
        // Zero hides the badge with GONE, so it takes no space. Any other value, negatives
        // included, is shown as its decimal text.
        if (count != 0) {
            chatBadge.setVisibility(View.VISIBLE);
            chatBadge.setText(String.valueOf(count));
        } else {
            chatBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCallBadge(int count) {
        // Unlike the chat badge, zero uses INVISIBLE, which keeps the badge's space in the tab.
        // Locale.ENGLISH keeps the digits ASCII, so a count of 7 shows as 7 under any device
        // locale.
        if (count != 0) {
            callBadge.setVisibility(View.VISIBLE);
            callBadge.setText(String.format(Locale.ENGLISH, "%d", count));
        } else {
            callBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void handleToolbar() {
        // Assigns the toolbar that the drawer toggle in onCreate reads. It also registers the
        // toolbar balance and status views so RegistrationStatus updates reach them.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView appBalanceView = findViewById(R.id.tvAppBalance);
        RegistrationStatus.instance.addTextView(appBalanceView);
        ImageView ivAppRegisterStatus = findViewById(R.id.ivAppRegisterStatus);
        RegistrationStatus.instance.addImageView(ivAppRegisterStatus);
        customToolbarView = findViewById(R.id.customToolBarView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard_layout_giraffe);

        initViews();

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle reads the toolbar field, which handleToolbar assigns, so that must have run
        // by now. syncState matches the toggle icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View headerView;  // navigation view header
        headerView = navigationView.getHeaderView(0);
        profileImage = headerView.findViewById(R.id.ivProfilePicture);
        headerBackground = headerView.findViewById(R.id.ivProfilePictureBigBackground);
        nameText = headerView.findViewById(R.id.tvName);
        numberText = headerView.findViewById(R.id.tvNumber);
        nameBackText = headerView.findViewById(R.id.tvNameBack);
        presenceNote = headerView.findViewById(R.id.tvPresenceNote);
        presenceNoteBack = headerView.findViewById(R.id.tvPresenceNoteBack);

        TextView balanceText = headerView.findViewById(R.id.tvBalance);
        TextView balanceBackText = headerView.findViewById(R.id.tvBalanceBack);
        // Registering both header balance views lets refreshBalance update them together with the
        // toolbar balance.
        RegistrationStatus.instance.addTextView(balanceText);
        RegistrationStatus.instance.addTextView(balanceBackText);

        Menu menu = navigationView.getMenu();
        NavigationMenuHandler.updateNavMenuVisibility(menu);

        initMainViews();
        initListeners();
        initDataObservers();
        // Rebuilds the options menu once the views and observers are in place.
        invalidateOptionsMenu();
    }
}
