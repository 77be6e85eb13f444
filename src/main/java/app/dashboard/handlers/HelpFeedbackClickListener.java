package app.dashboard.handlers;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.elvalio.itelmobiledialer.dashboard.KloudConferenceDashboardActivity;
import com.elvalio.revechatsdk.ui.ReveChatActivity;

/**
 * The conference dashboard's "help and feedback" drawer row: closes the drawer and opens the live
 * support chat, as the KloudTalk dashboard does.
 */
public final class HelpFeedbackClickListener implements View.OnClickListener {
    public final KloudConferenceDashboardActivity activity;

    public HelpFeedbackClickListener(KloudConferenceDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        activity.startActivity(new Intent(activity, ReveChatActivity.class));
    }
}
