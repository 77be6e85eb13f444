/*
 * Like CountrySpinnerListener, but it looks up numbers using the entry at the chosen position in
 * host.otherSpinnerItems, with different DidLookupTask arguments.
 */
package app.did.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

public class OtherSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final DidListFragment host;

    public OtherSpinnerListener(DidListFragment didListFragment) {
        host = didListFragment;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int n, long n2) {
        host.showProgress();
        // Position n must line up with host.otherSpinnerItems.
        new DidLookupTask(2, 2, host.countryCodePicker.getSelectedCountryName(), host.otherSpinnerItems.get(n), host.getActivity(), host.lookupCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
