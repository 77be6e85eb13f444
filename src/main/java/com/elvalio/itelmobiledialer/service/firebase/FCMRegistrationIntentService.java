/*
 * Fetches the current Firebase messaging token on a worker thread and publishes it in
 * AppIconNotification.fcmToken. When it differs from the stored value, the token is saved,
 * encrypted, in DialerPreferences under gcm_registration_id. Any exception is logged and the
 * request ends without retry.
 */
package com.elvalio.itelmobiledialer.service.firebase;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import h.c0.e.contacts.DialerPreferences;

public class FCMRegistrationIntentService extends IntentService {

    public FCMRegistrationIntentService() {
        // Names the worker thread that runs onHandleIntent.
        super("FCM_PUSH");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        try {

            FirebaseApp.initializeApp(this);

            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e("FCM_PUSH", "FirebaseInstanceIDService got refreshed token: " + refreshedToken);

            Log.i("FCM_PUSH", "FCM Registration Token: " + refreshedToken);

            // Published before the null check, so a null token also replaces the previous value
            // here.
            AppIconNotification.fcmToken = refreshedToken;

            if (refreshedToken == null
                    || refreshedToken.equals(DialerPreferences.getDecryptedString("gcm_registration_id", ""))) {
                // Not changed or retrieved. Do nothing.
            } else {
                DialerPreferences.putEncryptedString("gcm_registration_id", refreshedToken);
            }

        } catch (Exception e) {
            Log.e("FCM_PUSH", "Failed to complete token refresh", e);
        }
    }
}
