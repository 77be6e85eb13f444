package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for HMS Push Kit's service (com.huawei.hms:push, not served). No push service delivers
 * here: a message or a new token reaches the app when whoever stands for the push service (a
 * test) calls onMessageReceived or onNewToken on the registered subclass.
 */
public abstract class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
