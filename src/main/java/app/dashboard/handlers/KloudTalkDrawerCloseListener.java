/*
 * Closes the KloudTalk dashboard's drawer on the start edge when tapped. In right-to-left layouts
 * that is the right-hand drawer.
 */
package app.dashboard.handlers;

import android.view.Gravity;
import android.view.View;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

public final class KloudTalkDrawerCloseListener implements View.OnClickListener {
    private final KloudTalkDashboardActivity activity;

    public KloudTalkDrawerCloseListener(KloudTalkDashboardActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        this.activity.drawerLayout.closeDrawer(Gravity.START);
    }
}
