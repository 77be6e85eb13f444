package app.recharge.ui;

import com.elvalio.itelmobiledialer.util.IntentUtil;

import app.dialer.ui.AppContextHolder;

/**
 * After a successful payment the dialer registers again, which brings the new balance.
 */
public final class ResultRefresher implements Runnable {
    public final RechargeClient.PaymentTask task;

    public ResultRefresher(RechargeClient.PaymentTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        IntentUtil.sendRegistrationBroadcast(AppContextHolder.getInstance().context);
    }
}
