/*
 * Handles a tap on the IM tab by first updating the shared tab state and the fragment's page, then
 * the views. The menu refresh comes last so updateHiddenMenuItems already sees currentPage set to
 * 0.
 */
package app.chat.actions;

import android.view.View;

import app.dashboard.handlers.BaseDashboardActivity;

/**
 * The IM tab of the chat list: the counterpart of SelectTabClickListener, selecting page 0 and
 * dashboard tab 1.
 */
public final class SelectImTabClickListener implements View.OnClickListener {
    public final ChatListControllerFragment f$0;

    public SelectImTabClickListener(ChatListControllerFragment chatListControllerFragment) {
        this.f$0 = chatListControllerFragment;
    }

    @Override
    public final void onClick(View view) {
        ChatListControllerFragment chatListControllerFragment = this.f$0;
        // A static field, so the chosen dashboard tab is shared by all dashboard activities.
        BaseDashboardActivity.selectedTab = 1;
        chatListControllerFragment.currentPage = 0;
        chatListControllerFragment.imTab.setSelected(true);
        chatListControllerFragment.smsTab.setSelected(false);
        chatListControllerFragment.viewPager.setCurrentItem(0);
        chatListControllerFragment.updateHiddenMenuItems(chatListControllerFragment.menu);
    }
}
