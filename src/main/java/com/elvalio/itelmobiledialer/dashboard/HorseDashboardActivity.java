/*
 * Builds a three-tab dashboard of chats, calls and contacts with a navigation drawer. The drawer
 * header shows the user's name, presence note and balance, plus designation and office name when
 * the layout has them. setupTabLayout and setupViewPager add tabs and fragments in a fixed chat,
 * call, contact order that must match the indices set in initTabIndices. setupTabViews takes
 * labels and badges from the tabs' custom layouts for the badge setters to use. onCreate binds the
 * header fields that updateNavHeader and refreshBalance write, and network changes dismiss or hand
 * over the shared snackbar.
 */
package com.elvalio.itelmobiledialer.dashboard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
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
import com.elvalio.itelmobiledialer.account.editProfile.KloudTalkEditProfileActivity;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.ui.FragmentListAdapter;
import app.calllog.ui.CallLogFragment;
import app.chat.actions.ChatListControllerFragment;
import app.dialer.ui.AppUtils;
import app.contact.list.ContactsFragment;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.dashboard.handlers.BaseDashboardActivity;
import app.dashboard.handlers.HorseDashboardClickListener;

import java.util.Locale;

/**
 * Silences the lint check on text built at runtime, such as the formatted balance lines.
 */
@SuppressLint("SetTextI18n")
public class HorseDashboardActivity extends BaseDashboardActivity implements NavigationView.OnNavigationItemSelectedListener {
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    public TabLayout.Tab chatTab;
    public TabLayout.Tab callTab;
    public TabLayout.Tab contactTab;

    // view holders
    public TextView chatBadge, callBadge, chatLabel, callLabel, contactLabel;

    // nav header
    public RoundedImageView  profileImage;
    public ImageView headerBackground;
    public TextView nameText, designationText, nameBackText, officeNameText;
    public TextView presenceNote, presenceNoteBack;
    /**
     * Bound in onCreate and rewritten by both updateNavHeader and refreshBalance.
     */
    public TextView balanceText, balanceBackText;

    @Override
    public void initFab() {
        // Binds the floating button from this layout and sends its clicks to
        // HorseDashboardClickListener.
        fab =  findViewById(R.id.fab);
        fab.setOnClickListener(new HorseDashboardClickListener(this));
    }

    @Override
    public void updateFab() {
        // On the call tab the dialpad icon is set, but the button stays hidden. The contact tab
        // shows a search icon. A currentTab that matches none of the three leaves the button
        // unchanged.
        if (currentTab == CALL_TAB) {
            fab.setImageResource(R.drawable.ic_dialpad);
            fab.setVisibility(View.GONE);
        } else if (currentTab == CHAT_TAB) {
            fab.setImageResource(R.drawable.ic_chat);
            fab.setVisibility(View.VISIBLE);
        } else if (currentTab == CONTACT_TAB) {
            fab.setImageResource(R.drawable.ic_search);
            fab.setVisibility(View.VISIBLE);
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
        presenceNote.setText(UserSession.getPresenceNote());
        presenceNoteBack.setText(UserSession.getPresenceNote());

        // The text is the balance label, the balance and the currency code, joined by single
        // spaces. refreshBalance builds the same string, so keep both formats in step.
        balanceText.setText(String.format("%s %s %s",
                getString(R.string.balance_colon),
                UserSession.getBalance(), app.dialer.ui.AppUtils.getCurrency())
        );
        // For example, a label of Balance:, a balance of 12.5 and currency USD give "Balance: 12.5
        // USD". The back view gets the identical text.
        balanceBackText.setText(String.format("%s %s %s",
                getString(R.string.balance_colon),
                UserSession.getBalance(), app.dialer.ui.AppUtils.getCurrency())
        );
        // Designation and office name are optional in the header layout and are only filled when
        // onCreate found them.
        if (designationText != null) {
            designationText.setText(UserSession.getDesignation());
        }
        if (officeNameText != null) {
            officeNameText.setText(UserSession.getOfficeName());
        }

    }

    @Override
    public void setupTabViews() {
        // Needs setupTabLayout first, since the tabs and their inflated custom views come from
        // there. The labels come from string resources.
        TabLayout.Tab chat = chatTab;
        TabLayout.Tab call = callTab;
        TabLayout.Tab contact = contactTab;

        chatLabel = chat.getCustomView().findViewById(R.id.tvTabLabel);
        chatLabel.setText(getString(R.string.chats));
        callLabel = call.getCustomView().findViewById(R.id.tvTabLabel);
        callLabel.setText(getString(R.string.calls));
        contactLabel = contact.getCustomView().findViewById(R.id.tvTabLabel);
        contactLabel.setText(getString(R.string.contacts));

        chatBadge = chat.getCustomView().findViewById(R.id.tvTabBadge);
        callBadge = call.getCustomView().findViewById(R.id.tvTabBadge);
        // The contact tab never shows a badge, so its badge view is hidden and not kept.
        contact.getCustomView().findViewById(R.id.tvTabBadge).setVisibility(View.GONE);
    }

    @Override
    public void setupTabLayout() {
        tabLayout = findViewById(R.id.tabLayout);
        callTab = tabLayout.newTab();
        callTab.setCustomView(R.layout.badge_tab_layout);
        chatTab = tabLayout.newTab();
        chatTab.setCustomView(R.layout.badge_tab_layout);
        contactTab = tabLayout.newTab();
        contactTab.setCustomView(R.layout.badge_tab_layout);
        // The fixed order gives chat position 0, call 1 and contact 2, and initTabIndices must
        // mirror it. A change here needs the same change in setupViewPager.
        tabLayout.addTab(chatTab);
        tabLayout.addTab(callTab);
        tabLayout.addTab(contactTab);
        // register this activity as the only tab selection listener
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void setupViewPager() {
        fragmentAdapter = new FragmentListAdapter(getSupportFragmentManager());
        // Fragments follow the tabs' chat, call, contact order, so fragment i belongs to tab i.
        fragmentAdapter.fragments.add(new ChatListControllerFragment());
        fragmentAdapter.fragments.add(CallLogFragment.newDefaultInstance());
        fragmentAdapter.fragments.add(ContactsFragment.getInstance());
    }

    @Override
    public void initTabIndices() {
        // These must match the fixed order in setupTabLayout and setupViewPager, because those
        // methods do not read the indices. The dashboard opens on the chat tab at position 0.
        TAB_COUNT = 3;
        CALL_TAB = 1;
        CHAT_TAB = 0;
        CONTACT_TAB = 2;
        currentTab = CHAT_TAB;
    }

    @Override
    public void onPostCreateHook() {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Closes panels and notifies the current dashboard state before navigating by item id,
        // then closes the drawer. Returning true keeps the item shown as selected.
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
        // Reads the balance from UserSession again and writes both header lines in the same format
        // as updateNavHeader.
        balanceText.setText(String.format("%s %s %s",
                getString(R.string.balance_colon), UserSession.getBalance(),
                app.dialer.ui.AppUtils.getCurrency()));
        balanceBackText.setText(String.format("%s %s %s",
                getString(R.string.balance_colon), UserSession.getBalance(),
                app.dialer.ui.AppUtils.getCurrency()));
    }

    @Override
    public void onNetworkStatusChanged(boolean connected) {
        // When connected, a visible snackbar is dismissed. When disconnected, an existing but
        // hidden snackbar is passed to checkInternetAndRetry. A null snackbar means nothing
        // happens either way, and registration status is not touched here.
        if (connected) {
            if (snackbar != null) {
                if (snackbar.isShown()) {
                    snackbar.dismiss();
                }
            }
        } else {
            if (snackbar != null) {
                if (snackbar.isShown()) {
                    // it is already being shown
                } else {
                    app.dialer.ui.AppUtils.checkInternetAndRetry(this, snackbar);
                }
            }
        }
    }

    @Override
    public void setChatBadge(int count) {
        // Zero hides the badge with GONE. Any other value is shown as its decimal text.
        if (count != 0) {
            chatBadge.setVisibility(View.VISIBLE);
            chatBadge.setText(String.valueOf(count));
        } else {
            chatBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCallBadge(int count) {
        // Zero uses INVISIBLE, which keeps the badge's space. Locale.ENGLISH keeps the digits
        // ASCII under any device locale.
        if (count != 0) {
            callBadge.setVisibility(View.VISIBLE);
            callBadge.setText(String.format(Locale.ENGLISH, "%d", count));
        } else {
            callBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard_layout_ant);
        DialerPreferences.markDbReady();
        initViews();

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle reads the toolbar field, so that field must already be assigned.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        View headerView;  // navigation view header
        // The header fields must be bound here for updateNavHeader and refreshBalance to find
        // them. Designation and office name may be null when the layout lacks them.
        headerView = navigationView.getHeaderView(0);
        profileImage = headerView.findViewById(R.id.ivProfilePicture);
        headerBackground = headerView.findViewById(R.id.ivProfilePictureBigBackground);
        nameText = headerView.findViewById(R.id.tvName);
        nameBackText = headerView.findViewById(R.id.tvNameBack);
        presenceNote = headerView.findViewById(R.id.tvPresenceNote);
        presenceNoteBack = headerView.findViewById(R.id.tvPresenceNoteBack);

        balanceText = headerView.findViewById(R.id.tvBalance);
        balanceBackText = headerView.findViewById(R.id.tvBalanceBack);
        designationText = headerView.findViewById(R.id.tvDesignation);
        officeNameText = headerView.findViewById(R.id.tvOfficeName);

        Menu menu = navigationView.getMenu();
        NavigationMenuHandler.updateNavMenuVisibility(menu);

        initMainViews();
        initListeners();
        initDataObservers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the drawer from the left edge and consumes the click. Every other
        // item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(Gravity.LEFT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void goToEditProfile(View view) {
        // The view argument is unused. The edit profile screen is started with a plain intent.
        this.startActivity(new android.content.Intent(this, KloudTalkEditProfileActivity.class));
    }

    @Override
    public void onPause() {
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
}
