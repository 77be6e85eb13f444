/*
 * Launches the settings screen from the KloudTalk dashboard on a tap. The activity serves as
 * Intent context and launcher, and no extras are passed.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.account.SettingsActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

public final class KloudTalkSettingsClickListener implements View.OnClickListener {
    private final KloudTalkDashboardActivity activity;

    public KloudTalkSettingsClickListener(KloudTalkDashboardActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        Activity act = this.activity;
        act.startActivity(new Intent(act, SettingsActivity.class));
    }
}
