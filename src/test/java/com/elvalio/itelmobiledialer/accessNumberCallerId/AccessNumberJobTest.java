package com.elvalio.itelmobiledialer.accessNumberCallerId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

import app.resources.ids.ResourceIds;
import h.c0.e.contacts.DialerPreferences;
import server.StandInServer;

/** Jobs 28 and 29: a call through a chosen access number over GSM, and the caller IDs of the account. */
@RunWith(RobolectricTestRunner.class)
public class AccessNumberJobTest {

    static final String ME = "15550601";

    private StandInServer server;
    private ServiceController<DialerService> service;
    private final Application app = RuntimeEnvironment.getApplication();

    private void logIn() throws Exception {
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        SigPeer.logIn(server, ME);
    }

    @After
    public void tearDown() {
        // the service's receivers would stay in the (static) local broadcast manager
        if (service != null) {
            service.destroy();
        }
        if (SIPProvider.current != null) {
            SIPProvider.current.shutdown(false);
        }
        server.stop();
        SIPProvider.callState = CallState.INITIATING;
        // the provisioning info is kept in a static of the program
        SIPProvider.stunInfo.CALLTHROUGH = false;
        SIPProvider.stunInfo.rawAccessNumber.clear();
    }

    /** The GSM call that the app places (ACTION_CALL): its dial string. */
    private String gsmCall() {
        Intent[] call = new Intent[1];
        assertTrue("GSM call", SigPeer.until(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_CALL.equals(next.getAction())) {
                call[0] = next;
            }
            return call[0] != null;
        }));
        return Uri.decode(call[0].getData().getSchemeSpecificPart());
    }

    /**
     * A device that the switch won't register (call-through is for a device off VoIP; a user of the
     * home screen is registered): the first call goes through the provisioning's first access
     * number, the next through the one saved in the access number screen.
     */
    @Test
    public void callThroughDialsTheDefaultThenTheChosenAccessNumberBeforeTheDestination() throws Exception {
        logIn();
        server.callThrough = true;
        server.accessNumbers.addAll(Arrays.asList("18005550100;Dallas;TX;US;1", "18005550200;Austin;TX;US;1"));
        server.state.account(ME).password = "changed on another device";
        SIPProvider.loggedIn = false; // a static, still set by an earlier test's provider
        service = Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        assertTrue("provisioned", SigPeer.until(() -> SIPProvider.stunInfo.CALLTHROUGH
                && SIPProvider.stunInfo.rawAccessNumber.contains("18005550200;Austin;TX;US;1")));

        AppIconNotification.startCall(Robolectric.setupActivity(Activity.class), "15550999");
        String dialled = gsmCall();
        assertTrue(dialled, dialled.startsWith("18005550100,") && dialled.endsWith("15550999"));

        Activity settings = Robolectric.buildActivity(AccessNumberSettingActivity.class).setup().get();
        User.idle(1000); // the screen fills its field with the saved number
        User.type(settings.findViewById(R.id.etSelectedAccessNumber), "1 800 555 0200");
        User.tap(settings.getWindow().getDecorView(), settings.getString(R.string.save));
        assertTrue(settings.isFinishing());
        AppIconNotification.startCall(Robolectric.setupActivity(Activity.class), "15550999");
        dialled = gsmCall();
        assertTrue(dialled, dialled.startsWith("18005550200,") && dialled.endsWith("15550999"));
        assertFalse(server.state.calls.values().stream().anyMatch(c -> c.caller.equals(ME)));
    }

    @Test
    public void callerIdsAreAddedListedAndRemovedOnTheBillingServer() throws Exception {
        logIn();
        service = Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        assertTrue("registered", SigPeer.until(() -> server.state.account(ME).isOnline()));
        AccessNumberWithCallerIdSettingsActivity screen = Robolectric.buildActivity(AccessNumberWithCallerIdSettingsActivity.class).setup().get();
        assertTrue("list loaded", SigPeer.until(() -> screen.findViewById(ResourceIds.ivAdd).getVisibility() == View.VISIBLE));

        ((EditText) screen.findViewById(ResourceIds.etCallerId)).setText("15557770001");
        screen.findViewById(ResourceIds.ivAdd).performClick();
        assertTrue("added", SigPeer.until(() -> server.state.account(ME).callerIds.contains("15557770001")
                && screen.callerIds.contains("15557770001")));
        assertEquals("", ((EditText) screen.findViewById(ResourceIds.etCallerId)).getText().toString());

        ListView list = screen.findViewById(ResourceIds.lvCallerId);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ivRemove).performClick();
        assertTrue("removed", SigPeer.until(() -> server.state.account(ME).callerIds.isEmpty() && screen.callerIds.isEmpty()));
    }
}
