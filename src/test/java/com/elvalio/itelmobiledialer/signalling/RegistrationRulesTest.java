package com.elvalio.itelmobiledialer.signalling;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import h.c0.e.contacts.UserSession;
import server.StandInServer;

/** The registration's error path: a refused password is shown as an invalid login and the user stays offline. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationRulesTest {

    /**
     * The server is created in the test itself, and tearDown stops it.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        SigPeer.endProgram();
        server.stop();
    }

    @Test
    public void wrongPasswordShowsInvalidLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        // Audio, phone-state and contacts permissions are granted before the service starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        // logIn resets the program's holders and stores the account's real password, which the
        // next line replaces so that the server refuses it.
        SigPeer.logIn(server, "15550091");
        UserSession.setPassword("not-the-password");
        List<String> shown = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // String.valueOf turns a missing extra into "null", so every broadcast shows in
                // the failure message.
                shown.add(String.valueOf(intent.getStringExtra("com.elvalio.itelmobiledialer.message.update_display_status")));
            }
        }, new IntentFilter("com.elvalio.dialer.dialpad_intent_filter"));

        Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        // until runs the main looper for up to 15 s, and on failure it prints every text shown.
        assertTrue(shown.toString(), SigPeer.until(() -> shown.contains(app.getString(R.string.invalid_login))));
        assertFalse(server.state.account("15550091").isOnline());
        // The provider's process-wide flag must stay false as well.
        assertFalse(SIPProvider.registered);
    }
}
