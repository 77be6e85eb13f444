/*
 * Starts phone-number normalization on demand. Each start request records the country code,
 * empties the shared SettingsCache and posts a PhoneNumberNormalizer, which is given this service,
 * to run on the main thread 100 ms later.
 */
package com.elvalio.itelmobiledialer.service.contact;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import contact.sync.PhoneNumberNormalizer;
import app.dialer.ui.SettingsCache;

public class NumberProcessingService extends Service {
    public volatile boolean mIsRunning = true;
    public int mCountryCode;
    public Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler();
    }

    @Override
    public void onDestroy() {
        mIsRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mIsRunning = false;
        if (intent != null) {
            // Keeps the previous code when the extra is missing; before any start that value is 0.
            mCountryCode = intent.getIntExtra("country_code", mCountryCode);
        }
        SettingsCache settingsCache = SettingsCache.INSTANCE;
        synchronized (settingsCache) {
            settingsCache.values.clear();
        }
        mHandler.postDelayed(new PhoneNumberNormalizer(this), 100);
        return super.onStartCommand(intent, flags, startId);
    }

}
