/*
 * Sends the Firebase messaging service built messages and reads which services it started from the
 * application shadow. Each getNextStartedService call takes one intent off that queue, so a second
 * null call proves there was only one.
 */
package com.elvalio.itelmobiledialer.service.firebase;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push service's rules: a burst of wake-up pushes starts the dialer service once; a push without data does nothing. */
@RunWith(RobolectricTestRunner.class)
public class PushWakeRulesTest {

    /**
     * The data always has a from key; with a null type it has neither type nor number, which is
     * the push without data.
     */
    private static RemoteMessage push(String type) {
        Bundle data = new Bundle();
        data.putString("from", "fcm");
        if (type != null) {
            data.putString("type", type);
            data.putString("number", "15550002");
        }
        return new RemoteMessage(data);
    }

    @Test
    public void burstOfWakePushesStartsServiceOnceAndEmptyPushNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ReveFirebaseMessagingService service = Robolectric.setupService(ReveFirebaseMessagingService.class);
        service.onMessageReceived(push(null));
        // A message without a type must start no service.
        assertNull(shadowOf(app).getNextStartedService());

        service.onMessageReceived(push("0"));
        service.onMessageReceived(push("1"));
        // Two pushes back to back (types 0 and 1) leave one started service: the first poll finds
        // it and the next finds the queue empty.
        assertNotNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
