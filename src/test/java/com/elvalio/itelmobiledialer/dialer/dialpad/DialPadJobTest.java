package com.elvalio.itelmobiledialer.dialer.dialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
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
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data.model.CallRecord;
import dialpad.ui.DialPadFragment;
import server.StandInServer;

/** Jobs 26 and 27: the dial pad's keypad, and a paid call from it to an ordinary phone number. */
@RunWith(RobolectricTestRunner.class)
public class DialPadJobTest {

    static final String ME = "15550301";

    private StandInServer server;
    private ServiceController<DialerService> service;
    private final List<String> serverLog = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        server.logSink = serverLog::add;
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
    }

    static DialPadFragment openDialPad(Application app) {
        DialPadActivity activity = Robolectric.buildActivity(DialPadActivity.class, new Intent(app, DialPadActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialPadFragment) activity.getSupportFragmentManager().findFragmentByTag("KeyPadFragmentTag");
    }

    static void type(DialPadFragment pad, String digits) {
        for (char c : digits.toCharArray()) {
            pad.requireView().findViewById(DialPadFragment.keyIds["123456789*0#".indexOf(c)]).performClick();
        }
    }

    /** The call log's last number, read off the main thread as Room wants. */
    private static String lastDialerNumber() {
        String[] number = new String[1];
        Thread read = new Thread(() -> number[0] = CallLogRepo.get().lastDialerNumber());
        read.start();
        try {
            read.join();
        } catch (InterruptedException e) {
            return null;
        }
        return number[0];
    }

    private boolean logged(String part) {
        for (String line : serverLog) {
            if (line.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void keypadTypesDeletesRecallsTheLastNumberTakesTheCountryCodeAndPicksAContact() throws Exception {
        CallRecord last = new CallRecord();
        last.callId = "last-27";
        last.number = "15550999";
        last.timestamp = System.currentTimeMillis();
        Thread write = new Thread(() -> CallLogRepo.get().createCallLog(last));
        write.start();
        write.join();
        DialPadFragment pad = openDialPad(app);

        type(pad, "12#");
        pad.requireView().findViewById(R.id.ivBackspace).performClick();
        assertEquals("12", pad.numberView.getText().toString());
        pad.requireView().findViewById(R.id.ivBackspace).performLongClick();
        assertEquals("", pad.numberView.getText().toString());

        // the call key with nothing typed brings back the last number of the call log
        pad.requireView().findViewById(R.id.ivCall).performClick();
        assertTrue(SigPeer.until(() -> "15550999".equals(pad.numberView.getText().toString())));

        pad.countryCodePicker.setCountryForPhoneCode(44);
        assertEquals("+44", ((TextView) pad.requireView().findViewById(R.id.tvCountryCode)).getText().toString());

        pad.requireView().findViewById(R.id.ivPickContact).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactPickerActivity.class.getName(), picker.getComponent().getClassName());
        ContactPickerActivity.contactPickedListener.onContactPicked(java.util.Collections.singletonList("15550777"), null);
        assertEquals("15550777", pad.numberView.getText().toString());
    }

    @Test
    public void paidCallIsRefusedWithoutBalanceLoggedAndReachesTheSwitchOnceThereIsBalance() {
        service = Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        assertTrue("registered", SigPeer.until(() -> server.state.account(ME).isOnline()));
        DialPadFragment pad = openDialPad(app);

        type(pad, "00447700900123");
        pad.requireView().findViewById(R.id.ivAppCall).performClick();
        assertTrue("refused", SigPeer.until(() -> logged("paid call " + ME + " -> 447700900123 refused: balance")));
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertNotNull(screen);
        assertTrue(screen.getBooleanExtra("is_paid_call", false));
        assertTrue("call log row", SigPeer.until(() -> "447700900123".equals(lastDialerNumber())));

        server.setBalanceForTest(ME, "5.00");
        pad.requireView().findViewById(R.id.ivAppCall).performClick();
        assertTrue("to the switch", SigPeer.until(() -> logged("paid call " + ME + " -> 447700900123: no phone network gateway")));
    }
}
