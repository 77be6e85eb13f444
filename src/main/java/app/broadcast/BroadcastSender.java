/*
 * Wraps a LocalBroadcastManager in a static instance so any code can post an in-process broadcast.
 * The static instance field must be assigned before send is called.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;

public class BroadcastSender {
    public androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager;
    public static BroadcastSender instance;

    public BroadcastSender(Context context) {
        localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }

    public static void send(Intent intent) {
        instance.localBroadcastManager.sendBroadcast(intent);
    }
}
