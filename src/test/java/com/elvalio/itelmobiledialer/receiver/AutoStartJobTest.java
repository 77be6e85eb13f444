/*
 * Tests two broadcasts the app answers. The boot test first empties the queue of activities the
 * application started on its own, sends BOOT_COMPLETED to the app's package, idles the main looper
 * so it is delivered, and expects SplashScreenActivity started with ACTION_MAIN. The network test
 * signs in, waits until the account is online, gives the messaging service a new token, sends a
 * connectivity change and waits for a later registration carrying that token.
 */
package com.elvalio.itelmobiledialer.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;
import com.elvalio.itelmobiledialer.service.firebase.ReveFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerState;

/** Boot starts the launcher (the app is built to start at boot); a network change registers again, with the push token the push service handed over. */
@RunWith(RobolectricTestRunner.class)
public class AutoStartJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsTheLauncher() {
        // Without this drain, the next started activity read below could be one started at
        // application creation rather than by the boot broadcast.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the application started on its own
        }
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }

    @Test
    public void networkChangeRegistersAgainWithTheNewPushToken() throws Exception {
        SignedIn.start();
        try {
            SignedIn.home();
            ServerState.Account account = SignedIn.account;
            SignedIn.until(account::isOnline, "not registered");
            // The expiry of the first registration is kept, so only a larger one afterwards proves
            // a new registration happened.
            long until = account.registeredUntil;
            // The service is created by Robolectric and handed the token directly, standing in for
            // the push service's callback.
            Robolectric.setupService(ReveFirebaseMessagingService.class).onNewToken("token-86");
            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            SignedIn.until(() -> account.registeredUntil > until && "token-86".equals(account.pushToken), "no registration with the new token");
        } finally {
            SignedIn.stop();
        }
    }
}
