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

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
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
        if (server != null) server.stop();
        SIPProvider.callState = CallState.INITIATING;
        // the provisioning info is kept in a static of the program
        SIPProvider.stunInfo.CALLTHROUGH = false;
        SIPProvider.stunInfo.rawAccessNumber.clear();
        SignedIn.stop();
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

    @Test
    public void callThroughDialsTheDefaultThenTheChosenAccessNumberBeforeTheDestination() throws Exception {
        SignedIn.start();
        // until the app stores its own operator code (issue 26.1): the one that the stand-in decodes
        DialerPreferences.putEncryptedString("op_code", SigPeer.OPERATOR);
        SignedIn.server.operatorCodes.add(0, SigPeer.OPERATOR);
        SignedIn.server.callThrough = true;
        SignedIn.server.accessNumbers.addAll(Arrays.asList("18005550100;Dallas;TX;US;1", "18005550200;Austin;TX;US;1"));
        // the switch refuses this device's registration, so calls cannot go over VoIP
        SignedIn.account.password = "changed on another device";
        KloudTalkDashboardActivity home = SignedIn.home();
        assertTrue("provisioned", SigPeer.until(() -> SIPProvider.stunInfo.CALLTHROUGH));

        View pad = CallsTestSupport.openDialPad(home).getWindow().getDecorView();
        for (String key : new String[]{"5", "0", "9", "0"}) {
            User.tap(pad, key);
        }
        User.tap(pad, "Call");
        CallsTestSupport.allowCalls(Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
        String dialled = gsmCall();
        assertTrue(dialled, dialled.startsWith("18005550100,") && dialled.endsWith("5090"));

        Activity settings = Drawer.go(home, home.getString(R.string.accessNumber));
        User.idle(1000); // the screen fills its field with the saved number
        User.type(settings.findViewById(R.id.etSelectedAccessNumber), "1 800 555 0200");
        User.tap(settings.getWindow().getDecorView(), settings.getString(R.string.save));
        assertTrue(settings.isFinishing());
        User.tap(pad, "Call");
        dialled = gsmCall();
        assertTrue(dialled, dialled.startsWith("18005550200,") && dialled.endsWith("5090"));
        assertFalse(SignedIn.server.state.calls.values().stream().anyMatch(c -> c.caller.equals(SignedIn.NUMBER)));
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
