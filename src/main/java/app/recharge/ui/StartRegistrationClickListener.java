package app.recharge.ui;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.util.IntentUtil;

import app.dialer.ui.AppContextHolder;

/**
 * OK on a recharge result: the dialog closes and the dialer registers again, so the new balance
 * and account state are read from the server.
 */
public final class StartRegistrationClickListener implements DialogInterface.OnClickListener {
    public final RechargeRequest.RechargeTask task;

    public StartRegistrationClickListener(RechargeRequest.RechargeTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        IntentUtil.sendRegistrationBroadcast(AppContextHolder.getInstance().context);
    }
}
