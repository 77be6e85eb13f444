/*
 * Reacts to the outcome of a DID update by syncing the settings fragment's status text and its two
 * switches, then schedules a refresh of the fragment. Only onForwardingUpdated does any work;
 * every other callback is empty.
 */
package app.did.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.did.DID;

import java.util.ArrayList;

/**
 * Handles the result of toggling between DND and call forwarding modes.
 */
public class ForwardingResultCallback implements DidCallback {
    public final DidSettingsFragment fragment;
    public final CompoundButton forwardSwitch;

    public ForwardingResultCallback(DidSettingsFragment fragment,
                                    CompoundButton forwardSwitch) {
        this.fragment = fragment;
        this.forwardSwitch = forwardSwitch;
    }

    @Override
    public void onDidIdsReceived(String[] DIDString, int[] DIDInt) {
    }

    @Override
    public void onForwardingUpdated(String DIDString) {
        fragment.hideProgress();

        // TextUtils.isEmpty treats both null and an empty string as no forwarding number, so
        // either one lands in the DND branch.
        if (TextUtils.isEmpty(DIDString)) {
            // No forwarding number: DND enabled
            fragment.statusText.setText(fragment.getString(R.string.do_not_disturb_enabled));
        } else {
            // Forwarding number set
            forwardSwitch.setChecked(true);
            fragment.statusText.setText(fragment.getString(R.string.in_app_forwarding));

            // Uncheck the other switch without triggering its listener
            fragment.dndSwitch.setOnCheckedChangeListener(null);
            fragment.dndSwitch.setChecked(false);
            // Runs only after setChecked(false), so the uncheck happens while dndSwitch has no
            // listener attached.
            fragment.restoreSwitchListener();
        }

        // The no-argument Handler posts to the calling thread's Looper; the refresh runs 500 ms
        // later, after either branch.
        new Handler().postDelayed(new FragmentRefresher(fragment), 500);
    }

    @Override
    public void onDidFreeMinutesReceived(String[] DIDString, String[] DIDFreeMinutes) {
    }

    @Override
    public void onDidReceived(DID did) {
    }

    @Override
    public void onDidsLoaded(String[] DIDString, String[] DIDFreeMinutes) {
    }

    @Override
    public void onDidChanged(DID did) {
    }

    @Override
    public void onDidsReceived(ArrayList<DID> didArrayList) {
    }
}
