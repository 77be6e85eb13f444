package app.recharge.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.chat.message.util.ChatMessageUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import h.c0.e.contacts.UserSession;
import server.ServerState;
import server.StandInServer;

/** Test support for the contacts and money jobs: a signed-in user whose servers are the stand-in on loopback. */
public final class SignedInStandIn {
    public static final String USER = "8801700000001";
    public static final String PASSWORD = "secret";

    public final StandInServer server;
    public final ServerState.Account account;
    public final List<String> log = new CopyOnWriteArrayList<>();

    public SignedInStandIn() throws Exception {
        server = StandInServer.start(0, 0, RuntimeEnvironment.getApplication().getString(com.kloudtalk.app.R.string.operator_code));
        server.logSink = log::add;
        account = server.state.createAccount(USER);
        account.password = PASSWORD;
        RuntimeEnvironment.getApplication().getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("provisioning_server", "127.0.0.1:" + server.sipPort()).commit();
        UserSession.putString(UserSession.KEY_USERNAME, USER);
        UserSession.setPassword(PASSWORD);
        UserSession.putBoolean("KEY_PROFILE_INFO_UPDATED", true);
        // What the provisioning reply sets: the billing and file server address.
        DialerService.baseUrl = server.billingUrl();
        ChatMessageUtils.initMediaConfig();
    }

    public boolean logged(String part) {
        return log.stream().anyMatch(l -> l.contains(part));
    }

    /** Runs the main looper until the condition holds (at most 10 s, for replies from the server threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a database call off the main thread, where Room allows it. */
    public static <T> T off(java.util.concurrent.Callable<T> call) throws Exception {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(call);
        new Thread(task).start();
        return task.get(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    public void stop() throws Exception {
        server.stop();
        // The database belongs to this test's application, so the next test opens its own.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) {
            database.close();
            instance.set(null, null);
        }
    }
}
