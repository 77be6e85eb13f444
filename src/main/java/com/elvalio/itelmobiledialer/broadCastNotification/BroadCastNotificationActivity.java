/*
 * Notification screen with two notification lists in a pager linked to a tab strip. onCreate sets
 * up the toolbar with an up arrow, then creates the pager adapter, two tabs and two list
 * fragments, and wires the adapter into the pager and the tab strip. Each required field is read
 * back through a null check that throws an uninitialized-property exception. When the screen is
 * destroyed it hands the shared MarkAllSeenRunnable instance to Executor.ex. The tab listener
 * callbacks are present but do nothing.
 */
package com.elvalio.itelmobiledialer.broadCastNotification;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.customview.LockableViewPager;

import app.ui.FragmentListAdapter;
import notification.MarkAllSeenRunnable;
import notification.NotificationListFragment;
import app.dialer.ui.BaseDialerActivity;
import app.resources.ids.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class BroadCastNotificationActivity extends BaseDialerActivity
        implements TabLayout.OnTabSelectedListener {

    public TabLayout.Tab tabAll;
    public TabLayout.Tab tabNew;
    public FragmentListAdapter adapter;

    public NotificationListFragment allFragment;
    public NotificationListFragment newFragment;

    public static final int DEFAULT_POSITION = 0;

    /**
     * Returns the adapter created in onCreate; called any earlier, it throws an
     * uninitialized-property exception instead of returning null. The following throw null is
     * never reached, because that call always throws.
     */
    public final FragmentListAdapter getAdapter() {
        FragmentListAdapter fragmentListAdapter = adapter;
        if (fragmentListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        return fragmentListAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broad_cast_notification);
        setSupportActionBar((Toolbar) findViewById(ResourceIds.toolbar));

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(getString(R.string.notifications));
        }

        int viewPager = ResourceIds.viewPager;
        ((LockableViewPager) findViewById(viewPager)).setSwipeLocked(false);
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager());
        Intrinsics.checkNotNullParameter(fragmentListAdapter, "<set-?>");
        this.adapter = fragmentListAdapter;
        int tabLayout = ResourceIds.tabLayout;
        TabLayout.Tab newTabAll = ((TabLayout) findViewById(tabLayout)).newTab();
        Intrinsics.checkNotNullExpressionValue(newTabAll, "tabLayout.newTab()");
        this.tabAll = newTabAll;
        TabLayout.Tab newTabNew = ((TabLayout) findViewById(tabLayout)).newTab();
        Intrinsics.checkNotNullExpressionValue(newTabNew, "tabLayout.newTab()");
        this.tabNew = newTabNew;
        TabLayout tabLayout1 = (TabLayout) findViewById(tabLayout);
        TabLayout.Tab tab = this.tabAll;
        if (tab != null) {
            tabLayout1.addTab(tab);
            TabLayout tabLayout2 = (TabLayout) findViewById(tabLayout);
            TabLayout.Tab tab2 = this.tabNew;
            if (tab2 != null) {
                tabLayout2.addTab(tab2);
                // The two list fragments differ only in their constructor flag: true for the one
                // stored as newFragment, false for allFragment.
                this.allFragment = new NotificationListFragment(false);
                this.newFragment = new NotificationListFragment(true);
                FragmentListAdapter adapter = getAdapter();
                NotificationListFragment notificationListFragment = this.newFragment;
                if (notificationListFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newFragment");
                    throw null;
                }
                // The order of the adds sets the page order: the adapter's fragments list receives
                // newFragment first, so it becomes page 0.
                adapter.fragments.add(notificationListFragment);

                FragmentListAdapter adapter2 = getAdapter();
                NotificationListFragment notificationListFragment2 = this.allFragment;
                if (notificationListFragment2 != null) {
                    // allFragment becomes page 1. The adapter then goes to the pager. An offscreen
                    // limit of 2 is at least the page count, so both list fragments stay alive
                    // whichever page is shown. setupWithViewPager links the tab strip and the
                    // pager in both directions.
                    adapter2.fragments.add(notificationListFragment2);
                    ((LockableViewPager) findViewById(viewPager)).setAdapter(getAdapter());
                    ((LockableViewPager) findViewById(viewPager)).setOffscreenPageLimit(2);
                    ((TabLayout) findViewById(tabLayout)).setupWithViewPager((LockableViewPager) findViewById(viewPager));
                    TabLayout tabLayout3 = (TabLayout) findViewById(tabLayout);
                    // addOnTabSelectedListener keeps the activity from being registered twice,
                    // which would deliver every tab event twice.
                    tabLayout3.addOnTabSelectedListener(this);
                    TabLayout.Tab tab3 = this.tabAll;
                    if (tab3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabAll");
                        throw null;
                    }
                    // The labels are fixed strings set on the two tab objects stored in tabAll and
                    // tabNew.
                    tab3.setText("All");
                    TabLayout.Tab tab4 = this.tabNew;
                    if (tab4 != null) {
                        tab4.setText("New");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tabNew");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("allFragment");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tabNew");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tabAll");
        throw null;
    }

    /**
     * The tab callbacks are empty; page switching comes from the link made by setupWithViewPager,
     * not from this listener.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so the shared MarkAllSeenRunnable goes to Executor.ex every
        // time this activity is destroyed, including on configuration changes.
        Executor.ex(MarkAllSeenRunnable.INSTANCE);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow finishes the activity and reports the item as handled; every other item
        // returns false, so default handling continues.
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
