/*
 * Click handler for the missed-calls label. It sets currentTab to 1, swaps which label is selected
 * and moves the pager to page 1.
 */
package app.calllog.ui;

import android.view.View;

import app.dashboard.handlers.BaseDashboardActivity;

public final class ShowMissedCallsTabListener implements View.OnClickListener {
    public final CallListFragment fragment;

    public ShowMissedCallsTabListener(CallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // static read, the value is not used
        int marker = BaseDashboardActivity.INIT_MARKER;
        fragment.currentTab = 1;
        fragment.missedCallsTab.setSelected(true);
        fragment.allCallsTab.setSelected(false);
        // A real page change fires onPageSelected, which reapplies this label state and passes an
        // empty query to page 1.
        fragment.viewPager.setCurrentItem(1);
        fragment.updateTabState();
    }
}
