/*
 * Runs a four-tab dashboard screen with a navigation drawer, a toolbar notification badge and a
 * running-call indicator. onCreate inflates the layout, wires the drawer toggle and drawer views,
 * then calls the base class's initViewPager, initTabs and initTabLabels. initTabConstants writes
 * tab positions into static fields of BaseDashboardActivity, and updateActionButton and
 * updateOptionsMenu read them back. Those positions must match the tab order in setupTabs and the
 * fragment order in setupViewPager. Call events reach the activity only between onResume and
 * onPause, while it sits in the CallEventBus listener list. Presence changes arrive through a
 * local broadcast receiver that lives from onCreate to onDestroy.
 */
package com.elvalio.itelmobiledialer.dashboard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.editProfile.KloudTalkEditProfileActivity;
import com.elvalio.itelmobiledialer.appDatabase.repo.BroadCastNotificationRepo;
import com.elvalio.itelmobiledialer.call_analytics.CallAnalyticsFragment;
import com.elvalio.itelmobiledialer.chat.historyFetch.ZenraTixFetchType;
import com.elvalio.itelmobiledialer.conference.ConferenceHomeFragment;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.elvalio.itelmobiledialer.dialer.callEvent.CallEventType;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.ui.FragmentListAdapter;
import app.dialer.ui.AppUtils;
import notification.NotifCheckerThread;
import notification.NotificationViewModel;
import app.calllog.ui.CallLogFragment;
import app.chat.actions.ChatListControllerFragment;
import app.chat.history.ZenraTixFetchController;
import app.chat.session.LiveChatSession.SessionBuilder;
import app.call.ui.CallStateData;
import app.soltelin.events.CallEventBus;
import app.soltelin.events.CallEventData;
import app.soltelin.events.CallEventListener;
import app.soltelin.events.CallEventStatusData;
import app.push.settings.AlarmKeepAliveService;
import app.push.settings.ComponentInfo;
import app.push.settings.VendorPushDialog;
import app.push.settings.VendorSettings;
import app.broadcast.DialerBroadcaster;
import app.dashboard.handlers.AccountActivityClick;
import app.dashboard.handlers.AccountStatusPickerClick;
import app.dashboard.handlers.BalanceTextUpdateRunnable;
import app.dashboard.handlers.BaseDashboardActivity;
import app.dashboard.handlers.BatteryOptimizationSettingsClick;
import app.dashboard.handlers.CallFrameLaunchClick;
import app.dashboard.handlers.CallerIdSelectionClick;
import app.dashboard.handlers.KloudTalkBroadcastClickListener;
import app.dashboard.handlers.KloudTalkDrawerCloseListener;
import app.dashboard.handlers.KloudTalkSettingsClickListener;
import app.dashboard.handlers.LauncherClick;
import app.dashboard.handlers.OpenChatClickListener;
import app.dashboard.handlers.ResetDashboardStatusRunnable;
import app.dashboard.handlers.UnreadBadgeObserver;
import app.dashboard.handlers.VoiceMailClickListener;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;

import java.util.Locale;
import java.util.Objects;

/**
 * The screen binds to the dashboard layout with four tabs: dashboard, calls, chats and conference.
 * It listens for drawer item selections and for call events from CallEventBus.
 */
@SuppressLint("SetTextI18n")
public class KloudTalkDashboardActivity extends BaseDashboardActivity implements NavigationView.OnNavigationItemSelectedListener, CallEventListener {

    /**
     * Position 0 is the dashboard tab, because setupTabs adds that tab first.
     */
    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * Filled by setupTabLabels from each tab's custom view, and null until it has run.
     */
    public TextView chatsLabel, callsLabel;
    /**
     * Created by setupTabs and added in the order dashboard 0, calls 1, chats 2, conference 3.
     */
    public TabLayout.Tab dashboardTab, callsTab, chatsTab, conferenceTab;

    /**
     * Only callsBadge and chatsBadge get counts. The dashboard badge is hidden in setupTabLabels,
     * and the conference badge is left as the layout inflates it.
     */
    public TextView dashboardLabel, conferenceLabel, callsBadge, chatsBadge;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ImageView headerBackgroundImage;
    public RoundedImageView profileImage;
    public TextView nameText, presenceNoteText;
    public TextView presenceStatusText, callDurationText;
    public View runningCallIndicator;
    /**
     * Holds the last value passed to onAccountStateChanged, so that method can tell a fresh
     * sign-in from a repeated signed-in report.
     */
    public boolean isSignedIn = false;

    @Override
    public void updateActionButton() {
        // The calls and chats tabs show the button with a tab-specific icon, and every other
        // position hides it. The conference and contacts branches still set an icon while hidden.
        // Since initTabConstants sets contactsTabIndex to -1, the contacts branch only matches if
        // currentTabIndex is -1.
        if (currentTabIndex == BaseDashboardActivity.callsTabIndex) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setImageResource(R.drawable.ic_contact);
        } else if (currentTabIndex == BaseDashboardActivity.chatsTabIndex) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setImageResource(R.drawable.ic_add);
        } else if (currentTabIndex == BaseDashboardActivity.conferenceTabIndex) {
            actionButton.setVisibility(View.GONE);
            actionButton.setImageResource(R.drawable.ic_conference);
        } else if (currentTabIndex == BaseDashboardActivity.contactsTabIndex) {
            actionButton.setVisibility(View.GONE);
            actionButton.setImageResource(R.drawable.ic_add_contact);
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateNavHeader() {
        // Loads the stored profile picture path into the round avatar, passing the person drawable
        // along with the path.
        ImageUtil.loadImagePath(this, UserSession.getProfilePicturePath(), profileImage, R.drawable.person);
        headerBackgroundImage.setImageResource(R.drawable.nav_header_bg);

        nameText.setText(UserSession.getUserName());
        presenceNoteText.setText(UserSession.getPresenceNote());
    }

    /**
     * Needs setupTabs to have run first, because every lookup goes through the tab fields and the
     * custom views it set. Called earlier, the first getCustomView call would throw a
     * NullPointerException.
     */
    @Override
    public void setupTabLabels() {
        // 2: Chats
        chatsLabel = chatsTab.getCustomView().findViewById(R.id.tvTabLabel);
        chatsLabel.setText(getString(R.string.chats));

        // 1: Call log
        callsLabel = callsTab.getCustomView().findViewById(R.id.tvTabLabel);
        callsLabel.setText(getString(R.string.calls));

        // 0: Dashboard
        dashboardLabel = dashboardTab.getCustomView().findViewById(R.id.tvTabLabel);
        dashboardLabel.setText(getString(R.string.dashboard));

        // 3: Conference
        conferenceLabel = conferenceTab.getCustomView().findViewById(R.id.tvTabLabel);
        conferenceLabel.setText(getString(R.string.conference));


        // Only the chats and calls badges are kept as fields, since only updateChatsBadge and
        // updateCallsBadge change badge text.
        chatsBadge = chatsTab.getCustomView().findViewById(R.id.tvTabBadge);
        callsBadge = callsTab.getCustomView().findViewById(R.id.tvTabBadge);

        dashboardTab.getCustomView().findViewById(R.id.tvTabBadge).setVisibility(View.GONE);

        ImageView rivDashboard = dashboardTab.getCustomView().findViewById(R.id.tvTabIcon);
        ImageView rivCallLog = callsTab.getCustomView().findViewById(R.id.tvTabIcon);
        ImageView rivChat = chatsTab.getCustomView().findViewById(R.id.tvTabIcon);
        ImageView rivConference = conferenceTab.getCustomView().findViewById(R.id.tvTabIcon);

        rivDashboard.setImageResource(R.drawable.ic_dashboard);
        rivCallLog.setImageResource(R.drawable.ic_call_tab);
        rivChat.setImageResource(R.drawable.ic_chat_tab_normal);
        rivConference.setImageResource(R.drawable.ic_conference);
    }

    @Override
    public void updateOptionsMenu() {
        // The menu is hidden on the dashboard (position 0) and conference (position 3) tabs, and
        // shown on calls and chats. invalidateOptionsMenu makes the framework rebuild the menu so
        // the new flag takes effect.
        showOptionsMenu = currentTabIndex != 0 && currentTabIndex != BaseDashboardActivity.conferenceTabIndex;
        invalidateOptionsMenu();
    }

    @Override
    public void setupTabs() {
        // 1: Call log
        tabLayout = findViewById(R.id.tabLayout);
        // Tabs are created in one order but placed by the addTab calls below. Only the addTab
        // order decides positions.
        callsTab = tabLayout.newTab();
        callsTab.setCustomView(R.layout.badge_tab_icon_layout);

        // 2: Chats
        chatsTab = tabLayout.newTab();
        chatsTab.setCustomView(R.layout.badge_tab_icon_layout);

        // 0: Dashboard
        dashboardTab = tabLayout.newTab();
        dashboardTab.setCustomView(R.layout.badge_tab_icon_layout);

        // 3: Conference
        conferenceTab = tabLayout.newTab();
        conferenceTab.setCustomView(R.layout.badge_tab_icon_layout);

        // Resulting positions: dashboard 0, calls 1, chats 2, conference 3. These match
        // initTabConstants and the fragment order in setupViewPager, and reordering one without
        // the others would pair tabs with the wrong pages.
        tabLayout.addTab(dashboardTab);
        tabLayout.addTab(callsTab);
        tabLayout.addTab(chatsTab);
        tabLayout.addTab(conferenceTab);

        // Drops every previously registered tab listener, so after this call the activity is the
        // only one notified of tab selections.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void updateAppIconSession() {
        // Copies three UserSession values into a SessionBuilder and stores the built session in
        // the static AppIconNotification.session field, where other code can read it.
        SessionBuilder sessionBuilder = new SessionBuilder();
        sessionBuilder.serverUrl = UserSession.getUserName();
        sessionBuilder.appKey = UserSession.getAppKey();
        sessionBuilder.accountId = UserSession.getAccountId();

        AppIconNotification.session = sessionBuilder.build();
    }

    @Override
    public void setupViewPager() {
        // Fragment order must follow the tab positions: analytics 0, call log 1, chat list 2,
        // conference 3.
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(CallAnalyticsFragment.getInstance());
        pagerAdapter.fragments.add(CallLogFragment.newDefaultInstance());
        pagerAdapter.fragments.add(new ChatListControllerFragment());
        pagerAdapter.fragments.add(ConferenceHomeFragment.newInstance());
    }

    @Override
    public void initTabConstants() {
        // These are static fields on BaseDashboardActivity, so they are shared by every instance.
        // tabCount 4 matches the four tabs and four fragments. contactsTabIndex -1 marks that
        // there is no contacts tab here.
        BaseDashboardActivity.tabCount = 4;
        BaseDashboardActivity.callsTabIndex = 1;
        BaseDashboardActivity.chatsTabIndex = 2;
        BaseDashboardActivity.contactsTabIndex = -1;
        BaseDashboardActivity.conferenceTabIndex = 3;
        currentTabIndex = 0;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Refreshes the app-icon session and tells the navigation controller before dispatching,
        // so both are current when the menu handler acts on the item id.
        updateAppIconSession();
        navigationHost.getController().beforeNavigation();
        NavigationMenuHandler.navigateByMenuItem(id, this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Closes the drawer after every item, and returning true marks the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void selectCallsTab() {
        // Passing true also moves the indicator to the selected tab.
        tabLayout.selectTab(callsTab, true);
    }

    @Override
    public void updateBalanceText() {
        // Example: balance "5.00" and currency "USD" give "5.00 USD".
        String finalText = String.format("%s %s", UserSession.getBalance(), AppUtils.getCurrency());

        // The balance view is looked up from the drawer on each call rather than cached in a
        // field.
        TextView tvBal = navigationView.findViewById(R.id.tvBalance);
        tvBal.setText(finalText);
    }

    @Override
    public void onAccountStateChanged(boolean signedIn) {
        // The full chat history fetch runs only on a false-to-true change. Repeated signed-in
        // reports do not fetch again, because isSignedIn is updated only after this check.
        if (signedIn && !isSignedIn) {
            ZenraTixFetchController zenraTixFetchController = new ZenraTixFetchController(ZenraTixFetchType.IM_HISTORY_FETCH_ALL_AFTER_SIGN_UP);
            zenraTixFetchController.fetchByType();
        }

        isSignedIn = signedIn;
        if (isSignedIn) {
            // While signed in, a visible snackbar is dismissed. While signed out, the internet
            // retry check starts only if the snackbar exists and is not already showing, so it is
            // not shown twice.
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
    public void updateChatsBadge(int unreadMessageCount) {
        // Any non-zero count, including a negative one, shows the badge. Zero removes it from
        // layout with GONE.
        if (unreadMessageCount != 0) {
            chatsBadge.setVisibility(View.VISIBLE);
            chatsBadge.setText(String.valueOf(unreadMessageCount));
        } else {
            chatsBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCallsBadge(int unviewedMissedCallCount) {
        if (unviewedMissedCallCount != 0) {
            callsBadge.setVisibility(View.VISIBLE);
            // Locale.ENGLISH keeps the digits ASCII on any device locale; for example, 12 shows as
            // "12". A zero count uses INVISIBLE, so the badge keeps its space, unlike the chats
            // badge.
            callsBadge.setText(String.format(Locale.ENGLISH, "%d", unviewedMissedCallCount));
        } else {
            callsBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called from onCreate and again on every onResume. Each resume reattaches the click
     * listeners, rechecks the battery row, and refreshes presence, version and balance.
     * navigationView must already be assigned.
     */
    public final void setupNavDrawerListeners() {
        navigationView.findViewById(R.id.back_button_nav).setOnClickListener(new KloudTalkDrawerCloseListener(this));
        navigationView.findViewById(R.id.rl_my_profile).setOnClickListener(new AccountActivityClick(this));
        navigationView.findViewById(R.id.rl_my_voicemail).setOnClickListener(new VoiceMailClickListener(this));
        navigationView.findViewById(R.id.rl_settings).setOnClickListener(new KloudTalkSettingsClickListener(this));
        navigationView.findViewById(R.id.rl_caller_id).setOnClickListener(new CallerIdSelectionClick(this));
        navigationView.findViewById(R.id.tv_help_and_feedback).setOnClickListener(new OpenChatClickListener(this));
        navigationView.findViewById(R.id.tv_log_out).setOnClickListener(new LauncherClick(this));

        // The battery-optimization row and its divider appear only while the app is not exempt
        // from battery optimization. Returning from system settings after granting the exemption
        // hides them on the next resume.
        if (!AppUtils.isIgnoringBatteryOptimizations2(this)) {
            navigationView.findViewById(R.id.rl_my_disable_battery_optimization).setVisibility(View.VISIBLE);
            navigationView.findViewById(R.id.rl_my_disable_battery_optimization_divider).setVisibility(View.VISIBLE);
            navigationView.findViewById(R.id.rl_my_disable_battery_optimization).setOnClickListener(new BatteryOptimizationSettingsClick(this));
        } else {
            navigationView.findViewById(R.id.rl_my_disable_battery_optimization).setVisibility(View.GONE);
            navigationView.findViewById(R.id.rl_my_disable_battery_optimization_divider).setVisibility(View.GONE);
        }

        TextView tvBal = navigationView.findViewById(R.id.tvBalance);

        // Must be assigned before updatePresenceStatus, which writes into this view.
        presenceStatusText = navigationView.findViewById(R.id.tv_status_green);

        updatePresenceStatus();

        navigationView.findViewById(R.id.rl_status).setOnClickListener(new AccountStatusPickerClick(this));
        TextView version = navigationView.findViewById(R.id.version);
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // If the package lookup throws NameNotFoundException, the version text keeps its
            // layout value.
            version.setText(getString(R.string.version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        updateBalanceText();
    }

    @Override
    public void goToEditProfile(View view) {
        this.startActivity(new android.content.Intent(this, KloudTalkEditProfileActivity.class));
    }

    public final void updatePresenceStatus() {
        String status = UserSession.getPresenceStatus();
        // The match ignores case: "busy" gives the busy label in red, and "AWAY" gives away in
        // yellow. Any other value, including an empty string, falls through to online in green.
        if (status.equalsIgnoreCase("Busy")) {
            presenceStatusText.setText(R.string.busy);
            presenceStatusText.setTextColor(getResources().getColor(R.color.red));
        } else if (status.equalsIgnoreCase("Away")) {
            presenceStatusText.setText(R.string.away);
            presenceStatusText.setTextColor(getResources().getColor(R.color.background_yellow));
        } else {
            presenceStatusText.setText(R.string.online);
            presenceStatusText.setTextColor(getResources().getColor(R.color.appGreen));
        }
    }

    @Override
    public void handleToolbar() {
        // The toolbar becomes the support action bar before the broadcast icon and count views are
        // taken from it.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.findViewById(R.id.broadCastNotificationView).setOnClickListener(new KloudTalkBroadcastClickListener(this));
        final TextView broadCastNotificationCount = toolbar.findViewById(R.id.broadCastNotificationCount);

        new ViewModelProvider(this).get(NotificationViewModel.class);
        // The new-notification count is observed with the activity as lifecycle owner, so badge
        // updates stop once the activity is destroyed.
        BroadCastNotificationRepo.Companion.get().getNewNotificationCount().observe(this, new UnreadBadgeObserver(broadCastNotificationCount));
    }

    public void setPresenceStatus(String status) {
        // The change check is case-sensitive, unlike updatePresenceStatus. For example, a stored
        // "Away" and a new "away" count as different, so the value is rewritten and the request is
        // sent again.
        if (!UserSession.getPresenceStatus().equals(status)) {
            UserSession.putString("presence_status", status);

            // The new status is saved before the "changestatus" request goes out and before the
            // label is refreshed from storage.
            DialerBroadcaster.sendRequest("changestatus");
            updatePresenceStatus();
        }
    }

    // Handle call message display for active and end calls
    @Override
    public void onCallEvent(CallEventType event, CallEventData data) {
        // For the status event, the text is compared case-insensitively with the localized
        // call-end string. This branch touches views directly, while the other two branches post
        // their work through runOnUiThread.
        if (event == CallEventType.BROADCAST_MESSAGE_DISPLAY_STATUS_CALLID) {
            // The cast requires this event type to carry CallEventStatusData; any other data type
            // throws ClassCastException.
            CallEventStatusData statusData = ((CallEventStatusData) data);
            if (statusData.status.equalsIgnoreCase(getString(R.string.call_end))) {
                runningCallIndicator.setVisibility(View.GONE);
                callDurationText.setText("");
            }
        } else if (event == CallEventType.BROADCAST_MESSAGE_DISPLAY_DURATION_CALLID) {
            runOnUiThread(new BalanceTextUpdateRunnable(this));
        } else if (event == CallEventType.CALL_END) {
            runOnUiThread(new ResetDashboardStatusRunnable(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below.
        setContentView(R.layout.activity_dashboard_layout_kloud_talk);

        // The checker thread is created and started only when none exists yet; a dashboard created
        // again keeps the running one (a thread cannot be started twice).
        if (notifCheckerThread == null) {
            notifCheckerThread = new NotifCheckerThread(this);
            notifCheckerThread.start();
        }

        initToolbar();

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle is built on the toolbar from initToolbar and added as a drawer listener.
        // syncState sets the toolbar icon to match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        profileImage = navigationView.findViewById(R.id.ivProfilePicture);
        headerBackgroundImage = navigationView.findViewById(R.id.ivProfilePictureBigBackground);

        nameText = navigationView.findViewById(R.id.tvName);
        presenceNoteText = navigationView.findViewById(R.id.tvPresenceNote);

        // Needs navigationView assigned above. The pager is set up before the tabs, and the tabs
        // before their labels.
        setupNavDrawerListeners();
        initViewPager();
        initTabs();
        initTabLabels();

        // Registered here and unregistered in onDestroy, so the receiver is active for the whole
        // life of the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.elvalio.itelmobiledialer.messageintent"));

        // The vendor is looked up by the upper-cased device brand, and a brand not in the map
        // gives null.
        ComponentInfo vendor = VendorSettings.vendors.get(Build.BRAND.toUpperCase());
        boolean is_first_run_protected = DialerPreferences.getBoolean("key_is_first_run_protected", true);

        // In effect, the prompt shows when the protected flag is true, or when the vendor has
        // battery optimization and the battery flag is true. Both flags default to true. For
        // example, protected false and battery true shows the prompt on a listed vendor with
        // optimization, but not on an unlisted brand.
        if (vendor != null && vendor.hasBatteryOptimization) {
            if (is_first_run_protected || DialerPreferences.getBoolean("key_is_first_run_battery_disable", true)) {
                is_first_run_protected = true;
            } else {
                is_first_run_protected = false;
            }
        }
        if (is_first_run_protected) {
            VendorPushDialog dialog = new VendorPushDialog();
            dialog.showPushPrompt(this, true);
        }
        // The keep-alive service is started on every onCreate, including re-creations.
        startService(new Intent(this, AlarmKeepAliveService.class));
        DialerPreferences.putInt3("key_protected_is_destroyed", 200);

        // Assigned here so onResume, which always runs after onCreate, can toggle the indicator
        // without a null check.
        runningCallIndicator = findViewById(R.id.runningCallIndicator);
        callDurationText = findViewById(R.id.tvCallDuration);
        runningCallIndicator.setOnClickListener(new CallFrameLaunchClick(this));
    }

    /**
     * The receiver is created with the activity instance. It reacts only to the message action
     * whose extras contain a "changestatus" key, and the key's value is ignored.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), "com.elvalio.itelmobiledialer.messageintent")) {
                Bundle bundle = intent.getExtras();
                // An intent with this action but no extras throws NullPointerException here, not
                // at a later lookup.
                Objects.requireNonNull(bundle);
                if (bundle.containsKey("changestatus")) {
                    updatePresenceStatus();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters the same receiver instance registered in onCreate, before the superclass
        // teardown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home button opens the left drawer. Closing elsewhere uses GravityCompat.START,
            // which is the same side in left-to-right layouts.
            drawerLayout.openDrawer(Gravity.LEFT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the activity here and adding it in onResume limits call events to the time it
        // is resumed.
        CallEventBus.instance.listeners.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CallEventBus.instance.listeners.add(this);
        // The indicator is rebuilt from CallStateData, because call-end events sent while paused
        // never reach this activity. It shows only for an active call that has not ended.
        if (CallStateData.isActive() && !CallStateData.current.isEnded) {
            runningCallIndicator.setVisibility(View.VISIBLE);
        } else {
            runningCallIndicator.setVisibility(View.GONE);
            callDurationText.setText("");
        }
        // Re-runs the drawer setup so battery, presence, version and balance reflect changes made
        // while the screen was away.
        setupNavDrawerListeners();
    }

    /**
     * onStart and onStop only delegate to the superclass and add no behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
