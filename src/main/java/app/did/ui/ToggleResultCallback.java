/*
 * Reacts to the answer of a forwarding update. An empty number unchecks the forwarding switch. Any
 * other number shows the in-app forwarding status and unchecks DND. Either way the fragment
 * redraws half a second later, and all other callback events are ignored.
 */
package app.did.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.elvalio.itelmobiledialer.did.DID;
import com.kloudtalk.app.R;

import java.util.ArrayList;

/**
 * Handles the result of turning call forwarding on: on success DND goes off; a refused update
 * turns the forwarding switch back off.
 */
public class ToggleResultCallback implements DidCallback {
    public final DidSettingsFragment fragment;
    public final CompoundButton forwardSwitch;

    public ToggleResultCallback(DidSettingsFragment fragment, CompoundButton forwardSwitch) {
        this.fragment = fragment;
        this.forwardSwitch = forwardSwitch;
    }

    @Override
    public void onForwardingUpdated(String forwardedNumber) {
        fragment.hideProgress();
        if (TextUtils.isEmpty(forwardedNumber)) {
            forwardSwitch.setChecked(false);
        } else {
            fragment.statusText.setText(fragment.getString(R.string.in_app_forwarding));
            // The listener is detached so that unchecking DND here does not run its handler. It is
            // restored right after.
            fragment.dndSwitch.setOnCheckedChangeListener(null);
            fragment.dndSwitch.setChecked(false);
            fragment.restoreSwitchListener();
        }
        // Handler() binds to the calling thread's looper, which is the main thread when this is
        // called from onPostExecute.
        new Handler().postDelayed(new FragmentRefresher(fragment), 500);
    }

    @Override
    public void onDidIdsReceived(String[] didNumbers, int[] didIds) {
    }

    @Override
    public void onDidFreeMinutesReceived(String[] didNumbers, String[] freeMinutes) {
    }

    @Override
    public void onDidReceived(DID did) {
    }

    @Override
    public void onDidsLoaded(String[] didNumbers, String[] freeMinutes) {
    }

    @Override
    public void onDidChanged(DID did) {
    }

    @Override
    public void onDidsReceived(ArrayList<DID> dids) {
    }
}
