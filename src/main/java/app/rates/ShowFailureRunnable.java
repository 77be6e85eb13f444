/*
 * Runnable that passes its stored failure reason to the rate details screen's showFailure when
 * run, so the message can be posted now and shown later.
 */
package app.rates;

import com.elvalio.itelmobiledialer.rates.RateDetailsActivity;

/**
 * Shows why the rates could not be had.
 */
public final class ShowFailureRunnable implements Runnable {
    public final RateDetailsActivity activity;
    public final String reason;

    public ShowFailureRunnable(RateDetailsActivity activity, String reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void run() {
        activity.showFailure(reason);
    }
}
