/*
 * Click handler for the all-calls label. It sets currentTab to 0, selects this label and deselects
 * the other, then moves the pager to page 0.
 */
package app.calllog.ui;

import android.view.View;

import app.dashboard.handlers.BaseDashboardActivity;

public final class ShowAllCallsTabListener implements View.OnClickListener {
    public final CallListFragment fragment;

    public ShowAllCallsTabListener(CallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // static read, the value is not used
        int marker = BaseDashboardActivity.INIT_MARKER;
        fragment.currentTab = 0;
        fragment.allCallsTab.setSelected(true);
        fragment.missedCallsTab.setSelected(false);
        // If the page actually changes, ViewPager calls onPageSelected, which repeats the label
        // state and sends an empty query to page 0.
        fragment.viewPager.setCurrentItem(0);
        fragment.updateTabState();
    }
}
