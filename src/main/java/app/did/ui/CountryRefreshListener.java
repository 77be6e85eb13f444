/*
 * When the picker's country changes, clears the host's current DID list and starts a new
 * DidLookupTask lookup for the newly selected country.
 */
package app.did.ui;

import android.os.AsyncTask;

import com.hbb20.CountryCodePicker;

public final class CountryRefreshListener implements CountryCodePicker.OnCountryChangeListener {
    public final DidListFragment host;

    public CountryRefreshListener(final DidListFragment didListFragment) {
        host = didListFragment;
    }

    @Override
    public final void onCountrySelected() {
        // The list may not exist yet. When it does, it is cleared and the adapter is notified, so
        // stale numbers vanish before the new results arrive.
        if (host.didList != null) {
            host.didList.clear();
            host.adapter.notifyDataSetChanged();
        }
        host.showProgress();
        // Runs on the shared thread pool, so this lookup can run alongside other AsyncTasks.
        new DidLookupTask(2, 2, host.countryCodePicker.getSelectedCountryName(), host.getActivity(), host).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
