package com.elvalio.itelmobiledialer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.signalling.SigPeer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.function.BooleanSupplier;

import com.kloudtalk.app.R;
import com.kloudtalk.app.User;
import dialpad.ui.DialPadFragment;

/** Test support of the call jobs: the home screen's dial pad, its keypad and country picker, and a call answered by another app user. */
public final class CallsTestSupport {

    private CallsTestSupport() {
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** From the home screen: the drawer's Calls, then that screen's Dial pad button. */
    public static Activity openDialPad(KloudTalkDashboardActivity home) {
        Activity calls = Drawer.go(home, home.getString(R.string.calls));
        User.tap(calls.getWindow().getDecorView(), calls.getString(R.string.dialPad));
        return User.next(calls);
    }

    /**
     * From the home screen's dial pad, an app-to-app audio call to {@code peer} (a number of
     * Bangladesh, 880...), which answers it with its media at {@code media}: the call screen that
     * the service opens, once the call runs.
     */
    public static CallFrameGUIActivityAppRTC answeredCall(KloudTalkDashboardActivity home, SigPeer peer, DatagramSocket media) throws IOException {
        Activity pad = openDialPad(home);
        pickCountry(keypad(pad), "Bangladesh");
        dial(pad, peer.number.substring(3));
        User.tap(pad.getWindow().getDecorView(), pad.getString(R.string.call));
        String invite = peer.await("INVITE", "X-CallType: audio");
        assertNotNull("INVITE", invite);
        CallFrameGUIActivityAppRTC screen = Robolectric.buildActivity(CallFrameGUIActivityAppRTC.class,
                SigPeer.startedActivity(CallFrameGUIActivityAppRTC.class)).setup().get();
        peer.respond(invite, 200, "OK", "v=0\r\nc=IN IP4 127.0.0.1\r\nm=audio " + media.getLocalPort() + " RTP/AVP 0\r\n");
        await("the call's duration", () -> screen.durationView.getText().length() > 0);
        return screen;
    }

    /** The dial pad screen's keypad. */
    public static DialPadFragment keypad(Activity pad) {
        return (DialPadFragment) ((FragmentActivity) pad).getSupportFragmentManager().findFragmentByTag("KeyPadFragmentTag");
    }

    /** Taps the keys of {@code keys} on the dial pad screen (the keys, not the number field, which may show the same text). */
    public static void dial(Activity pad, String keys) {
        for (char key : keys.toCharArray()) {
            for (int id : DialPadFragment.keyIds) {
                View shown = User.find(pad.findViewById(id), String.valueOf(key));
                if (shown != null) User.tap(shown);
            }
        }
    }

    /** Taps the keypad's country picker and picks {@code country} from its search. */
    public static void pickCountry(DialPadFragment keypad, String country) {
        User.tap(keypad.countryCodePicker);
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        User.type(root.findViewById(com.hbb20.R.id.editText_search), country);
        User.tap(root.findViewById(com.hbb20.R.id.textView_countryName));
        User.idle(1000);
    }
}
