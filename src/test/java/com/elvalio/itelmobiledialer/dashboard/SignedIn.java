package com.elvalio.itelmobiledialer.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.kloudtalk.app.PlayServices;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.bumptech.glide.request.target.ViewTarget;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.broadcast.BroadcastSender;
import app.broadcast.DialerBroadcaster;
import app.contacts.upload.ContactUploadThread;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;
import app.dashboard.handlers.BaseDashboardActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import server.ServerState;
import server.StandInServer;

/**
 * Test support for the jobs of a signed-in user: the stand-in server on loopback, the app installed
 * with its permissions, and the way from the launcher through the tour, the entrance choice and the
 * sign-in to the home screen, registered.
 */
public final class SignedIn {
    public static final String NUMBER = "8801700000001";
    public static final String EMAIL = "ann@example.com";
    public static final String PASSWORD = "Secret-99";
    public static StandInServer server;
    public static ServerState.Account account;
    public static final List<String> serverLog = new CopyOnWriteArrayList<>();

    /**
     * Starts the stand-in with the operator code that the app is built with, points the provisioning,
     * live chat (and its files), GIF and sticker search and Drive settings at it, installs the app with its permissions granted, and opens the user's account
     * on the server (as the provider's portal would).
     */
    public static void start() throws IOException {
        serverLog.clear();
        Application app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(0, 0, app.getString(R.string.operator_code));
        server.logSink = serverLog::add;
        app.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("provisioning_server", "127.0.0.1:" + server.sipPort())
                .putString("live_chat_server", server.liveChatUrl()).putString("live_chat_file_server", server.liveChatFileUrl())
                .putString("gif_server", server.gifUrl()).putString("sticker_server", server.stickerUrl())
                .putString("drive_server", server.driveUrl()).commit();
        ProgramStart.grantRequestedPermissions();
        // the phone's SIM names its country (without one the sign-in asks a public address service)
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("bd");
        account = server.createPortalAccount(EMAIL, PASSWORD, "Ann", NUMBER);
    }

    /**
     * Ends the program as the end of its process would (the dialer service too), stops the
     * stand-in and the home screen's notice poll; lets the next test's application set Glide's
     * view tag again, upload its phone book (once a process) and make its own broadcast senders
     * (statics of the test JVM, which would still reach this test's broadcast hub).
     */
    public static void stop() {
        // the app's WebSocket manager is a singleton: its socket is closed here, the close answered, so that the next test's sign-in opens its own
        if (DialerService.webSocketManager != null) DialerService.webSocketManager.disconnect(true);
        ReflectionHelpers.setStaticField(WebSocketSignallingManager.class, "instance", null);
        if (DialerService.instance != null) DialerService.instance.onDestroy();
        SigPeer.endProgram();
        if (server != null) server.stop();
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        ReflectionHelpers.setStaticField(ContactUploadThread.class, "instance", null);
        BroadcastSender.instance = null;
        PlayServices.forget();
        DialerBroadcaster.instance = null;
        if (BaseDashboardActivity.notifCheckerThread != null) {
            BaseDashboardActivity.notifCheckerThread.running = false;
            BaseDashboardActivity.notifCheckerThread = null;
        }
    }

    /** From the launcher: the tour, the entrance choice, to the sign-in screen. */
    public static Activity signInScreen() {
        return signInScreen(null);
    }

    /** The same, the launcher opened by {@code link} (a link that the user followed) unless it is null. */
    public static Activity signInScreen(Uri link) {
        Intent launcher = ProgramStart.firstIntent("");
        if (link != null) launcher = new Intent(Intent.ACTION_VIEW, link).setComponent(launcher.getComponent());
        Activity tour = ProgramStart.run(launcher, 1);
        User.tap(tour.findViewById(R.id.tourContinue));
        Activity entrance = User.next(tour);
        User.tap(entrance.findViewById(R.id.singIn));
        return User.next(entrance);
    }

    /**
     * From the launcher: the tour, the entrance choice, the sign-in with e-mail and password, the
     * dialer's preparation, to the home screen, once the server has the user's registration.
     */
    public static KloudTalkDashboardActivity home() {
        return home((Uri) null);
    }

    /** The same, the launcher opened by {@code link} unless it is null. */
    public static KloudTalkDashboardActivity home(Uri link) {
        return home(preparation(link));
    }

    /** From the launcher (opened by {@code link} unless it is null) through the sign-in to the dialer's preparation. */
    public static Activity preparation(Uri link) {
        Activity login = signInScreen(link);
        User.type(login.findViewById(R.id.etEmail), EMAIL);
        User.type(login.findViewById(R.id.etPassword), PASSWORD);
        User.tap(login.findViewById(R.id.bntLogin));
        until(() -> started(login), "the sign-in went nowhere");
        return User.next(login);
    }

    /** From the dialer's preparation to the home screen, once the server has the user's registration. */
    public static KloudTalkDashboardActivity home(Activity prepare) {
        until(() -> started(prepare), "the dialer's preparation went nowhere");
        KloudTalkDashboardActivity home = User.next(prepare);
        until(() -> serverLog.stream().anyMatch(line -> line.contains(NUMBER + " registered")), "no registration");
        return home;
    }

    public static void until(BooleanSupplier done, String otherwise) {
        try {
            if (!await(done)) throw new AssertionError(otherwise + ": " + serverLog);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean started(Activity from) {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || shadowOf(from).peekNextStartedActivity() != null;
    }

    /** Runs {@code work} on a thread of its own, as the service's signalling thread would, and waits for it. */
    public static void offMainThread(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /** Creates and shows the activity that {@code from} started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            T shown = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return shown;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and its clock) until {@code done} holds or about thirty seconds pass (replies come on other threads). */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
