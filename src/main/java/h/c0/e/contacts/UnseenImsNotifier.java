/*
 * Sends a local broadcast on the dashboard action that carries only a true flag, not a count;
 * receivers tell it apart from the missed-call broadcast by the name of the extra.
 */
package h.c0.e.contacts;

import android.content.Intent;

public class UnseenImsNotifier {

    /**
     * Must be set before broadcastUnseenImsSignal is called.
     */
    public static androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager;

    public static void broadcastUnseenImsSignal() {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dashboardintent");
        intent.putExtra("TYPE_UNSEEN_IMS_COUNT_SIGNAL", true);
        broadcastManager.sendBroadcast(intent);
    }
}
