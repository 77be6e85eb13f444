package app.dashboard.handlers;

import android.view.View;

import com.elvalio.itelmobiledialer.dashboard.KloudConferenceDashboardActivity;

import app.chat.media.LogoutDialogs;

/**
 * The conference dashboard's "log out" drawer row: the same logout dialog as the KloudTalk
 * dashboard's.
 */
public final class ConferenceLogoutClickListener implements View.OnClickListener {
    public final KloudConferenceDashboardActivity activity;

    public ConferenceLogoutClickListener(KloudConferenceDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogoutDialogs.showLogoutDialog(activity);
    }
}
