/*
 * Sends a DID update whenever the forwarding switch is toggled and shows progress until a callback
 * answers. Turning it on sends the fragment's selectedNumber and reports through
 * ToggleResultCallback; turning it off sends an empty string in the same position and reports
 * through ForwardingResultCallback, whose empty-value branch shows the DND status.
 */
package app.did.ui;

import android.widget.CompoundButton;

import com.elvalio.itelmobiledialer.did.DID;

/**
 * Toggles call forwarding for the DID on or off.
 */
public final class ForwardingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DidSettingsFragment fragment;

    public ForwardingSwitchListener(DidSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Detach this listener while the update runs
        compoundButton.setOnCheckedChangeListener(null);
        if (isChecked) {
            // If forwarding goes on then dnd should go off and vice versa
            fragment.showProgress();
            // Every field except the fourth is copied unchanged from didEntry; only that value
            // differs between the two branches.
            DID did = new DID(fragment.didEntry.getDidID(),
                    fragment.didEntry.getDidOwner(),
                    fragment.didEntry.getDidNumber(),
                    fragment.selectedNumber,
                    fragment.didEntry.getExpireDate(),
                    fragment.didEntry.getExpireAfterInSec());
            DidUpdateTask updateDIDTask = new DidUpdateTask(2, 3,
                    did, fragment.getActivity(),
                    new ToggleResultCallback(fragment, compoundButton));
            // Returns at once; the switch stays without this listener until a callback acts, so
            // further taps in between start no second update.
            updateDIDTask.execute();
        } else {
            fragment.showProgress();
            DID did = new DID(fragment.didEntry.getDidID(),
                    fragment.didEntry.getDidOwner(),
                    fragment.didEntry.getDidNumber(),
                    "",
                    fragment.didEntry.getExpireDate(),
                    fragment.didEntry.getExpireAfterInSec());
            DidUpdateTask task = new DidUpdateTask(2, 3,
                    did, fragment.getActivity(), new ForwardingResultCallback(fragment, compoundButton));
            task.execute();
        }
    }
}
