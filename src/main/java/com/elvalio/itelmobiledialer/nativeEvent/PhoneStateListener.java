/*
 * Broadcast receiver that, when the intent carries an incoming_number extra, reads that extra into
 * a local variable.
 */
package com.elvalio.itelmobiledialer.nativeEvent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneStateListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.hasExtra("incoming_number")) {
            String phoneNumber = intent.getStringExtra("incoming_number");
        }
    }
}
