package com.elvalio.itelmobiledialer.accessNumberCallerId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.resources.ids.ResourceIds;
import h.c0.e.contacts.DialerPreferences;

/**
 * A call through a chosen access number over GSM, and the caller IDs of the
 * account (the drawer's Zip dial).
 */
@RunWith(RobolectricTestRunner.class)
public class AccessNumberJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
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

    /**
     * Call-through is for a device off VoIP: the user's SIP password changed on another device
     * while the app was ended, so the switch won't register it when the user opens the app again.
     * The first call from the dial pad goes through the provisioning's first access number, the
     * next through the one saved in the drawer's access number screen.
     */
    @Test
    public void callThroughDialsTheDefaultThenTheChosenAccessNumberBeforeTheDestination() throws Exception {
        SignedIn.start();
        SignedIn.server.callThrough = true;
        SignedIn.server.accessNumbers.addAll(Arrays.asList("18005550100;Dallas;TX;US;1", "18005550200;Austin;TX;US;1"));
        SignedIn.home();
        DialerService.instance.onDestroy();
        SigPeer.endProgram();
        SignedIn.account.password = "changed on another device";
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens that the app started while it ran
        }
        KloudTalkDashboardActivity home = (KloudTalkDashboardActivity) ProgramStart.run("", 1);
        assertTrue("provisioned, not registered", SigPeer.until(() -> SIPProvider.stunInfo.CALLTHROUGH
                && SIPProvider.stunInfo.rawAccessNumber.contains("18005550200;Austin;TX;US;1")
                && SignedIn.serverLog.stream().anyMatch(line -> line.contains("REGISTER of " + SignedIn.NUMBER + " with a wrong password"))));

        Activity pad = CallsTestSupport.openDialPad(home);
        CallsTestSupport.dial(pad, "1715550999");
        User.tap(pad.getWindow().getDecorView(), pad.getString(R.string.call));
        String dialled = gsmCall();
        assertTrue(dialled, dialled.startsWith("18005550100,") && dialled.endsWith("1715550999"));

        Activity settings = Drawer.go(home, home.getString(R.string.accessNumber));
        User.idle(1000); // the screen fills its field with the saved number
        User.type(settings.findViewById(R.id.etSelectedAccessNumber), ""); // emptied, the field still shows what goes in
        User.type(settings.findViewById(R.id.etSelectedAccessNumber), "1 800 555 0200");
        User.tap(settings.getWindow().getDecorView(), settings.getString(R.string.save));
        assertTrue(settings.isFinishing());
        User.tap(pad.getWindow().getDecorView(), pad.getString(R.string.call));
        dialled = gsmCall();
        assertTrue(dialled, dialled.startsWith("18005550200,") && dialled.endsWith("1715550999"));
        assertFalse(SignedIn.server.state.calls.values().stream().anyMatch(c -> c.caller.equals(SignedIn.NUMBER)));
    }

    /** With no access number provisioned, the access number screen opens and keeps the number the user types. */
    @Test
    public void typedAccessNumberIsSavedWhenNoneIsProvisioned() throws Exception {
        SignedIn.start();
        KloudTalkDashboardActivity home = SignedIn.home();
        Activity settings = Drawer.go(home, home.getString(R.string.accessNumber));
        User.idle(1000);
        User.type(settings.findViewById(R.id.etSelectedAccessNumber), "1 800 555 0200");
        User.tap(settings.getWindow().getDecorView(), settings.getString(R.string.save));
        assertTrue(settings.isFinishing());
        assertEquals("18005550200", DialerPreferences.getDecryptedString("access", ""));
    }

    /** The access number tapped in Zip dial shows its mark; caller IDs are added, listed and removed. */
    @Test
    public void callerIdsAreAddedListedAndRemovedOnTheBillingServer() throws Exception {
        SignedIn.start();
        SignedIn.server.accessNumbers.addAll(Arrays.asList("18005550100;Dallas;TX;US;1", "18005550200;Austin;TX;US;1"));
        KloudTalkDashboardActivity home = SignedIn.home();
        AccessNumberWithCallerIdSettingsActivity screen = Drawer.go(home, home.getString(R.string.zipDial));
        assertTrue("list loaded", SigPeer.until(() -> screen.findViewById(ResourceIds.ivAdd).getVisibility() == View.VISIBLE));

        ListView numbers = screen.findViewById(ResourceIds.lvAccessNumber);
        assertEquals(2, numbers.getChildCount());
        User.tap(numbers.getChildAt(1));
        User.idle(100);
        ImageView chosen = numbers.getChildAt(1).findViewById(R.id.ivSelectedIndicator);
        assertTrue("the chosen number's mark shows", chosen.isShown() && chosen.getDrawable() != null);
        assertEquals(View.INVISIBLE, numbers.getChildAt(0).findViewById(R.id.ivSelectedIndicator).getVisibility());

        User.type((EditText) screen.findViewById(ResourceIds.etCallerId), "15557770001");
        User.tap(screen.findViewById(ResourceIds.ivAdd));
        ListView list = screen.findViewById(ResourceIds.lvCallerId);
        assertTrue("added", SigPeer.until(() -> SignedIn.account.callerIds.contains("15557770001")
                && User.texts(list).contains("15557770001")));
        assertEquals("", ((EditText) screen.findViewById(ResourceIds.etCallerId)).getText().toString());

        User.tap(list.getChildAt(0).findViewById(R.id.ivRemove));
        assertTrue("removed", SigPeer.until(() -> SignedIn.account.callerIds.isEmpty() && list.getChildCount() == 0));
    }

    /** The user's password changed on another device: the billing server refuses the new caller ID, and the screen says so and keeps it. */
    @Test
    public void callerIdRefusedByTheBillingServerIsShownAsUnsuccessful() throws Exception {
        SignedIn.start();
        KloudTalkDashboardActivity home = SignedIn.home();
        AccessNumberWithCallerIdSettingsActivity screen = Drawer.go(home, home.getString(R.string.zipDial));
        assertTrue("list loaded", SigPeer.until(() -> screen.findViewById(ResourceIds.ivAdd).getVisibility() == View.VISIBLE));
        SignedIn.account.password = "changed on another device";

        User.type((EditText) screen.findViewById(ResourceIds.etCallerId), "15557770001");
        User.tap(screen.findViewById(ResourceIds.ivAdd));
        assertTrue("refused", SigPeer.until(() -> SignedIn.serverLog.stream().anyMatch(line -> line.contains("wrong password digest"))
                && User.find(screen.getWindow().getDecorView(), "Unsuccessful") != null));
        assertEquals("15557770001", ((EditText) screen.findViewById(ResourceIds.etCallerId)).getText().toString());
        assertTrue(SignedIn.account.callerIds.isEmpty());
    }
}
