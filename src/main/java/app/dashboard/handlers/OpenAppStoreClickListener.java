/*
 * Passes the app's own package name to the host dashboard's openUrl, then dismisses the host's
 * current dialog.
 */
package app.dashboard.handlers;

import android.view.View;

public final class OpenAppStoreClickListener implements View.OnClickListener {
    public final BaseDashboardActivity host;

    @Override
    public final void onClick(View view) {
        host.openUrl(host.getPackageName());
        host.dialog.dismiss();
    }

    public OpenAppStoreClickListener(BaseDashboardActivity baseDashboardActivity) {
        this.host = baseDashboardActivity;
    }
}
