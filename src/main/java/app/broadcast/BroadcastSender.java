package app.broadcast;

import android.content.Context;
import android.content.Intent;

public class BroadcastSender {
    public d.v.a.a localBroadcastManager;
    public static BroadcastSender instance;

    public BroadcastSender(Context context) {
        localBroadcastManager = d.v.a.a.a(context);
    }

    public static void send(Intent intent) {
        instance.localBroadcastManager.c(intent);
    }
}
