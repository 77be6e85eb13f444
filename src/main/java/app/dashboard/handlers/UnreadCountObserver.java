/*
 * Shows a total unread count on a badge TextView. A count of zero hides the badge; any other count
 * shows it with the number as text, so 5 displays "5".
 */
package app.dashboard.handlers;

import android.view.View;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.dashboard.KloudConferenceDashboardActivity;

public final class UnreadCountObserver implements androidx.lifecycle.Observer {
    private final TextView badge;

    public UnreadCountObserver(TextView badge) { this.badge = badge; }

    @Override
    public final void onChanged(Object value) {
        // The observed value must be a non-null Integer; anything else makes the cast or the
        // unboxing throw.
        Integer totalUnreadCount = (Integer) value;
        int i = KloudConferenceDashboardActivity.NO_FLAG;
        if (totalUnreadCount.intValue() == 0) {
            // A zero count also frees the badge's layout space.
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setVisibility(View.VISIBLE);
        badge.setText(totalUnreadCount.toString());
    }
}
