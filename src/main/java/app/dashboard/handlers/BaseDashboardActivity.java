package app.dashboard.handlers;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.broadcast.DialerBroadcaster;
import app.dialer.ui.AppUtils;
import app.did.ui.DidCallback;
import app.referral.ReferralApi;
import com.elvalio.itelmobiledialer.did.DID;
import app.ui.FragmentListAdapter;
import h.c0.e.contacts.UserSession;
import h.c0.e.q.f.burntimer.BurnDueMessagesTask;
import h.c0.e.q.f.burntimer.BurnManager;
import notification.NotifCheckerThread;
import ui.callback.StringCallback;

/**
 * The base of the dashboards (one for each GUI theme; AppDefaults picks the one that runs). It
 * owns the tab strip, the pager of tab fragments, the action button, the offline snackbar, the
 * badges, the update prompt and the battery prompt. A dashboard fills in the hooks that it
 * overrides, under the names of its theme; every hook that it leaves alone does nothing.
 */
public abstract class BaseDashboardActivity extends AppCompatActivity
        implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, DidCallback {

    public static final int INIT_MARKER = 0;
    public static final int DEFAULT_TAB = 0;

    /** What the action button does on the current tab (see ContactOptionsClickListener). */
    public static final int TAB_OTHER = 0;
    public static final int TAB_CONTACTS = 1;
    public static final int TAB_PICKER = 2;
    public static final int TAB_CONFERENCE = 3;

    /** Tab positions; -1 marks a tab that the dashboard lacks. */
    public static int tabCount;
    public static int callsTabIndex = -1, chatsTabIndex = -1, contactsTabIndex = -1, conferenceTabIndex = -1;
    public static int callTabIndex = -1, chatTabIndex = -1, contactTabIndex = -1;
    public static int dialpadTabIndex = -1, addContactTabIndex = -1;
    public static int PAGE_COUNT, PAGE_CALLS = -1, PAGE_CHATS = -1, PAGE_CONTACTS = -1;
    public static int TAB_COUNT, CALL_TAB = -1, CHAT_TAB = -1, CONTACT_TAB = -1;

    /** The chat list's inner tab (1 or 2), kept across dashboards. */
    public static int selectedTab;
    /** 2 lists all contacts in the picker, anything else app users only. */
    public static int contactFilter;
    /** 2 opens a picked contact's chat as the PBX dashboard does. */
    public static int dashboardMode;

    public static NotifCheckerThread notifCheckerThread;

    public int currentTab, currentPage, currentTabIndex;
    public int tabType = TAB_OTHER;
    public boolean showOptionsMenu = true;

    public View rootView;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentListAdapter pagerAdapter, fragmentAdapter;
    public FloatingActionButton fab, actionButton;
    public ImageView fabIcon, tabIcon;
    public Snackbar snackbar;
    public Dialog dialog;

    /**
     * Before a drawer item navigates: the dashboard's dialog and snackbar close, so that they do
     * not outlive the screen that opens.
     */
    public class NavigationState {
        public NavigationState current() {
            return this;
        }

        public NavigationState getController() {
            return this;
        }

        public NavigationState getSessionManager() {
            return this;
        }

        public void onMenuItemSelected() {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            if (snackbar != null && snackbar.isShown()) snackbar.dismiss();
        }

        public void beforeNavigation() {
            onMenuItemSelected();
        }

        public void clearSession() {
            onMenuItemSelected();
        }
    }

    public final NavigationState navigationHost = new NavigationState();
    public final NavigationState dashboardState = navigationHost;
    public final NavigationState appState = navigationHost;

    /** Badge signals from the service and the notifiers, profile picture changes, and the balance the service fetched. */
    public final BroadcastReceiver dashboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("TYPE_MISSED_CALL_COUNT_SIGNAL") || intent.hasExtra("TYPE_UNSEEN_IMS_COUNT_SIGNAL")) {
                refreshBadges();
            }
            if (intent.hasExtra("TYPE_SOMEONE_HAS_CHANGED_PROFILE_PICTURE")) {
                updateNavHeader();
            }
            if (intent.hasExtra("com.elvalio.itelmobiledialer.message.update_balance")) {
                updateBalanceText();
            }
        }
    };

    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChanged(AppUtils.isNetworkConnected(context));
        }
    };

    // ------------------------------------------------------------------ life cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ContactCache observes LiveData, which must happen on the main thread.
        runOnUiThread(new ServiceInitRunnable(this));
        // Burn countdowns live in memory: those of an earlier run are burnt or started again.
        Executor.ex(new BurnDueMessagesTask(BurnManager.getInstance()));
        updateAppIconSession();
        IntentFilter dashboardSignals = new IntentFilter("com.elvalio.itelmobiledialer.dashboardintent");
        dashboardSignals.addAction("com.elvalio.dialer.dialpad_intent_filter");
        LocalBroadcastManager.getInstance(this).registerReceiver(dashboardReceiver, dashboardSignals);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // A sign-up from a referral link is recorded for its referrer, once (ReferralSuccessCallback clears it)
        if (!UserSession.getString("referral_id", "").isEmpty()) {
            new ReferralApi();
            new ReferralApi.RecordSignUpTask(UserSession.getString("referral_id", ""), new ReferralSuccessCallback(this)).execute();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (snackbar == null) {
            setupSnackbar();
        }
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.post(new VersionCheckRunnable(this));
            content.postDelayed(new BatteryOptimizationDialogRunnable(this), 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNavHeader();
        updateBalance();
        updateBalanceText();
        refreshBalance();
        refreshBadges();
        onTabsResumed();
        // The DID list is fetched again on every resume while online (AsyncLoadRunnable checks).
        new AsyncLoadRunnable(this).run();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dashboardReceiver);
        unregisterReceiver(connectivityReceiver);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showOptionsMenu) {
            getMenuInflater().inflate(R.menu.dashboard, menu);
            // The search text goes to the shown tab's page (the chat list, the call list).
            ((SearchView) menu.findItem(R.id.app_bar_search).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String text) {
                    Fragment page = pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (page instanceof StringCallback) {
                        ((StringCallback) page).onResult(text);
                    }
                    return true;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    // ------------------------------------------------------------------ set-up steps

    /** The toolbar: the dashboard's own handleToolbar, else the layout's R.id.toolbar. */
    public void initToolbar() {
        handleToolbar();
        if (toolbar == null) {
            View view = findViewById(R.id.toolbar);
            if (view instanceof Toolbar) {
                toolbar = (Toolbar) view;
                setSupportActionBar(toolbar);
            }
        }
    }

    public void setupToolbar() {
        initToolbar();
    }

    /** Fills the pager (R.id.viewPager) with the dashboard's fragments, one per tab. */
    public void initViewPager() {
        initTabConstants();
        initPageConstants();
        initTabIndices();
        initTabIndexes();
        setupViewPager();
        setupFragments();
        FragmentListAdapter adapter = pagerAdapter != null ? pagerAdapter : fragmentAdapter;
        pagerAdapter = fragmentAdapter = adapter;
        viewPager = findViewById(R.id.viewPager);
        if (viewPager != null && adapter != null) {
            viewPager.setOffscreenPageLimit(Math.max(1, adapter.getCount()));
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
        }
        initActionButton();
    }

    /** The tab strip: the dashboard adds its tabs and registers this activity for selections. */
    public void initTabs() {
        setupTabs();
        setupTabLayout();
        if (tabLayout != null) {
            tabLayout.removeOnTabSelectedListener(this);
            tabLayout.addOnTabSelectedListener(this);
        }
    }

    public void initTabLabels() {
        setupTabLabels();
        bindTabViews();
        setupTabViews();
        setupChatTab();
        onTabsReady();
        selectPosition(startPosition());
    }

    public void setupPageListener() {
        initTabs();
        initTabLabels();
    }

    public void setupSnackbar() {
        View content = findViewById(android.R.id.content);
        if (content == null) return;
        snackbar = Snackbar.make(content, R.string.noInternetMessage, Snackbar.LENGTH_INDEFINITE);
    }

    public void initActionButton() {
        initFab();
        if (fab == null) {
            View view = findViewById(R.id.fab);
            if (view instanceof FloatingActionButton) {
                fab = (FloatingActionButton) view;
                fab.setOnClickListener(new ContactOptionsClickListener(this));
            }
        }
        if (actionButton == null) actionButton = fab;
        if (fabIcon == null) fabIcon = fab;
        if (tabIcon == null) tabIcon = fab;
    }

    /** Alaap's order: toolbar and tab constants, tabs, pager, listeners. */
    public void initDashboard() {
        initToolbar();
        rootView = findViewById(android.R.id.content);
    }

    public void initDashboardTabs() {
        initViewPager();
        initTabs();
    }

    public void initDashboardPager() {
        initTabLabels();
    }

    public void initDashboardListeners() {
        setSearchIcon();
        updateAllActionIcons();
    }

    /** Giraffe's and Horse's order: views, pager and tabs, listeners, data. */
    public void initViews() {
        initToolbar();
        rootView = findViewById(android.R.id.content);
    }

    public void initMainViews() {
        initViewPager();
        initTabs();
        initTabLabels();
    }

    public void initListeners() {
        updateAllActionIcons();
    }

    public void initDataObservers() {
        onPostCreateHook();
        refreshBadges();
    }

    /** TelePort's order: toolbar, then pager and tabs with the drawer, then badges and presence. */
    public void setupNavigationDrawer() {
        initViewPager();
        initTabs();
        initTabLabels();
    }

    public void setupNotifications() {
        refreshBadges();
    }

    public void setupPresence() {
        updateNavHeader();
    }

    public void resetNavigation() {
        navigationHost.beforeNavigation();
    }

    public void closeOpenPanels() {
        navigationHost.beforeNavigation();
    }

    public void cancelPendingRequests() {
        navigationHost.beforeNavigation();
    }

    public void closeNavDrawer() {
        View drawer = findViewById(R.id.drawer_layout);
        if (drawer instanceof androidx.drawerlayout.widget.DrawerLayout) {
            ((androidx.drawerlayout.widget.DrawerLayout) drawer).closeDrawer(androidx.core.view.GravityCompat.START);
        }
    }

    // ------------------------------------------------------------------ tabs and pages

    int startPosition() {
        int position = Math.max(currentTabIndex, Math.max(currentTab, currentPage));
        return Math.max(position, 0);
    }

    /** Shows the page and selects its tab. */
    public void selectPosition(int position) {
        if (viewPager != null && viewPager.getAdapter() != null && position < viewPager.getAdapter().getCount()
                && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        if (tabLayout != null && position >= 0 && position < tabLayout.getTabCount()) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null && !tab.isSelected()) tab.select();
        }
        onPositionShown(position);
    }

    void onPositionShown(int position) {
        currentTabIndex = currentTab = currentPage = position;
        if (position == callsTabIndex || position == callTabIndex || position == CALL_TAB && TAB_COUNT > 0) {
            tabType = TAB_CONTACTS;
        } else if (position == chatsTabIndex || position == chatTabIndex || position == CHAT_TAB && TAB_COUNT > 0) {
            tabType = TAB_PICKER;
        } else if (position == conferenceTabIndex) {
            tabType = TAB_CONFERENCE;
        } else {
            tabType = TAB_OTHER;
        }
        updateAllActionIcons();
        updateOptionsMenu();
    }

    void updateAllActionIcons() {
        updateActionButton();
        updateFab();
        updateFabIcon();
        updateTabIcon();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectPosition(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // ------------------------------------------------------------------ badges, network

    /** Reads the unseen chats and missed calls off the main thread, then shows them. */
    public void refreshBadges() {
        Executor.ex(new UnseenMessagesRunnable(this));
    }

    public void setChatBadge(int count) {
        updateChatsBadge(count);
        setChatBadgeCount(count);
        updateBadgeCount(count);
    }

    public void setCallBadge(int count) {
        updateCallsBadge(count);
        setCallBadgeCount(count);
    }

    public void onConnectivityChanged(boolean connected) {
        if (connected) {
            new BackgroundTaskRunnable(this).run();
        }
        toggleSnackbar(connected);
        setOfflineSnackbar(connected);
        onConnectionChanged(connected);
        onNetworkStatusChanged(connected);
        onAccountStateChanged(connected);
    }

    // ------------------------------------------------------------------ DID list (DidUpdateTask)

    /** The user's DIDs as the server lists them replace the stored ones. */
    @Override
    public void onDidsReceived(java.util.ArrayList<DID> dids) {
        if (dids != null) {
            Executor.ex(new DidListReplaceRunnable(dids));
        }
    }

    @Override
    public void onDidIdsReceived(String[] didNumbers, int[] didIds) {
    }

    @Override
    public void onForwardingUpdated(String forwardedNumber) {
    }

    @Override
    public void onDidFreeMinutesReceived(String[] didNumbers, String[] freeMinutes) {
    }

    @Override
    public void onDidReceived(DID did) {
    }

    @Override
    public void onDidsLoaded(String[] didNumbers, String[] freeMinutes) {
    }

    @Override
    public void onDidChanged(DID did) {
    }

    // ------------------------------------------------------------------ update prompt

    public void showOptionalUpdateDialog() {
        showUpdateDialog(false);
    }

    public void showMandatoryUpdateDialog() {
        showUpdateDialog(true);
    }

    /**
     * The new version's prompt: update opens the configured download address (else the store
     * page); an optional one also offers later and "don't show again".
     */
    void showUpdateDialog(boolean mandatory) {
        if (isFinishing() || (dialog != null && dialog.isShowing())) return;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_app_update, null);
        TextView message = view.findViewById(R.id.tvUpdateMessage);
        message.setText(getString(R.string.version) + " " + SIPProvider.getInstance().dialerVersion);
        View later = view.findViewById(R.id.btnUpdateLater);
        CheckBox doNotShow = view.findViewById(R.id.cbDoNotShowAgain);
        View update = view.findViewById(R.id.btnUpdateNow);
        if (SIPProvider.getInstance().autoUpdateUrl != null && !SIPProvider.getInstance().autoUpdateUrl.isEmpty()) {
            update.setOnClickListener(new AutoUpdateClick(this));
        } else {
            update.setOnClickListener(new OpenAppStoreClickListener(this));
        }
        if (mandatory) {
            later.setVisibility(View.GONE);
            doNotShow.setVisibility(View.GONE);
        } else {
            later.setOnClickListener(new ActivityDialogDismissListener(this));
            doNotShow.setOnCheckedChangeListener(ShowNewVersionCheckListener.INSTANCE);
        }
        dialog = new AlertDialog.Builder(this).setView(view).setCancelable(!mandatory).create();
        dialog.show();
    }

    /** An http(s) address opens in the browser; a package name opens its store page. */
    public void openUrl(String target) {
        Uri uri = target.startsWith("http") ? Uri.parse(target) : Uri.parse("market://details?id=" + target);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + target)));
        }
    }

    // ------------------------------------------------------------------ hooks (each theme's names)

    public void handleToolbar() {
    }

    public void initTabConstants() {
    }

    public void initPageConstants() {
    }

    public void initTabIndices() {
    }

    public void initTabIndexes() {
    }

    public void setupViewPager() {
    }

    public void setupFragments() {
    }

    public void setupTabs() {
    }

    public void setupTabLayout() {
    }

    public void setupTabLabels() {
    }

    public void bindTabViews() {
    }

    public void setupTabViews() {
    }

    public void setupChatTab() {
    }

    public void onTabsReady() {
    }

    public void onTabsResumed() {
    }

    public void onPostCreateHook() {
    }

    public void initFab() {
    }

    public void setSearchIcon() {
    }

    public void updateActionButton() {
    }

    public void updateFab() {
    }

    public void updateFabIcon() {
    }

    public void updateTabIcon() {
    }

    public void updateOptionsMenu() {
    }

    public void updateNavHeader() {
    }

    public void updateAppIconSession() {
    }

    public void updateBalance() {
    }

    public void updateBalanceText() {
    }

    /** Asks the service to fetch the balance again; the drawer shows it when it comes (dashboardReceiver). */
    public void refreshBalance() {
        DialerBroadcaster.sendRequest("update_balance");
    }

    public void resetDialerState() {
    }

    public void selectCallTab() {
        selectCallsTab();
    }

    public void selectCallsTab() {
    }

    public void updateChatsBadge(int count) {
    }

    public void updateCallsBadge(int count) {
    }

    public void setChatBadgeCount(int count) {
    }

    public void setCallBadgeCount(int count) {
    }

    public void updateBadgeCount(int count) {
    }

    public void toggleSnackbar(boolean connected) {
    }

    public void setOfflineSnackbar(boolean connected) {
    }

    public void onConnectionChanged(boolean connected) {
    }

    public void onNetworkStatusChanged(boolean connected) {
    }

    public void onAccountStateChanged(boolean signedIn) {
    }

    public void onSyncStarted() {
    }

    public void onSyncProgress(int progress) {
    }

    public void onSyncFinished() {
    }

    public void goToEditProfile(View view) {
    }
}
