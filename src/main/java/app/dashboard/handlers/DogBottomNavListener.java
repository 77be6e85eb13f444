/*
 * Connects the DOG dashboard's bottom navigation bar to its tab layout, so the call, chat and
 * contact menu items each select the matching tab.
 */
package app.dashboard.handlers;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dashboard.DogDashboardActivity;

import java.util.Objects;

public final class DogBottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final DogDashboardActivity dogDashboard;

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        Objects.requireNonNull(dogDashboard);
        int itemId = menuItem.getItemId();
        // Returning true lets the bottom bar mark the item as selected; any other item id returns
        // false and nothing changes. For example, tapping chat_tab selects chatsTab and returns
        // true.
        boolean handled = true;
        if (itemId == R.id.call_tab) {
            dogDashboard.tabLayout.selectTab(dogDashboard.callsTab, true);
        } else if (menuItem.getItemId() == R.id.chat_tab) {
            dogDashboard.tabLayout.selectTab(dogDashboard.chatsTab, true);
        } else if (menuItem.getItemId() == R.id.contact_tab) {
            dogDashboard.tabLayout.selectTab(dogDashboard.contactsTab, true);
        } else {
            handled = false;
        }
        return handled;
    }

    public DogBottomNavListener(DogDashboardActivity dogDashboardActivity) {
        this.dogDashboard = dogDashboardActivity;
    }
}
