/*
 * Forces a fresh SIP registration by broadcasting an unregister request, clearing the shared
 * registered flag, then broadcasting a start-registration request on the same local action.
 */
package app.did.ui;

import android.content.Intent;

import com.elvalio.itelmobiledialer.did.CallerIDSelectionActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

/**
 * Restarts SIP registration by unregistering and then registering again.
 */
public final class RegistrationRestarter implements Runnable {
    public final CallerIDSelectionActivity activity;

    public RegistrationRestarter(CallerIDSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int i = CallerIDSelectionActivity.defaultIndex;
        synchronized (activity) {
            // Both intents share this one action and differ only in which extra key is present, so
            // a receiver tells them apart by key; the empty values carry nothing.
            Intent unregisterIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
            unregisterIntent.putExtra("send_unregister", "");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(unregisterIntent);
        }
        // Cleared between the two sends, so the flag reads unregistered before the registration
        // request goes out.
        SIPProvider.registered = false;
        synchronized (activity) {
            Intent registerIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
            registerIntent.putExtra("start_registration", "");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(registerIntent);
        }
    }
}
