/*
 * Job test that picks a DID as caller ID in the drawer, then places a paid call and checks the
 * server log for that caller ID. setUp starts the session and gives the account DID before any
 * screen opens. tearDown ends the signalling program before stopping the session.
 */
package com.elvalio.itelmobiledialer.did;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The DIDs assigned to the account are offered as caller IDs in the drawer's Caller ID; the one picked is the caller ID of paid calls. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdJobTest {
    /**
     * The caller ID list shows this DID with a leading plus, but tvCallerIdValue shows it without
     * one.
     */
    static final String DID = "8809612345678";

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        // the provider has assigned the account a DID
        SignedIn.account.callerIds.add(DID);
    }

    @After
    public void tearDown() {
        SigPeer.endProgram();
        SignedIn.stop();
    }

    @Test
    public void theDidPickedInTheDrawersCallerIdIsTheCallerIdOfAPaidCall() throws Exception {
        KloudTalkDashboardActivity home = SignedIn.home();
        Activity screen = Drawer.go(home, home.getString(R.string.caller_id));
        RecyclerView list = screen.findViewById(R.id.rvCallerIds);
        // SignedIn.until fails with the given message if the DID never appears in the list.
        SignedIn.until(() -> User.find(list, "+" + DID) != null, "the DID is not offered");
        User.tap(list, "+" + DID);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The pick takes effect only after Yes in the confirmation dialog.
        User.tap(confirm, screen.getString(R.string.yes_button));
        assertEquals(DID, ((TextView) screen.findViewById(R.id.tvCallerIdValue)).getText().toString());

        Activity pad = CallsTestSupport.openDialPad(home);
        // Picking the United Kingdom puts 44 before the typed digits, so the switch sees
        // 447911123456, the callee in the expected log line.
        CallsTestSupport.pickCountry(CallsTestSupport.keypad(pad), "United Kingdom");
        CallsTestSupport.dial(pad, "7911123456");
        User.tap(pad.getWindow().getDecorView(), pad.getString(R.string.call));
        // The log line must name the account's number, the DID as caller ID and the callee
        // together.
        SignedIn.until(() -> SignedIn.serverLog.stream().anyMatch(l -> l.contains("paid call " + SignedIn.NUMBER + " as " + DID + " -> 447911123456")),
                "the switch did not get the caller ID");
    }
}
