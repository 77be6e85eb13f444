/*
 * Starts a DidLookupTask for the selected country and spinner entry each time an item is chosen.
 * Results go to the host's lookupCallback.
 */
package app.did.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

public class CountrySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final DidListFragment host;

    public CountrySpinnerListener(DidListFragment didListFragment) {
        host = didListFragment;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int n, long n2) {
        host.showProgress();
        // The position n indexes host.spinnerItems directly, so that list must stay in the same
        // order as the spinner's adapter.
        new DidLookupTask(5, -1, host.countryCodePicker.getSelectedCountryName(), host.spinnerItems.get(n), host.getActivity(), host.lookupCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
