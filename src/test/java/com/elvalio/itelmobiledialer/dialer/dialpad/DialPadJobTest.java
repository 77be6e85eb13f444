package com.elvalio.itelmobiledialer.dialer.dialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.dialogues.DialogActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import dialpad.ui.DialPadFragment;

/** The dial pad of the home screen, and a paid call from it to a phone number. */
@RunWith(RobolectricTestRunner.class)
public class DialPadJobTest {

    @Before
    public void setUp() throws IOException {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SigPeer.endProgram();
        SignedIn.stop();
    }

    @Test
    public void keypadTypesDeletesRecallsTheLastNumberAndTakesTheCountryCode() throws Exception {
        KloudTalkDashboardActivity home = SignedIn.home();
        Activity pad = CallsTestSupport.openDialPad(home);
        View screen = pad.getWindow().getDecorView();
        DialPadFragment keypad = CallsTestSupport.keypad(pad);

        CallsTestSupport.dial(pad, "11#");
        User.tap(screen, "Delete");
        assertEquals("11", keypad.numberView.getText().toString());
        User.longPress(screen.findViewById(R.id.ivBackspace));
        assertEquals("", keypad.numberView.getText().toString());

        // a number without a digit is refused in words, by Call and by Message
        CallsTestSupport.dial(pad, "*#*");
        User.tap(screen, "Call");
        assertEquals(pad.getString(R.string.sorryInvalidNumber), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        User.tap(screen, "Message");
        assertEquals(pad.getString(R.string.sorryInvalidNumber), ShadowToast.getTextOfLatestToast());
        User.longPress(screen.findViewById(R.id.ivBackspace));

        // the picker starts on the user's country, Bangladesh, whose code a number without one goes out with
        assertTrue(User.texts(keypad.countryCodePicker).toString(), User.texts(keypad.countryCodePicker).stream().anyMatch(t -> t.contains("+880")));
        CallsTestSupport.dial(pad, "1711111111");
        User.tap(screen, "Call");
        assertTrue("call at home", SignedIn.await(() -> SignedIn.serverLog.stream().anyMatch(l -> l.contains("8801711111111 refused"))));
        User.longPress(screen.findViewById(R.id.ivBackspace));

        CallsTestSupport.pickCountry(keypad, "United Kingdom");
        assertEquals("+44", ((TextView) screen.findViewById(R.id.tvCountryCode)).getText().toString());
        CallsTestSupport.dial(pad, "7911123456");
        User.tap(screen, "Call");
        assertTrue("paid call", SignedIn.await(() -> SignedIn.serverLog.stream().anyMatch(l -> l.contains("447911123456"))));

        // back on the dial pad, the call key with nothing typed brings back the last number called
        pad = CallsTestSupport.openDialPad(home);
        screen = pad.getWindow().getDecorView();
        User.tap(screen, "Call");
        DialPadFragment again = CallsTestSupport.keypad(pad);
        assertTrue(SignedIn.await(() -> again.numberView.getText().toString().endsWith("7911123456")));

        // Message opens the number's chat: an SMS chat, as the number uses no app
        User.tap(screen, "Message");
        Intent chat = SigPeer.startedActivity(ChatWindowActivity.class);
        assertTrue(chat.getStringExtra("KEY_NUMBER").endsWith("7911123456"));
        assertTrue(chat.getBooleanExtra("KEY_IS_SMS_CHAT", false));
    }

    @Test
    public void paidCallWithoutBalanceIsRefusedInWordsAndReachesTheSwitchOnceThereIsBalance() throws Exception {
        Activity pad = CallsTestSupport.openDialPad(SignedIn.home());
        View screen = pad.getWindow().getDecorView();
        CallsTestSupport.pickCountry(CallsTestSupport.keypad(pad), "United Kingdom");

        CallsTestSupport.dial(pad, "7911123456");
        User.tap(screen, "Call");
        assertTrue(refusal().contains(pad.getString(R.string.insufficient_balance)));
        assertTrue(SignedIn.serverLog.stream().anyMatch(l -> l.contains("447911123456 refused: balance")));

        SignedIn.server.setBalanceForTest(SignedIn.NUMBER, "5.00");
        User.tap(screen, "Call");
        assertTrue(refusal().contains(pad.getString(R.string.callee_unavailable)));
        assertTrue(SignedIn.serverLog.stream().anyMatch(l -> l.contains("447911123456: no phone network gateway")));
    }

    /** A volume key pressed on the dial pad leaves the dial pad open. */
    @Test
    public void aVolumeKeyLeavesTheDialPadOpen() throws Exception {
        Activity pad = CallsTestSupport.openDialPad(SignedIn.home());
        assertTrue(pad instanceof DialPadActivity);
        pad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        pad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        User.idle(0);
        assertFalse("the dial pad closed", pad.isFinishing());
    }

    /**
     * The texts of the dialog that the service shows when the switch refuses the call; the user taps OK.
     * The call screen that the service opened for the call, shown after the dialog, closes: its call is gone.
     */
    static List<String> refusal() {
        Intent[] started = new Intent[2];
        assertTrue("call screen and dialog", SigPeer.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) started[next.getComponent().getClassName().equals(DialogActivity.class.getName()) ? 0 : 1] = next;
            return started[0] != null && started[1] != null;
        }));
        Robolectric.buildActivity(DialogActivity.class, started[0]).setup();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> texts = User.texts(dialog);
        User.tap(dialog, "OK");
        assertTrue("the call screen closes", Robolectric.buildActivity(CallFrameGUIActivityAppRTC.class, started[1]).setup().get().isFinishing());
        return texts;
    }
}

