/*
 * Opens the update link held by the SIPProvider singleton through the host dashboard, then closes
 * the host's dialog.
 */
package app.dashboard.handlers;

import android.view.View;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import java.util.Objects;

public final class AutoUpdateClick implements View.OnClickListener {
    public final BaseDashboardActivity host;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(host);
        host.openUrl(SIPProvider.getInstance().autoUpdateUrl.toString());
        // Dismissal comes after openUrl, so the dialog stays up if reading or opening the URL
        // throws.
        host.dialog.dismiss();
    }

    public AutoUpdateClick(BaseDashboardActivity baseDashboardActivity) {
        this.host = baseDashboardActivity;
    }
}
