/*
 * When triggered, starts the splash screen activity if the autostart preference is true. It does
 * not check the incoming intent's action.
 */
package com.elvalio.itelmobiledialer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;

import h.c0.e.contacts.DialerPreferences;

public class AutoStart extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Boolean isAutoStart = false;
        try {
            // If the preference is stored as a different type, a ClassCastException is thrown and
            // autostart stays false.
            isAutoStart = DialerPreferences.getBoolean("autostart", false);
        } catch (ClassCastException ignored) {
        }
        if (isAutoStart) {
            Intent intent1 = new Intent(context, SplashScreenActivity.class);
            intent1.setAction("android.intent.action.MAIN");
            intent1.addCategory("android.intent.category.LAUNCHER");
            // Needed because a receiver's context is not an activity and cannot start one without
            // a new task.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }
}
