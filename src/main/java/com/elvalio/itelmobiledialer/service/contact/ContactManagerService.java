/*
 * Keeps the app's contact data in step with the device address book. One sync runs shortly after
 * the service is created. Later syncs come from contact changes seen by a content observer, or
 * from a start request carrying reload_contacts. Each sync runs ContactSyncTask on a new thread;
 * the volatile mIsBusy flag and the synchronized sync method stop a new one starting while the
 * flag is set. For the Regular dialer type the service asks to be restarted, both by the system
 * and after its task is swept away.
 */
package com.elvalio.itelmobiledialer.service.contact;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.ContactsContract;

import com.elvalio.itelmobiledialer.Config.DialerType;

import app.chat.message.util.SignUpConfig;
import contact.sync.ContactSyncTask;
import app.permission.ContactsPermissionRequester;

public class ContactManagerService extends Service {
    public Handler mHandler;
    /**
     * Set only by sync and never cleared in this class; while it is true every sync request here
     * is ignored.
     */
    public volatile boolean mIsBusy = false;

    public final synchronized void sync() {
        if (!mIsBusy) {
            mIsBusy = true;
            new Thread(new ContactSyncTask(this)).start();
        }
    }

    public void onCreate() {
        super.onCreate();
        mHandler = new Handler();
        // Observers are registered only with contacts permission; without it, address book changes
        // start no sync.
        if (ContactsPermissionRequester.getInstance(this).isGranted()) {
            getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true, mObserver);
            getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mObserver);
        }
        mHandler.postDelayed(this::sync, 100);
    }

    public void onDestroy() {
        getContentResolver().unregisterContentObserver(mObserver);
        if (SignUpConfig.dialerType == DialerType.Regular) {
            try {
                Intent intent = new Intent(getApplicationContext(), getClass());
                intent.setPackage(getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SignUpConfig.dialerType == DialerType.Regular) {
            if (intent != null) {
                if (intent.getExtras() != null) {
                    if (intent.getExtras().containsKey("reload_contacts")) {
                        if (!mIsBusy) {
                            // Waits one second before syncing; sync checks the busy flag again,
                            // since it may change during that delay.
                            mHandler.postDelayed(this::sync, 1000);
                        }
                    }
                }
            }
            return START_STICKY;
        }
        return START_NOT_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTaskRemoved(Intent rootIntent) {
        if (SignUpConfig.dialerType == DialerType.Regular) {
            Intent restartServiceIntent = new Intent(getApplicationContext(), getClass());
            restartServiceIntent.setPackage(getPackageName());
            // Schedules this service to start again 100 ms after the task is removed.
            // ELAPSED_REALTIME does not wake a sleeping device, so the restart may come later.
            PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
            ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 100, restartServicePendingIntent);
        }
        super.onTaskRemoved(rootIntent);
    }

    public final ContentObserver mObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (!mIsBusy && SignUpConfig.dialerType == DialerType.Regular) {
                sync();
            }
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }
    };

}
