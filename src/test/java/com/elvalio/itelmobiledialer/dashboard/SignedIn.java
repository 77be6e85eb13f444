package com.elvalio.itelmobiledialer.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.kloudtalk.app.ProgramStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.bumptech.glide.request.target.ViewTarget;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.chat.media.AppUtils;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import app.dashboard.handlers.BaseDashboardActivity;
import h.c0.e.contacts.UserSession;
import server.ServerState;
import server.StandInServer;

/** Test support for the account jobs: the stand-in server on loopback and a signed-in user. */
public final class SignedIn {
    public static final String NUMBER = "8801700000001";
    public static StandInServer server;
    public static ServerState.Account account;
    public static final List<String> serverLog = new CopyOnWriteArrayList<>();

    /** Starts the stand-in, points the provisioning setting at it and stores a signed-in session. */
    public static void start() throws IOException {
        serverLog.clear();
        server = StandInServer.start(0, 0);
        server.logSink = serverLog::add;
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("provisioning_server", "127.0.0.1:" + server.sipPort()).commit();
        shadowOf(app).grantPermissions(AppUtils.getUngrantedStartupPermissions());
        account = server.state.createAccount(NUMBER);
        account.password = "secret";
        account.token = "tok-f1b";
        UserSession.putString(UserSession.KEY_USERNAME, NUMBER);
        UserSession.setPassword("secret");
        UserSession.putString(UserSession.KEY_TOKEN, account.token);
        UserSession.putString(UserSession.KEY_ACCOUNT_ID, account.accountId);
        UserSession.putBoolean("KEY_PROFILE_INFO_UPDATED", true);
        // The REST and billing addresses, as the provisioning reply gives them (the provider's
        // state is static, so a later test of the JVM may not be asked again).
        SIPProvider.stunInfo = SIPProvider.settings = new StunInfo();
        SIPProvider.applyProvisioningAttribute(SIPProvider.stunInfo, 16, server.apiUrl());
        SIPProvider.applyProvisioningAttribute(SIPProvider.stunInfo, 7, server.billingUrl());
    }

    /** Stops the stand-in and the home screen's notice poll; lets the next test's application set Glide's view tag again (a static of the test JVM). */
    public static void stop() {
        if (server != null) server.stop();
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        if (BaseDashboardActivity.notifCheckerThread != null) {
            BaseDashboardActivity.notifCheckerThread.running = false;
            BaseDashboardActivity.notifCheckerThread = null;
        }

    }

    /** The launcher, followed to the home screen. */
    public static KloudTalkDashboardActivity home() {
        return (KloudTalkDashboardActivity) ProgramStart.run("", 1);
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

    /** Runs the main looper (and its clock) until {@code done} holds or about ten seconds pass (replies come on other threads). */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
