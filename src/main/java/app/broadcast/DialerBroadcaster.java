/*
 * Keeps a LocalBroadcastManager in a static instance and posts dialer GUI requests through it. The
 * static instance field must be assigned before sendRequest runs.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;

public class DialerBroadcaster {
    public androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = null;
    public static DialerBroadcaster instance;

    public DialerBroadcaster(Context context) {
        localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }

    // Sends the dialer GUI intent with the request name as an extra key
    public static void sendRequest(String reqName) {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.setAction("com.elvalio.itelmobiledialer.dialerguiintent");
        // The request name becomes the extra's key, and its value is an empty string array, so the
        // name itself is the whole payload.
        intent.putExtra(reqName, new String[0]);
        instance.localBroadcastManager.sendBroadcast(intent);
    }
}
