package com.elvalio.itelmobiledialer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elvalio.itelmobiledialer.dialogues.InternationalCallInterceptDialog;
import com.elvalio.itelmobiledialer.service.DialerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;

/** Job 30: the phone's own dialer places an international call; the app takes it over. */
@RunWith(RobolectricTestRunner.class)
public class InternationalCallReceiverJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] result = new String[1];

    @Before
    public void setUp() {
        UserSession.putString(UserSession.KEY_USERNAME, "8801711000001");
        UserSession.putString(UserSession.KEY_DOMAIN, "127.0.0.1");
        DialerPreferences.putBoolean3("integratewithdialer", true);
        DialerPreferences.putEncryptedString("user_country_code", "880");
        DialerService.running = true;
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the application started on its own
        }
    }

    private String dial(String number) {
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        result[0] = "unset";
        app.sendOrderedBroadcast(call, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = getResultData();
            }
        }, null, Activity.RESULT_OK, number, null);
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void internationalCallIsCancelledAndOfferedInApp() {
        assertNull(dial("+44 7911 123456"));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(InternationalCallInterceptDialog.class.getName(), dialog.getComponent().getClassName());
        assertEquals("447911123456", dialog.getStringExtra("number"));
        assertEquals(DialerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void domesticCallGoesAhead() {
        assertEquals("+8801711000002", dial("+8801711000002"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
