package app.rates;

import com.kloudtalk.app.R;

import app.dialer.ui.ViewExpander;

import java.util.ArrayList;

/**
 * Shows a country's rates in its row (the first as the landline rate, the second as the mobile
 * rate) and expands the row. Runs on the UI thread.
 */
public final class RatesUpdateRunnable implements Runnable {
    public final ArrayList rates;
    public final RateListFragment.CountryAdapter.ViewHolder viewHolder;

    public RatesUpdateRunnable(ArrayList rates, RateListFragment.CountryAdapter.ViewHolder viewHolder) {
        this.rates = rates;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        viewHolder.phoneCallRate.setText(rates.size() > 0 ? String.valueOf(rates.get(0)) : "");
        viewHolder.mobileCallRate.setText(rates.size() > 1 ? String.valueOf(rates.get(1)) : "");
        viewHolder.expandIcon.setImageResource(R.drawable.ic_right_arrow);
        ViewExpander.expand(viewHolder.rateHolder);
    }
}
