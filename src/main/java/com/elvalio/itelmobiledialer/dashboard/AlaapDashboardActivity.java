/*
 * Builds a five-tab dashboard screen (calls, contacts, chats, video streaming and a menu) on top
 * of a base dashboard activity. It supplies the tab order, tab views, fragments, floating button
 * icon, badge counts and toolbar. initTabConstants fixes each tab's position. setupTabs and
 * setupFragments both walk positions 0 to tabCount-1, so the tab at each position matches the
 * fragment at the same adapter index. setupTabViews reads badge and icon views from the custom tab
 * layouts that setupTabs creates, so it needs those tabs to exist first.
 */
package com.elvalio.itelmobiledialer.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.kloudtalk.app.R;

import app.ui.FragmentListAdapter;
import app.soltelin.registration.RegistrationStatus;
import app.calllog.ui.CallListFragment;
import app.chat.actions.ChatListControllerFragment;
import app.contact.list.ContactsFragment;
import app.dashboard.handlers.BaseDashboardActivity;
import h.c0.e.more.MoreFragment;
import ui.videostreaming.VideoStreamingFragment;

import java.util.Locale;

public class AlaapDashboardActivity extends BaseDashboardActivity {
    public TextView chatBadge, callBadge;
    public ImageView chatIcon, callIcon, contactIcon, menuIcon, videoIcon;
    public TabLayout.Tab chatTab, callTab, contactTab, menuTab, videoTab;
    /**
     * Position fields for the two tabs that have no floating button; the other tab positions and
     * tabCount are inherited fields set in initTabConstants.
     */
    public int menuTabIndex, videoTabIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps below run in a fixed order after the layout is inflated. The last one rebuilds
        // the options menu once the dashboard is ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_layout_alaap);
        initDashboard();
        initDashboardTabs();
        initDashboardPager();
        initDashboardListeners();
        invalidateOptionsMenu();
    }

    @Override
    public void onTabsReady() {

    }

    @Override public void onTabsResumed() {

    }

    @Override
    public void setSearchIcon() {
        // The search button view may not exist in the current layout, so the icon is only replaced
        // when the lookup finds it.
        ImageView searchButton = rootView.findViewById(com.facebook.R.id.search_button);
        if (searchButton != null)
            searchButton.setImageResource(R.drawable.ic_search);
    }

    @Override
    public void updateFabIcon() {
        // Each of call, chat and contact gets its own icon and makes the button visible again,
        // undoing a GONE left by the menu or video tab. If currentTab matches no branch, the
        // button is left as it was.
        if (currentTab == callTabIndex) {
            fabIcon.setImageResource(R.drawable.ic_dialpad);
            fabIcon.setVisibility(View.VISIBLE);
        } else if (currentTab == chatTabIndex) {
            fabIcon.setImageResource(R.drawable.ic_chat);
            fabIcon.setVisibility(View.VISIBLE);
        } else if (currentTab == contactTabIndex) {
            fabIcon.setImageResource(R.drawable.ic_add_contact);
            fabIcon.setVisibility(View.VISIBLE);
        }else if (currentTab == menuTabIndex || currentTab == videoTabIndex){
            fabIcon.setVisibility(View.GONE);
        }
    }

    @Override public void setupTabViews() {
        // Only the chat and call tabs keep a badge. The other three hide theirs. Every
        // getCustomView call relies on the layout set in setupTabs.
        chatBadge =  chatTab.getCustomView().findViewById(R.id.tvTabBadge);
        callBadge =  callTab.getCustomView().findViewById(R.id.tvTabBadge);

        contactTab.getCustomView().findViewById(R.id.tvTabBadge).setVisibility(View.GONE);
        menuTab.getCustomView().findViewById(R.id.tvTabBadge).setVisibility(View.GONE);
        videoTab.getCustomView().findViewById(R.id.tvTabBadge).setVisibility(View.GONE);

        callIcon = callTab.getCustomView().findViewById(R.id.tabIcon);
        chatIcon = chatTab.getCustomView().findViewById(R.id.tabIcon);
        contactIcon = contactTab.getCustomView().findViewById(R.id.tabIcon);
        menuIcon = menuTab.getCustomView().findViewById(R.id.tabIcon);
        videoIcon = videoTab.getCustomView().findViewById(R.id.tabIcon);

        callIcon.setImageResource(R.drawable.tab_call_icon_selector);
        chatIcon.setImageResource(R.drawable.tab_chat_icon_selector);
        contactIcon.setImageResource(R.drawable.tab_contact_icon_selector);
        menuIcon.setImageResource(R.drawable.tab_dashboard_menu_icon_selector);
        videoIcon.setImageResource(R.drawable.tab_video_streaming_selector);
    }

    @Override public void setupTabs() {
        tabLayout = findViewById(R.id.tabLayout);


        callTab = tabLayout.newTab();
        callTab.setCustomView(R.layout.badge_tab_layout_icon);
        chatTab = tabLayout.newTab();
        chatTab.setCustomView(R.layout.badge_tab_layout_icon);
        contactTab = tabLayout.newTab();
        contactTab.setCustomView(R.layout.badge_tab_layout_icon);
        menuTab = tabLayout.newTab();
        menuTab.setCustomView(R.layout.badge_tab_layout_icon);
        videoTab = tabLayout.newTab();
        videoTab.setCustomView(R.layout.badge_tab_layout_icon);

        // Tabs are added in position order, not in the order of these checks. With the constants
        // in initTabConstants the bar reads call, contact, chat, video, menu.
        for (int i = 0; i < tabCount; i++) {
            if (i == chatTabIndex) tabLayout.addTab(chatTab);
            if (i == callTabIndex) tabLayout.addTab(callTab);
            if (i == contactTabIndex) tabLayout.addTab(contactTab);
            if (i == menuTabIndex) tabLayout.addTab(menuTab);
            if (i == videoTabIndex) tabLayout.addTab(videoTab);
        }
        // replace any previous tab-selected listeners with this activity
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override public void setupFragments() {
        fragmentAdapter = new FragmentListAdapter(getSupportFragmentManager());
        // Fragments are appended in the same position order as the tabs. For example, index 1 is
        // ContactsFragment because contactTabIndex is 1.
        for (int i = 0; i < tabCount; i++) {
            if (i == chatTabIndex) fragmentAdapter.fragments.add(new ChatListControllerFragment());
            if (i == callTabIndex) fragmentAdapter.fragments.add(new CallListFragment());
            if (i == contactTabIndex) fragmentAdapter.fragments.add(ContactsFragment.getInstance());
            if (i == menuTabIndex) fragmentAdapter.fragments.add(new MoreFragment());
            if (i == videoTabIndex) fragmentAdapter.fragments.add(new VideoStreamingFragment());
        }
    }

    @Override
    public void initTabConstants() {
        tabCount = 5;
        callTabIndex = 0;
        contactTabIndex = 1;
        chatTabIndex = 2;
        videoTabIndex = 3;
        menuTabIndex = 4;
        // The dashboard starts on the call tab, position 0.
        currentTab = callTabIndex;
    }

    @Override
    public void selectCallTab() {
        // Passing true updates the indicator along with the selection.
        tabLayout.selectTab(callTab, true);
    }

    @Override
    public void resetDialerState() {
        RegistrationStatus.instance.refreshTextViews();
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        // The field is copied to a local, so the null check and isShown test run on the same
        // instance.
        Snackbar snackbar = this.snackbar;
        if (snackbar != null && snackbar.isShown()) {
            this.snackbar.dismiss();
        }
        // The registration status is updated even when no snackbar was showing.
        RegistrationStatus.instance.setRegistered(connected);
    }

    @Override
    public void setChatBadgeCount(int chatCount) {
        // Any non-zero count is shown, negatives included. A zero count removes the badge from the
        // layout with GONE.
        if (chatCount != 0) {
            chatBadge.setVisibility(View.VISIBLE);
            chatBadge.setText(String.valueOf(chatCount));
        } else {
            chatBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCallBadgeCount(int missedCallCount) {
        if (missedCallCount != 0) {
            callBadge.setVisibility(View.VISIBLE);
            // Locale.ENGLISH keeps the digits Western ASCII, so 12 shows as "12" whatever the
            // device locale. A zero count uses INVISIBLE, so the badge keeps its space in the tab.
            callBadge.setText(String.format(Locale.ENGLISH, "%d", missedCallCount));
        } else {
            callBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void handleToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be set as the action bar before the options menu built in onCreate can
        // use it.
        setSupportActionBar(toolbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(com.karumi.dexter.R.string.app_name));
    }
}
