/*
 * Click handler that opens the account screen from the KloudTalk dashboard. The dashboard serves
 * both as the Intent's context and as the activity that starts it.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.account.AccountActivityKloudTalk;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

import java.util.Objects;

public final class AccountActivityClick implements View.OnClickListener {
    public final KloudTalkDashboardActivity dashboard;

    @Override
    public final void onClick(View view) {
        Activity dashboard = this.dashboard;
        // Fails at once with a NullPointerException if the handler was built without a dashboard,
        // before any Intent is created.
        Objects.requireNonNull(dashboard);
        dashboard.startActivity(new Intent(dashboard, AccountActivityKloudTalk.class));
    }

    public AccountActivityClick(KloudTalkDashboardActivity kloudTalkDashboardActivity) {
        this.dashboard = kloudTalkDashboardActivity;
    }
}
