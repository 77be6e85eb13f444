/*
 * Sets the activity's call-forward status text to the entry of the gsmCallForwardStatuses string
 * array picked by the stored forwarding state.
 */
package app.account;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.AccountActivity;

import app.prefs.AccountPrefs;

/**
 * Updates the call-forward status text
 */
public final class CallForwardStatusUpdater implements Runnable {

    @Override
    public final void run() {
        String[] statusArray = activity.getResources()
                .getStringArray(R.array.gsmCallForwardStatuses);
        // The stored state, or 4 when none is stored, is used directly as the array index, so it
        // must lie within the array's bounds; state 2 shows the third entry.
        String cfwdStatus = statusArray[
                AccountPrefs.getIntOrDefault("gsm_forwarding_status_state_key", 4)
        ];
        activity.gsmCallForwardStatusText.setText(cfwdStatus);
    }

    public CallForwardStatusUpdater(AccountActivity activity) {
        super();
        this.activity = activity;
    }

    public final AccountActivity activity;
}
