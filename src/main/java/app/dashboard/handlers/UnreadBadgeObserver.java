/*
 * LiveData observer that keeps a count badge in step with an Integer value.
 */
package app.dashboard.handlers;

import android.view.View;
import android.widget.TextView;

public final class UnreadBadgeObserver implements androidx.lifecycle.Observer {
    public final TextView badgeView;

    @Override
    public final void onChanged(Object obj) {
        // Zero hides the badge; any other count, say 7, makes it visible with the text "7". The
        // value must be a non-null Integer.
        if (((Integer) obj).intValue() == 0) {
            badgeView.setVisibility(View.GONE);
            return;
        }
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setText(obj.toString());
    }

    public UnreadBadgeObserver(TextView textView) {
        this.badgeView = textView;
    }
}
