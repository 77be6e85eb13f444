/*
 * Scrolls the activity's scroll view back to its top-left corner. GroupViewUpdater posts it with a
 * 100 ms delay after refreshing the screen.
 */
package chat.group.dialogs;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class ScrollToTopTask implements Runnable {
    public final GroupDetailsActivity activity;

    public ScrollToTopTask(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void run() {
        this.activity.scrollView.scrollTo(0, 0);
    }
}
