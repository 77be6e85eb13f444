/*
 * Base activity for dialer screens. Each instance listens on the in-process LocalBroadcastManager
 * for an exit signal and closes itself when the stored username or password is empty. Two static
 * flags tell other code whether a dialer screen is visible or alive. The receiver is registered in
 * onCreate and unregistered in onDestroy, so those two must stay paired.
 */
package app.dialer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.chat.media.AppUtils;

import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;

public class BaseDialerActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Static, so every instance and subclass shares it, and the latest lifecycle callback from any
     * of them wins.
     */
    private static boolean isAppVisible = false;
    private static boolean isAppRunning;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Only the presence of the exit key matters; its value is ignored.
            if (bundle != null && bundle.containsKey("exit")) {
                BaseDialerActivity.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.elvalio.itelmobiledialer.exitintent");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, filter);
        AppUtils.initialize(getBaseContext());

        boolean requiredAuthentication = this.checkForCredential();

        if (!requiredAuthentication) {
            // finish() does not stop onCreate, so the flags below are still set to true and the
            // receiver stays registered until onDestroy.
            this.finish();
        }
        isAppVisible = true;
        isAppRunning = true;

    }

    @Override
    public void onDestroy() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        super.onDestroy();
        isAppRunning = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isAppVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        DialerPreferences.putBoolean3("DIALER_OPEN", true);
        isAppVisible = true;
    }

    private boolean checkForCredential() {
        String username = UserSession.getUsername();
        String password = UserSession.getPassword();

        return username.length() != 0 && password.length() != 0;
    }

    public static boolean isAppVisible() {
        return isAppVisible;
    }

    public static boolean isAppRunning() {
        return isAppRunning;
    }


}
