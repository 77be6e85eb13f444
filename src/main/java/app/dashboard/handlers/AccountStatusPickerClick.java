package app.dashboard.handlers;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

/**
 * Shows a picker with the three presence states.
 */
public final class AccountStatusPickerClick implements View.OnClickListener {
    public final KloudTalkDashboardActivity dashboard;

    @Override
    public final void onClick(View view) {
        KloudTalkDashboardActivity dashboard = this.dashboard;
        // Labels are read from resources on every click, so they follow the current locale. Their
        // order is the order shown in the picker.
        String[] statusLabels = {dashboard.getString(R.string.online), dashboard.getString(R.string.away), dashboard.getString(R.string.busy)};
        d.b.k.h_2.a builder = new d.b.k.h_2.a(dashboard);
        PresenceStatusDialogListener presenceStatusDialogListener = new PresenceStatusDialogListener(dashboard);
        AlertController.b_2 params = builder.a;
        params.r = statusLabels;
        params.t = presenceStatusDialogListener;
        builder.o();
    }

    public AccountStatusPickerClick(KloudTalkDashboardActivity kloudTalkDashboardActivity) {
        this.dashboard = kloudTalkDashboardActivity;
    }
}
