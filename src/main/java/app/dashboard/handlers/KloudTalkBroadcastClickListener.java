/*
 * Opens the same broadcast notification screen as the conference variant, but from the KloudTalk
 * dashboard. It uses an explicit Intent with the activity as both context and launcher.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.broadCastNotification.BroadCastNotificationActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

public final class KloudTalkBroadcastClickListener implements View.OnClickListener {
    private final KloudTalkDashboardActivity activity;

    public KloudTalkBroadcastClickListener(KloudTalkDashboardActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        // No extras are added, so the target screen receives nothing from the dashboard.
        Activity act = this.activity;
        act.startActivity(new Intent(act, BroadCastNotificationActivity.class));
    }
}
