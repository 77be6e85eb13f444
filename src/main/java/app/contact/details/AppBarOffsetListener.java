/*
 * Recolors the contact-details app bar while it scrolls, measuring each position as a distance
 * above the fully collapsed state. The scroll range is cached on the first callback, and the
 * previous distance is kept in the activity's lastOffset field, which this listener reads and then
 * overwrites.
 */
package app.contact.details;

import com.google.android.material.appbar.AppBarLayout;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.details.ContactDetailsActivity;

import app.ui.binding.ContactToolbarBinding;

public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final ContactDetailsActivity activity;
    public int totalScrollRange;
    public final ContactToolbarBinding binding;

    public AppBarOffsetListener(ContactDetailsActivity activity, ContactToolbarBinding binding) {
        this.activity = activity;
        this.binding = binding;
        this.totalScrollRange = -1;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (totalScrollRange == -1) {
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        // The offset is 0 when expanded and minus the range when collapsed, so with a range of 400
        // and an offset of -300 the distance is 100.
        int totalOffset = offset + totalScrollRange;
        // change since the previous callback
        int movement = totalOffset - activity.lastOffset;
        if (totalOffset == 0) {
            appBarLayout.setBackground(activity.getResources().getDrawable(R.drawable.app_bar_bg));
        } else if (movement < -50 || totalOffset < 140) {
            binding.toolbar.setBackground(activity.getResources().getDrawable(R.drawable.app_bar_bg));
        } else if (movement > 0) {
            binding.toolbar.setBackground(null);
        }
        activity.lastOffset = totalOffset;
    }
}
