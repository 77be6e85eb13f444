package com.elvalio.itelmobiledialer.dialer.callForward;

import static com.elvalio.itelmobiledialer.CallsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.dialer.dialpad.DialPadActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import dialpad.ui.DialPadFragment;
import server.ServerState;
import server.StandInServer;

/**
 * Job 45: forwarding is set at the switch (INFO *22*NUMBER*1#), read back (*22*2#) and turned off
 * (*22*0#). Nothing in the program opens the settings screen, so it is started directly.
 */
@RunWith(RobolectricTestRunner.class)
public class CallForwardingJobTest {

    StandInServer server;
    ServerState.Account me;

    @After
    public void tearDown() {
        SigPeer.endProgram();
        server.stop();
    }

    private void signedInAndRegistered() throws Exception {
        SigPeer.endProgram();
        server = CallsTestSupport.signedIn("1001");
        me = server.state.account("1001");
        ProgramStart.run("", 1);
        await("registration", () -> me.isOnline());
    }

    @Test
    public void setNumberScreenSetsThenSettingsDisable() throws Exception {
        signedInAndRegistered();
        CallForwardingSettingsActivity settings = Robolectric.buildActivity(CallForwardingSettingsActivity.class).setup().get();
        await("the query's answer", () -> settings.responded);
        assertEquals(settings.getString(R.string.disabled), settings.forwardNumberView.getText().toString());

        settings.addButton.performClick();
        Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
        ActivityController<CallForwardingSetNumberActivity> controller = Robolectric.buildActivity(CallForwardingSetNumberActivity.class, open).setup();
        CallForwardingSetNumberActivity setNumber = controller.get();
        setNumber.numberInput.setText("5551234");
        setNumber.findViewById(R.id.btn_set_call_forwarding).performClick();
        await("the set number's answer", setNumber::isFinishing);
        assertEquals("5551234", me.forwardTo);
        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, shadowOf(setNumber).getResultIntent());
        assertEquals("5551234", settings.forwardNumberView.getText().toString());

        settings.disableButton.performClick();
        await("forwarding off", () -> me.forwardTo.isEmpty() && settings.responded);
        assertEquals(settings.getString(R.string.disabled), settings.forwardNumberView.getText().toString());
    }

    @Test
    public void dialPadFeatureCodeSetsForwardingAndQueryShowsIt() throws Exception {
        signedInAndRegistered();
        DialPadActivity pad = Robolectric.buildActivity(DialPadActivity.class).setup().get();
        DialPadFragment keys = (DialPadFragment) pad.getSupportFragmentManager().findFragmentByTag("KeyPadFragmentTag");
        for (char c : "*22*5559876*1#".toCharArray()) {
            keys.requireView().findViewById(DialPadFragment.keyIds["123456789*0#".indexOf(c)]).performClick();
        }
        keys.requireView().findViewById(R.id.ivCall).performClick();
        await("the switch's answer", () -> keys.responded);
        assertEquals("5559876", me.forwardTo);

        CallForwardingSettingsActivity settings = Robolectric.buildActivity(CallForwardingSettingsActivity.class).setup().get();
        await("the query's answer", () -> "5559876".contentEquals(settings.forwardNumberView.getText()));
    }
}
