/*
 * Tests what the app does with the system's new-outgoing-call broadcast. dial sends it as an
 * ordered broadcast to the app's package, with the number as both the extra and the initial result
 * data, and a final receiver copies the result data out, so the return value is the number the
 * call goes on with, or null when the app cancelled it. The +880 number passes unchanged and
 * starts nothing; the +44 number comes back null, the intercept dialog offers it, and Yes must
 * lead to a paid call in the server log.
 */
package com.elvalio.itelmobiledialer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.dialogues.InternationalCallInterceptDialog;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The phone's own dialer places a call; the app lets a domestic one go, and offers an international one, which Yes places as its paid call. */
@RunWith(RobolectricTestRunner.class)
public class InternationalCallReceiverJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array lets the anonymous receiver store a value that dial then returns.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** The phone's dialer places {@code number}; what it dials then (null: nothing). */
    private String dial(String number) {
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        // "unset" tells apart a final receiver that never ran from one that read a null result.
        result[0] = "unset";
        // The final receiver runs after every other receiver, so it sees the result data as the
        // app's receiver left it; the call passes no scheduler, RESULT_OK as the initial code and
        // no extras.
        app.sendOrderedBroadcast(call, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = getResultData();
            }
        }, null, Activity.RESULT_OK, number, null);
        // The broadcast and its final receiver are only delivered when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void internationalCallIsOfferedAndPlacedThroughTheApp() {
        Activity home = SignedIn.home();
        // Drained so that the dialog found later by User.next is the one opened by the
        // international call.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the sign-in started
        }
        assertEquals("+8801711000002", dial("+8801711000002"));
        assertFalse(SignedIn.started(home));

        assertNull(dial("+44 7911 123456"));
        InternationalCallInterceptDialog offer = User.next(home);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The offer shows the number with its spaces removed: "+44 7911 123456" becomes
        // "+447911123456".
        assertTrue(User.texts(dialog).toString(), User.texts(dialog).contains(offer.getString(R.string.call_through_app, "+447911123456")));
        User.tap(dialog, offer.getString(R.string.yes));
        // On the server side the dialled number appears without the plus, as 447911123456.
        SignedIn.until(() -> SignedIn.serverLog.stream().anyMatch(l -> l.contains("paid call " + SignedIn.NUMBER + " as " + SignedIn.NUMBER + " -> 447911123456")),
                "the switch got no paid call");
    }
}
