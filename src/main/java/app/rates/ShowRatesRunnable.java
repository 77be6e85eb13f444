/*
 * Runnable that calls the rate details screen's showRates when run; it carries no data, so the
 * activity shows whatever it holds at that moment.
 */
package app.rates;

import com.elvalio.itelmobiledialer.rates.RateDetailsActivity;

/**
 * Shows the rates that RateResponseHandler collected.
 */
public final class ShowRatesRunnable implements Runnable {
    public final RateDetailsActivity activity;

    public ShowRatesRunnable(RateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRates();
    }
}
