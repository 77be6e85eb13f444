/*
 * Switches the chat screen to its second page when the tab is clicked. It updates the dashboard's
 * shared tab value and the fragment's page, toggles which tab looks selected, moves the pager and
 * refreshes the menu.
 */
package app.chat.actions;

import android.view.View;

import app.dashboard.handlers.BaseDashboardActivity;

public final class SelectTabClickListener implements View.OnClickListener {
    public final /* synthetic */ ChatListControllerFragment f$0;

    public /* synthetic */ SelectTabClickListener(ChatListControllerFragment chatListControllerFragment) {
        this.f$0 = chatListControllerFragment;
    }

    @Override
    public final void onClick(View view) {
        ChatListControllerFragment chatListControllerFragment = this.f$0;
        BaseDashboardActivity.selectedTab = 2;
        chatListControllerFragment.currentPage = 1;
        chatListControllerFragment.smsTab.setSelected(true);
        chatListControllerFragment.imTab.setSelected(false);
        chatListControllerFragment.viewPager.setCurrentItem(1);
        // The menu is refreshed last, after currentPage and the pager already point at page 1.
        chatListControllerFragment.updateHiddenMenuItems(chatListControllerFragment.menu);
    }
}
