/*
 * Closes the conference dashboard's navigation drawer on a tap. The drawerLayout field is read
 * when the click happens.
 */
package app.dashboard.handlers;

import android.view.Gravity;
import android.view.View;

import com.elvalio.itelmobiledialer.dashboard.KloudConferenceDashboardActivity;

public final class KloudConferenceDrawerCloseListener implements View.OnClickListener {
    /**
     * Public, unlike the other listeners' activity fields, so code holding this listener can reach
     * the activity.
     */
    public final KloudConferenceDashboardActivity activity;

    public KloudConferenceDrawerCloseListener(KloudConferenceDashboardActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        // The drawer on the start edge closes, which follows RTL
        // layouts.
        this.activity.drawerLayout.closeDrawer(Gravity.START);
    }
}
