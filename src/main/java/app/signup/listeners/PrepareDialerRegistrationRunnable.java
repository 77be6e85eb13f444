/*
 * Sends, through LocalBroadcastManager, the same start-registration action and extra that
 * ContactSyncRunnable broadcasts after saving contacts, while holding the activity's monitor.
 */
package app.signup.listeners;

import android.content.Intent;

import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.dialer.ui.TagLogger;

public final class PrepareDialerRegistrationRunnable implements Runnable {
    public final PrepareDialerActivity activity;

    public PrepareDialerRegistrationRunnable(PrepareDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TagLogger logger2 = PrepareDialerActivity.contactSyncLog;
        // Locking on the activity serializes this broadcast with any other code that synchronizes
        // on the same activity object.
        synchronized (activity) {
            AppLogger.logInfo("sending startRegistration");
            Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
            intent.putExtra("start_registration", "");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
        }
    }
}
