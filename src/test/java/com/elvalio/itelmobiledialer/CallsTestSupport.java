package com.elvalio.itelmobiledialer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.elvalio.itelmobiledialer.service.DialerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.chat.media.AppUtils;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;
import dialpad.ui.DialPadFragment;
import h.c0.e.contacts.UserSession;
import server.ServerState;
import server.StandInServer;

/** Test support of the call jobs: a signed-in user and the stand-in server the program is pointed at. */
public final class CallsTestSupport {

    private static StandInServer current;

    private CallsTestSupport() {
    }

    /** Starts the stand-in server and signs in {@code number} as the app stores a signed-in user. */
    public static StandInServer signedIn(String number) throws Exception {
        StandInServer server = StandInServer.start(0, 0, com.elvalio.itelmobiledialer.signalling.SigPeer.OPERATOR);
        current = server;
        server.logSink = line -> { };
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("provisioning_server", "127.0.0.1:" + server.sipPort()).commit();
        shadowOf(app).grantPermissions(AppUtils.getUngrantedStartupPermissions());
        ServerState.Account account = server.state.createAccount(number);
        account.token = "token-" + number;
        UserSession.putString(UserSession.KEY_USERNAME, number);
        UserSession.setPassword(account.password);
        UserSession.setToken(account.token);
        UserSession.putString(UserSession.KEY_ACCOUNT_ID, account.accountId);
        UserSession.putString(UserSession.KEY_PARENT_ACCOUNT_ID, account.accountId);
        UserSession.putBoolean("KEY_PROFILE_INFO_UPDATED", true);
        return server;
    }

    /**
     * Waits for this test's provisioning reply (the service asks for it once the program starts):
     * the billing address it gives, as an earlier test's reply stays in the statics.
     */
    public static void awaitProvisioning() {
        await("provisioning", () -> current.billingUrl().equals(DialerService.baseUrl));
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

    /** The texts of the shown views under {@code view}, joined by "|". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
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

    /** Room refuses the main thread: runs database work on Executor, as the app does. */
    public static <T> T onDatabaseThread(Callable<T> work) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Executor.ex(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                failure.set(e);
            } finally {
                done.countDown();
            }
        });
        assertTrue("database work timed out", done.await(20, TimeUnit.SECONDS));
        if (failure.get() != null) throw failure.get();
        return result.get();
    }
}
