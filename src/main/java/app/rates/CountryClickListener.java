package app.rates;

import android.app.ProgressDialog;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.Country;

import app.fileapi.transfer.ApiClient;
import h.c0.e.contacts.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A tap on a country row collapses it when it is the expanded one; otherwise the row becomes the
 * expanded one and the country's rates are asked from the rate server, which fills rates and the
 * row through RatesLoadCallback.
 */
public final class CountryClickListener implements View.OnClickListener {
    public final RateListFragment.CountryAdapter adapter;
    public final int position;
    public final Country country;
    public final ArrayList<String> rates;
    public final RateListFragment.CountryAdapter.ViewHolder viewHolder;

    public CountryClickListener(RateListFragment.CountryAdapter adapter, int position, Country country,
                                ArrayList<String> rates, RateListFragment.CountryAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.country = country;
        this.rates = rates;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectedPosition == position) {
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        rates.clear();
        ProgressDialog dialog = ProgressDialog.show(view.getContext(), "",
                view.getContext().getString(R.string.please_wait), true);
        HashMap<String, String> params = new HashMap<>();
        params.put("dialedNumber", country.dialCode);
        params.put("username", UserSession.getUserName());
        ApiClient.getInstance().sendRequest("/api/checkRate.jsp", params,
                new RatesLoadCallback(adapter, dialog, rates, viewHolder), false);
    }
}
