/*
 * Keeps the missed-call count in DialerPreferences and broadcasts it locally on the dashboard
 * action.
 */
package h.c0.e.contacts;

import android.content.Intent;

/**
 * All the missed call related functions goes here
 */
public class MissedCallNotifier {

    /**
     * Must be set before any broadcast, because resetMissedCallCount also broadcasts through it.
     */
    public static androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager;

    public static void resetMissedCallCount() {
        DialerPreferences.putInt3("KEY_MISSED_CALL_COUNT", 0);
        // Broadcasts after the write, so listeners receive the new count of 0.
        broadcastMissedCallCount();
    }

    public static int getMissedCallCount() {
        return DialerPreferences.getInt("KEY_MISSED_CALL_COUNT", 0);
    }

    public static void broadcastMissedCallCount() {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dashboardintent");
        intent.putExtra("TYPE_MISSED_CALL_COUNT_SIGNAL", getMissedCallCount());
        broadcastManager.sendBroadcast(intent);
    }
}
