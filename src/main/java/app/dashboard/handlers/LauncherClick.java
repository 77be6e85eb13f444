/*
 * Click handler that shows the logout dialog for the KloudTalk dashboard it holds. A null
 * dashboard fails with a NullPointerException before any dialog is built.
 */
package app.dashboard.handlers;

import android.view.View;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

import java.util.Objects;

import app.chat.media.LogoutDialogs;

public final class LauncherClick implements View.OnClickListener {
    public final KloudTalkDashboardActivity dashboard;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(dashboard);
        LogoutDialogs.showLogoutDialog(dashboard);
    }

    public LauncherClick(KloudTalkDashboardActivity kloudTalkDashboardActivity) {
        this.dashboard = kloudTalkDashboardActivity;
    }
}
