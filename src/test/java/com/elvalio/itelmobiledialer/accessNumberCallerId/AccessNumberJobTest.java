package com.elvalio.itelmobiledialer.accessNumberCallerId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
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

    @Before
    public void setUp() throws Exception {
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

    @Test
    public void callThroughDialsTheSavedAccessNumberThenTheDestination() {
        server.callThrough = true;
        server.accessNumbers.addAll(Arrays.asList("18005550100;Dallas;TX;US;1", "18005550200;Austin;TX;US;1"));
        // the switch refuses this device's registration, so calls cannot go over VoIP
        server.state.account(ME).password = "changed on another device";
        SIPProvider.loggedIn = false; // a static, still set by an earlier test's provider
        service = Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        assertTrue("provisioned", SigPeer.until(() -> SIPProvider.stunInfo.CALLTHROUGH
                && SIPProvider.stunInfo.rawAccessNumber.contains("18005550200;Austin;TX;US;1")));

        AccessNumberSettingActivity settings = Robolectric.buildActivity(AccessNumberSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("US"), settings.countries);
        assertTrue(settings.carriers.containsAll(Arrays.asList("Dallas", "Austin")));
        settings.binding.searchInput.setText("1 800 555 0200");
        settings.findViewById(R.id.bSave).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("18005550200", DialerPreferences.getDecryptedString("access", ""));

        // a number's call log offers "Audio call" first
        UserWiseFullCallLogActivity log = Robolectric.buildActivity(UserWiseFullCallLogActivity.class,
                new Intent(app, UserWiseFullCallLogActivity.class).putExtra("KEY_NUMBER", "15550999")).setup().get();
        log.findViewById(R.id.ivProfilePhoto).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent[] call = new Intent[1];
        assertTrue("GSM call", SigPeer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_CALL.equals(next.getAction())) {
                call[0] = next;
            }
            return call[0] != null;
        }));
        String dialled = Uri.decode(call[0].getData().getSchemeSpecificPart());
        assertTrue(dialled, dialled.startsWith("18005550200,") && dialled.contains("15550999"));
        assertFalse(server.state.calls.values().stream().anyMatch(c -> c.caller.equals(ME)));
    }

    @Test
    public void callerIdsAreAddedListedAndRemovedOnTheBillingServer() {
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
