package app.did.ui;

import android.os.AsyncTask;

import com.hbb20.CountryCodePicker;

/**
 * On a country change, clears the current list and starts a lookup for the new country.
 */
public final class CountryRefreshListener implements CountryCodePicker.OnCountryChangeListener {
    public final DidListFragment host;

    public CountryRefreshListener(final DidListFragment didListFragment) {
        host = didListFragment;
    }

    @Override
    public final void onCountrySelected() {
        DidListFragment didListFragment = host;
        // Clearing first keeps the previous country's numbers from showing while the lookup runs.
        // A null list is left alone.
        if (didListFragment.didList != null) {
            didListFragment.didList.clear();
            didListFragment.adapter.notifyDataSetChanged();
        }
        didListFragment.showProgress();
        new DidLookupTask(2, 2, didListFragment.countryCodePicker.getSelectedCountryName(), didListFragment.getActivity(), didListFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
