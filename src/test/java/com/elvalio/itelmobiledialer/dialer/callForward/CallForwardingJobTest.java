/*
 * Robolectric job tests that drive call forwarding through the app's screens against the test
 * server behind SignedIn. Each test calls SignedIn.start itself, and tearDown stops the session
 * afterwards. The settings helper walks from the drawer to the forwarding screen and returns it
 * only once its query has answered, so tests assert on a settled screen. Tests check both what the
 * screens show and the fields of SignedIn.account (forwardTo, gsmForwarding), and one also checks
 * the server log, so a change passes only if it reached the server.
 */
package com.elvalio.itelmobiledialer.dialer.callForward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.account.AccountActivity;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.dashboard.DashboardDrawerJobTest;
import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Forwarding is set at the switch (INFO *22*NUMBER*1#), read back (*22*2#) and turned off
 * (*22*0#), on the screen that Settings' Call forwarding opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CallForwardingJobTest {

    /**
     * Runs after every test, even a failed one, so the session that test started is stopped before
     * the next begins.
     */
    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /**
     * Opens Settings from the home screen's drawer, taps Call forwarding and takes the activity it
     * started. It returns only after the screen has answered and its number view shows the text in
     * shown, such as "Disabled" before anything is set or the forwarded number afterwards, and
     * otherwise fails the test. SignedIn.start must have run first.
     */
    private static CallForwardingSettingsActivity settings(KloudTalkDashboardActivity home, String shown) throws Exception {
        Activity list = Drawer.go(home, home.getString(R.string.settings));
        User.tap(list.getWindow().getDecorView(), list.getString(R.string.call_forwarding));
        CallForwardingSettingsActivity settings = User.next(list);
        // The wait needs both the responded flag and the expected text, so a screen that answered
        // with another value fails here rather than in a later assertion.
        assertTrue("the query's answer", SignedIn.await(() -> settings.responded && shown.contentEquals(settings.forwardNumberView.getText())));
        return settings;
    }

    @Test
    public void setNumberScreenSetsThenSettingsDisable() throws Exception {
        // This class has no @Before, so each test starts its own session.
        SignedIn.start();
        CallForwardingSettingsActivity settings = settings(SignedIn.home(), "Disabled");
        User.seen(settings.forwardNumberView);

        // Add starts the set-number screen for a result; Robolectric only records that start, so
        // the test builds the screen from the recorded intent and later delivers its result by
        // hand.
        User.tap(settings.getWindow().getDecorView(), settings.getString(R.string.add));
        Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
        CallForwardingSetNumberActivity setNumber = Robolectric.buildActivity(CallForwardingSetNumberActivity.class, open).setup().get();
        User.type(setNumber.numberInput, "5551234");
        User.tap(setNumber.getWindow().getDecorView(), setNumber.getString(R.string.save));
        // The set-number screen finishing marks the switch's answer to the save; only then is the
        // account's forwardTo checked.
        assertTrue("the set number's answer", SignedIn.await(setNumber::isFinishing));
        assertEquals("5551234", SignedIn.account.forwardTo);
        // the closed screen's result comes back to the settings
        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, shadowOf(setNumber).getResultIntent());
        assertTrue(User.texts(settings.getWindow().getDecorView()).contains("5551234"));

        // Disable must both empty the account's forwardTo and get the screen's answer before the
        // screen is expected to show Disabled again.
        User.tap(settings.getWindow().getDecorView(), settings.getString(R.string.disable));
        assertTrue("forwarding off", SignedIn.await(() -> SignedIn.account.forwardTo.isEmpty() && settings.responded));
        assertTrue(User.texts(settings.getWindow().getDecorView()).contains("Disabled"));
    }

    @Test
    public void dialPadFeatureCodeSetsForwardingAndQueryShowsIt() throws Exception {
        SignedIn.start();
        KloudTalkDashboardActivity home = SignedIn.home();
        Activity pad = CallsTestSupport.openDialPad(home);
        CallsTestSupport.dial(pad, "*22*5559876*1#");
        // The feature code is sent with Call like any dialled number; the keypad's responded flag
        // marks the switch's answer.
        User.tap(pad.getWindow().getDecorView(), pad.getString(R.string.call));
        assertTrue("the switch's answer", SignedIn.await(() -> CallsTestSupport.keypad(pad).responded));
        assertEquals("5559876", SignedIn.account.forwardTo);
        // The settings screen reads forwarding back with its query, so it must show the number
        // that was set from the dial pad.
        settings(home, "5559876");
    }

    /** GSM forwarding: the calls tab's Profile orders "forwarded when busy" from the carrier (carrierAPI) and shows it. */
    @Test
    public void profileOrdersGsmForwardingWhenBusy() throws Exception {
        SignedIn.start();
        KloudTalkDashboardActivity home = SignedIn.home();
        User.tap(home.getWindow().getDecorView(), "Calls");
        ChatJobs.menu(home, "Profile");
        AccountActivity profile = User.next(home);
        User.tap(profile.getWindow().getDecorView(), profile.getString(R.string.call_forwarding));
        // The option is tapped on the view that DashboardDrawerJobTest.showing finds by its text.
        User.tap(DashboardDrawerJobTest.showing("Forwarded when busy"), "Forwarded when busy");
        // The server log serves as the failure message, so a timed-out wait shows what the server
        // did.
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> "Forwarded when busy".contentEquals(profile.gsmCallForwardStatusText.getText())));
        assertEquals("BUSY", SignedIn.account.gsmForwarding);
        // The billing line must name this account's number and BUSY, which shows the order reached
        // the carrier side.
        assertTrue(SignedIn.serverLog.stream().anyMatch(l -> l.endsWith("BILL: GSM forwarding of " + SignedIn.NUMBER + ": BUSY")));
        User.screenshot(profile, "gsm-forwarding");
    }
}
