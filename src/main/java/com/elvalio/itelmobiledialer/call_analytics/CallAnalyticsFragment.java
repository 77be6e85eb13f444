/*
 * Shows call analytics as three child fragments in a pager with swiping locked. Each child gets a
 * start time: the current time, seven days before it, or thirty days before it. onCreateView
 * creates the children, inflates the layout, loads them into a FragmentListAdapter and binds the
 * TabLayout to the pager with setupWithViewPager. When a page is selected, the tab at the same
 * index is selected too; the tab listener callbacks and loadData do nothing.
 */
package com.elvalio.itelmobiledialer.call_analytics;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.LockableViewPager;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.ui.FragmentListAdapter;
import ui.fragment.LazyFragment;

public class CallAnalyticsFragment extends LazyFragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    private static int CONTAINER_TYPE = 0;
    private CallAnalyticsChildFragment todayFragment, weekFragment, monthFragment;
    private TabLayout tabLayout;
    private LockableViewPager viewPager;
    private TabLayout.Tab tabToday, tabWeek, tabMonth;
    private FragmentListAdapter adapter;
    private FragmentManager fragmentManager;
    private int PAGE_LIMIT = 3;

    public CallAnalyticsFragment() {
    }

    /**
     * Returns a new instance with no arguments bundle; all setup happens in onCreateView.
     */
    public static Fragment getInstance() {
        Fragment fragment = new CallAnalyticsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        todayFragment = CallAnalyticsChildFragment.getInstance(AppIconNotification.getCurrentTime());
        // The L suffix makes the product long arithmetic. Seven days is 604,800,000 ms. The
        // thirty-day span below is 2,592,000,000 ms, which is above Integer.MAX_VALUE
        // (2,147,483,647) and would overflow as an int.
        weekFragment = CallAnalyticsChildFragment.getInstance(AppIconNotification.getCurrentTime() - (1000L * 60 * 60 * 24 * 7));
        monthFragment = CallAnalyticsChildFragment.getInstance(AppIconNotification.getCurrentTime() - (1000L * 60 * 60 * 24 * 30));

        View rootView = inflater.inflate(R.layout.call_analytics_fragment, container, false);
        viewPager = (LockableViewPager) rootView.findViewById(R.id.viewPager);

        // Children go through the child fragment manager, so they belong to this fragment rather
        // than to the activity.
        adapter = new FragmentListAdapter(getChildFragmentManager());
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        tabToday = tabLayout.newTab();
        tabWeek = tabLayout.newTab();
        tabMonth = tabLayout.newTab();

        tabLayout.addTab(tabMonth);
        tabLayout.addTab(tabWeek);
        tabLayout.addTab(tabToday);

        // The order of this list fixes the page indexes: 0 is today, 1 is seven days and 2 is
        // thirty days.
        adapter.fragments.add(todayFragment);
        adapter.fragments.add(weekFragment);
        adapter.fragments.add(monthFragment);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        tabWeek.setText("7 Days");
        tabToday.setText("Today");
        tabMonth.setText("30 Days");
        // With swiping locked, pages are expected to change through tab selection.
        viewPager.setSwipeLocked(true);
        // The view returned by the superclass is ignored; the inflated rootView is what this
        // fragment shows.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // getTabAt returns null for an index with no tab, and that would throw here, so the tab
        // count must cover every page index.
        tabLayout.getTabAt(i).select();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
