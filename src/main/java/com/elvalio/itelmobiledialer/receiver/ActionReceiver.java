/*
 * On any broadcast it receives, it sends an in-process broadcast with action messageintent
 * carrying an AUDIO_STOP_REQUEST extra, then logs a warning.
 */
package com.elvalio.itelmobiledialer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvalio.itelmobiledialer.util.IntentUtil;

import java.util.HashMap;

public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        HashMap<IntentUtil.IntentType, String> intentNames = IntentUtil.intentNames;
        Intent intent1 = new Intent("com.elvalio.itelmobiledialer.messageintent");
        intent1.putExtra("AUDIO_STOP_REQUEST", "Some Message");
        // LocalBroadcastManager delivers only to receivers registered with it inside this app
        // process.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
        Log.w("Notification","Send broadcast from action receiver");
    }
}
