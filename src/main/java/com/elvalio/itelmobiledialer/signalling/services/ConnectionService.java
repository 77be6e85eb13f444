/*
 * An Android service that returns null from onBind, so clients cannot bind to it; it also holds a
 * static, process-wide network type that starts as UNDEFINED.
 */
package com.elvalio.itelmobiledialer.signalling.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ConnectionService extends Service {
    public static NetworkType connectionstatus = NetworkType.UNDEFINED;
    public static enum NetworkType {
        ETISALAT_WIFI, ETISALAT_3G, ETISALAT_SOCIAL, ETISALAT_FREE, DU_WIFI, DU_3G, DU_SOCIAL, DU_FREE, UNDEFINED, WIFI, ETISALAT, DU
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
