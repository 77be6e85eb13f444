/*
 * On any broadcast, forwards a local signal intent with TYPE_NETWORK_STATE_CHANGED set to true
 * through the shared DialerBroadcaster.
 */
package com.elvalio.itelmobiledialer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.broadcast.DialerBroadcaster;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Intent create = new Intent("com.elvalio.itelmobiledialer.signal");
        create.putExtra("TYPE_NETWORK_STATE_CHANGED", true);
        // Requires DialerBroadcaster.instance to be set before this receiver runs.
        DialerBroadcaster.instance.localBroadcastManager.sendBroadcast(create);
    }
}
