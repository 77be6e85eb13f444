/*
 * Opens the account screen when a view on the conference dashboard is tapped. The held activity
 * serves as both the Intent context and the object that launches it.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.account.AccountActivityKloudTalk;
import com.elvalio.itelmobiledialer.dashboard.KloudConferenceDashboardActivity;

public final class AccountClickListener implements View.OnClickListener {
    private final KloudConferenceDashboardActivity activity;

    public AccountClickListener(KloudConferenceDashboardActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        // Widened to Activity so that one reference builds the Intent and starts it.
        Activity act = this.activity;
        act.startActivity(new Intent(act, AccountActivityKloudTalk.class));
    }
}
