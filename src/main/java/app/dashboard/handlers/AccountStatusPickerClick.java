/*
 * Shows a three-item presence picker built from localized labels. The tapped row is handled by a
 * PresenceStatusDialogListener bound to the same dashboard.
 */
package app.dashboard.handlers;

import android.view.View;


import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

public final class AccountStatusPickerClick implements View.OnClickListener {
    public final KloudTalkDashboardActivity dashboard;

    @Override
    public final void onClick(View view) {
        // Order matters because the listener receives the tapped index: 0 is online, 1 is away and
        // 2 is busy.
        String[] statusLabels = {dashboard.getString(R.string.online), dashboard.getString(R.string.away), dashboard.getString(R.string.busy)};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(dashboard);
        PresenceStatusDialogListener presenceStatusDialogListener = new PresenceStatusDialogListener(dashboard);
        builder.setItems(statusLabels, presenceStatusDialogListener);
        // show() creates the dialog and displays it in one call.
        builder.show();
    }

    public AccountStatusPickerClick(KloudTalkDashboardActivity kloudTalkDashboardActivity) {
        this.dashboard = kloudTalkDashboardActivity;
    }
}
