/*
 * Handles confirmation of a country for a DID. Offline, it shows the no-internet dialog and leaves
 * the dialog open. Online, it shows progress, starts a DidLookupTask with the chosen country name,
 * and then dismisses the dialog.
 */
package app.did.ui;

import android.content.DialogInterface;

import android.view.View;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.did.DID;

import app.dialer.ui.AppUtils;

public final class CountryConfirmListener implements DialogInterface.OnClickListener {
    public final DidListFragment host;
    public final DID did;

    public CountryConfirmListener(final DidListFragment didListFragment, final DID newNumber) {
        host = didListFragment;
        did = newNumber;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The connectivity check runs first, so no lookup or progress indicator starts without a
        // network.
        if (!AppUtils.isConnectedOrConnecting(host.getActivity())) {
            AppUtils.showNoInternetDialog(host.getActivity());
        } else {
            // The country view is hidden before the lookup starts.
            host.rootView.findViewById(R.id.vCountry).setVisibility(View.GONE);
            host.showProgress();
            // Reports back to the host fragment, which also receives the DID passed to this
            // listener.
            new DidLookupTask(2, 5, did, host.getActivity(), host.countryCodePicker.getSelectedCountryName(), host).execute();
            dialogInterface.dismiss();
        }
    }
}
