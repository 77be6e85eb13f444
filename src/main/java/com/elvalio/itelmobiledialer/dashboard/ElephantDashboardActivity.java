/*
 * Builds a three-page dashboard for chats, calls and contacts over BaseDashboardActivity and also
 * holds three shortcut fragments: favorite contacts, frequent calls and frequent messages.
 * onCreate inflates the elephant layout, wires the bottom navigation to an
 * ElephantBottomNavListener, creates the shortcut fragments, calls initSections, then sets up the
 * pager, snackbar and page listener. The indexes set in initPageConstants (chats 0, calls 1,
 * contacts 2) must match the order of fragments in setupFragments and of tabs in setupTabs. Each
 * time a known page is selected, updateTabIcon swaps the icon and calls initSections again.
 */
package com.elvalio.itelmobiledialer.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.kloudtalk.app.R;

import app.ui.FragmentListAdapter;
import app.dialer.ui.AppUtils;
import app.calllog.ui.CallLogFragment;
import app.chat.actions.ChatListControllerFragment;
import app.contact.list.ContactsFragment;
import app.dashboard.handlers.BaseDashboardActivity;
import app.dashboard.handlers.ElephantBottomNavListener;
import dashboard.shortcut.calls.FrequentCallsFragment;
import dashboard.shortcut.messages.FrequentMessagesFragment;
import app.dashboard.shortcut.FavoriteContactsFragment;

import java.util.Locale;

public class ElephantDashboardActivity extends BaseDashboardActivity {
    /**
     * These are created in onCreate before initSections runs and are not added to the pager
     * adapter. chatsController holds the frequent-calls fragment.
     */
    public FavoriteContactsFragment contactsController;
    public FrequentCallsFragment chatsController;
    public FrequentMessagesFragment messagesController;

    /**
     * Found in onCreate. selectCallsTab, updateChatsBadge and onPageSelected need it set.
     */
    public BottomNavigationView bottomNav;
    /**
     * Filled by bindTabViews, which must run before updateCallsBadge uses it.
     */
    public TextView callsBadge;
    public TextView chatsLabel;
    public TextView callsLabel;
    public TextView contactsLabel;
    /**
     * Created in setupTabs and read in bindTabViews, so setupTabs must come first.
     */
    public TabLayout.Tab chatsTab;
    public TabLayout.Tab callsTab;
    public TabLayout.Tab contactsTab;

    @Override
    public void onTabsReady() {

    }

    @Override
    public void updateTabIcon() {
        // initSections runs only when currentPage equals one of the three indexes. Any other value
        // changes neither the icon nor the sections.
        if (currentPage == PAGE_CALLS) {
            tabIcon.setImageResource(R.drawable.ic_dialpad);
            initSections();
        } else if (currentPage == PAGE_CHATS) {
            tabIcon.setImageResource(R.drawable.ic_chat);
            initSections();
        } else if (currentPage == PAGE_CONTACTS) {
            tabIcon.setImageResource(R.drawable.ic_add_contact);
            initSections();
        }
    }

    @Override
    public void updateNavHeader() {
    }

    @Override
    public void bindTabViews() {
        // Each tab's custom view is its own inflation of badge_tab_layout, so the lookups do not
        // collide.
        chatsLabel = chatsTab.getCustomView().findViewById(R.id.tvTabLabel);
        chatsLabel.setText(getString(R.string.chats));

        callsLabel = callsTab.getCustomView().findViewById(R.id.tvTabLabel);
        callsLabel.setText(getString(R.string.calls));

        contactsLabel = contactsTab.getCustomView().findViewById(R.id.tvTabLabel);
        contactsLabel.setText(getString(R.string.contacts));

        // Only the calls badge outlives this method. GONE drops the contacts badge from the
        // layout.
        TextView chatsBadge = chatsTab.getCustomView().findViewById(R.id.tvTabBadge);
        callsBadge = callsTab.getCustomView().findViewById(R.id.tvTabBadge);
        TextView contactsBadge = contactsTab.getCustomView().findViewById(R.id.tvTabBadge);

        contactsBadge.setVisibility(View.GONE);
    }

    @Override
    public void setupTabs() {
        tabLayout = findViewById(R.id.tabLayout);

        // Tabs are created in one order but added as chats, calls, contacts, giving indexes 0, 1
        // and 2 to match the page constants.
        callsTab = tabLayout.newTab();
        callsTab.setCustomView(R.layout.badge_tab_layout);
        chatsTab = tabLayout.newTab();
        chatsTab.setCustomView(R.layout.badge_tab_layout);
        contactsTab = tabLayout.newTab();
        contactsTab.setCustomView(R.layout.badge_tab_layout);

        tabLayout.addTab(chatsTab);
        tabLayout.addTab(callsTab);
        tabLayout.addTab(contactsTab);

        // Clearing first stops repeated setup from registering this activity twice.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void setupFragments() {
        // Insertion order defines page indexes: chat list 0, call log 1, contacts 2.
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new ChatListControllerFragment());
        pagerAdapter.fragments.add(CallLogFragment.newDefaultInstance());
        pagerAdapter.fragments.add(ContactsFragment.getInstance());
    }

    @Override
    public void initPageConstants() {
        PAGE_COUNT = 3;
        PAGE_CALLS = 1;
        PAGE_CHATS = 0;
        PAGE_CONTACTS = 2;
        currentPage = PAGE_CHATS;
    }

    @Override
    public void selectCallsTab() {
        // Selecting the menu item fires the bottom-navigation listener attached in onCreate.
        bottomNav.setSelectedItemId(R.id.call_tab);
    }

    @Override
    public void toggleSnackbar(boolean show) {
        // true dismisses a showing snackbar. false hands a hidden snackbar to
        // AppUtils.checkInternetAndRetry. Both cases skip a null snackbar.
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
    public void updateBalance() {
    }

    @Override
    public void updateChatsBadge(int count) {
        String text = getString(R.string.chats);

        // count 4 gives "<chats> (4)" on the bottom-navigation item. Zero leaves just the label.
        if (count != 0)
            text += " (" + count + ")";

        bottomNav.getMenu().findItem(R.id.chat_tab).setTitle(text);
    }

    @Override
    public void updateCallsBadge(int count) {
        // INVISIBLE keeps the badge's space. Locale.ENGLISH formats 12 as "12" in ASCII digits.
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
        setContentView(R.layout.activity_dashboard_layout_elephant);
        setupToolbar();

        bottomNav = findViewById(R.id.bottom_navigation);
        bottomNav.setOnNavigationItemSelectedListener(new ElephantBottomNavListener(this));

        // The fragments must exist before initSections, which runs right after.
        chatsController = new FrequentCallsFragment();
        messagesController = new FrequentMessagesFragment();
        contactsController = new FavoriteContactsFragment();

        initSections();

        initViewPager();
        setupSnackbar();
        setupPageListener();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // getTabAt returns null for an index with no tab, so position must be 0 to 2.
        tabLayout.getTabAt(currentPage).select();

        if (currentPage == PAGE_CALLS)
            bottomNav.setSelectedItemId(R.id.call_tab);

        if (currentPage == PAGE_CHATS)
            bottomNav.setSelectedItemId(R.id.chat_tab);

        if (currentPage == PAGE_CONTACTS)
            bottomNav.setSelectedItemId(R.id.contact_tab);

        updateTabIcon();
    }

    /**
     * Has no body. It runs once from onCreate and again from updateTabIcon on each known page.
     */
    public void initSections() {
    }
}
