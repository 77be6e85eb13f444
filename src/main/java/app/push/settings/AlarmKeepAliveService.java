/*
 * Keeps a started service coming back. onCreate also starts ReveFirebaseMessagingService, and
 * onStartCommand, onDestroy and onTaskRemoved each set a one-shot AlarmManager alarm that starts
 * this service again (the first two only after a time check). The 15-minute alarm from
 * scheduleAlarm and the 30-second alarm from onTaskRemoved use the same request code and target,
 * so they match one PendingIntent, and each set call replaces whichever alarm was pending. The
 * time of the last scheduling is kept in DialerPreferences under key_alarm_time.
 */
package app.push.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.elvalio.itelmobiledialer.service.firebase.ReveFirebaseMessagingService;

import h.c0.e.contacts.DialerPreferences;

public class AlarmKeepAliveService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        Intent in = new Intent(this, ReveFirebaseMessagingService.class);
        // This runs on every creation of this service, including each restart caused by the alarms
        // below.
        startService(in);

        Log.e("push", " on initialize  called");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleAlarm();
        // START_STICKY asks the system to recreate the service after its process is killed;
        // onStartCommand then runs again with a null intent, which this method does not read.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e("push", " ontaskremoved  called");
        // Writes 100 under key_protected_apps_flag each time the app's task is swiped away, before
        // the restart is scheduled.
        DialerPreferences.putInt3("key_protected_apps_flag", 100);

        Intent restartService = new Intent(getApplicationContext(),
                AlarmKeepAliveService.class);
        // Request code 1001 and an intent for this same service equal the ones in scheduleAlarm,
        // so this PendingIntent matches that one and the alarm below replaces any pending
        // 15-minute alarm.
        PendingIntent restartServicePI = PendingIntent.getService(
                getApplicationContext(), 1001, restartService,
                PendingIntent.FLAG_ONE_SHOT);

        //Restart the service once it has been killed

        AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device;
        // 30000L puts the restart 30 seconds after the task is removed.
        alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 30000L, restartServicePI);
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.e("push", " on trim memory  called");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only: a client that tries to bind gets no
        // interface.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("push", " on destroy command  called");
        // A restart alarm is requested as the service is torn down, before super.onDestroy,
        // subject to the same stored-time check.
        scheduleAlarm();
        super.onDestroy();
    }

    /**
     * Sets a 15-minute (900000 ms) restart alarm when the stored key_alarm_time is not later than
     * the current wall-clock time, and passes now as the fallback value. Example: stored 1000 and
     * now 5000 gives 5000 >= 1000, so the alarm is set and 5000 is stored. Stored 9000 and now
     * 5000 only logs.
     */
    public final void scheduleAlarm() {
        long currentTime = System.currentTimeMillis();
        long alarmTime = DialerPreferences.getLong("key_alarm_time", currentTime);

        if (currentTime >= alarmTime) {
            Intent in = new Intent(getApplicationContext(), AlarmKeepAliveService.class);
            PendingIntent pi = PendingIntent.getService(getApplicationContext(), 1001, in, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 900000L, pi);
            // Stores the wall-clock time of this scheduling, while the alarm itself runs on the
            // elapsed-realtime clock. Later calls pass the test unless the stored time is ahead of
            // now, for example after the clock moves back.
            DialerPreferences.putLong2("key_alarm_time", currentTime);
        } else {
            Log.e("alarm", " time not expired yet");
        }
    }
}
