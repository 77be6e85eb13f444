/*
 * Links the ELEPHANT dashboard's bottom navigation to its tab layout, so the call, chat and
 * contact items each select the tab of the same kind.
 */
package app.dashboard.handlers;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dashboard.ElephantDashboardActivity;

import java.util.Objects;

public final class ElephantBottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final ElephantDashboardActivity elephantDashboard;

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        Objects.requireNonNull(elephantDashboard);
        int itemId = menuItem.getItemId();
        // Starts as handled; only an unrecognised item id sets it to false, which tells
        // BottomNavigationView not to show that item as selected. A contact_tab tap, for example,
        // selects contactsTab and returns true.
        boolean handled = true;
        if (itemId == R.id.call_tab) {
            // The true argument asks TabLayout to move its indicator along with the selection.
            elephantDashboard.tabLayout.selectTab(elephantDashboard.callsTab, true);
        } else if (menuItem.getItemId() == R.id.chat_tab) {
            elephantDashboard.tabLayout.selectTab(elephantDashboard.chatsTab, true);
        } else if (menuItem.getItemId() == R.id.contact_tab) {
            elephantDashboard.tabLayout.selectTab(elephantDashboard.contactsTab, true);
        } else {
            handled = false;
        }
        return handled;
    }

    public ElephantBottomNavListener(ElephantDashboardActivity elephantDashboardActivity) {
        this.elephantDashboard = elephantDashboardActivity;
    }
}
