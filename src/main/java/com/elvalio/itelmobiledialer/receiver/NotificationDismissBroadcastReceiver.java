/*
 * Handles a dismissed notification by logging, then sending the same local AUDIO_STOP_REQUEST
 * broadcast that ActionReceiver sends.
 */
package com.elvalio.itelmobiledialer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvalio.itelmobiledialer.util.IntentUtil;

import java.util.HashMap;

public class NotificationDismissBroadcastReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      // The id is read and discarded. An intent without extras throws here, before any broadcast
      // is sent.
      intent.getExtras().getInt("com.my.app.notificationId");
      Log.w("Notification", "Stop intent called");
      HashMap<IntentUtil.IntentType, String> intentNames = IntentUtil.intentNames;
      Intent intent1 = new Intent("com.elvalio.itelmobiledialer.messageintent");
      intent1.putExtra("AUDIO_STOP_REQUEST", "someMessage");
      androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
   }
}
