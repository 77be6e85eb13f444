/*
 * Writes the contact's per-minute call rate into the details screen as the stored prefix, a space,
 * the app currency and "/min".
 */
package app.contact.details;

import com.elvalio.itelmobiledialer.contact.details.AmberContactDetailsActivity;

import app.dialer.ui.AppUtils;

public final class CallRateUpdater implements Runnable {
    public final AmberContactDetailsActivity activity;
    public final String ratePrefix;

    public CallRateUpdater(AmberContactDetailsActivity amberContactDetailsActivity, String ratePrefix) {
        this.activity = amberContactDetailsActivity;
        this.ratePrefix = ratePrefix;
    }

    @Override
    public final void run() {
        // For example, with prefix "0.05" and currency "USD" the text becomes "0.05 USD/min".
        activity.binding.tvCallRate.setText(String.format("%s %s/min", ratePrefix, AppUtils.getCurrency()));
    }
}
