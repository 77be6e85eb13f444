/*
 * Click handler that opens the caller ID selection screen, started from the KloudTalk dashboard it
 * was built with.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.did.CallerIDSelectionActivity;

import java.util.Objects;

public final class CallerIdSelectionClick implements View.OnClickListener {
    public final KloudTalkDashboardActivity dashboard;

    @Override
    public final void onClick(View view) {
        Activity dashboard = this.dashboard;
        // Rejects a null dashboard with a NullPointerException before building the Intent, since
        // both the context and the launch depend on it.
        Objects.requireNonNull(dashboard);
        dashboard.startActivity(new Intent(dashboard, CallerIDSelectionActivity.class));
    }

    public CallerIdSelectionClick(KloudTalkDashboardActivity kloudTalkDashboardActivity) {
        this.dashboard = kloudTalkDashboardActivity;
    }
}
