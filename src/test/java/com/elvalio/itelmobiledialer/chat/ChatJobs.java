/*
 * Shared support for the chat job tests. Creating one stores a fixed user in the session and
 * starts recording every intent sent with the dialer's local broadcast action; dialerIntent
 * searches those recorded intents. The static helpers let tests drive screens under Robolectric:
 * they pump the main looper while polling, run Room work on a separate thread, build the activity
 * that a screen started, and tap items in the overflow popup. closeDatabase closes the database
 * singleton and clears it between tests.
 */
package com.elvalio.itelmobiledialer.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import com.kloudtalk.app.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import h.c0.e.contacts.UserSession;

/** Test support for the chat media and support jobs: a signed-in user, the dialer intents, the database. */
public final class ChatJobs {
    /**
     * The user name the constructor stores in the session.
     */
    public static final String USER = "8801700000001";

    /** The intents the screens hand to DialerService ("com.elvalio.itelmobiledialer.dialerguiintent"). */
    public final List<Intent> dialerIntents = new CopyOnWriteArrayList<>();

    public ChatJobs() {
        // The session must already hold a user name and password when screens that read them
        // start, so create a ChatJobs before those screens.
        UserSession.putString(UserSession.KEY_USERNAME, USER);
        UserSession.setPassword("secret");
        // Only intents sent through this application's LocalBroadcastManager with exactly this
        // action are recorded; global broadcasts are not seen.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dialerIntents.add(intent);
            }
        }, new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent"));
    }

    /** The first dialer intent with this extra, waiting for it (at most 10 s). */
    public Intent dialerIntent(String extra) throws InterruptedException {
        // Polls until a matching intent arrives or the wait in until runs out; if none arrived,
        // the lookup below returns null instead of throwing.
        until(() -> dialerIntents.stream().anyMatch(i -> i.hasExtra(extra)));
        return dialerIntents.stream().filter(i -> i.hasExtra(extra)).findFirst().orElse(null);
    }

    /** Taps the screen's overflow button ("More options"), then the item labelled {@code label} in the menu that opens. */
    public static void menu(Activity activity, String label) throws Exception {
        User.tap(overflow(activity.getWindow().getDecorView()));
        // The popup menu lives in its own window, not under the activity's decor view, so
        // WindowManagerGlobal is reached by reflection to list every root view by name.
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        for (String name : (String[]) windows.getClass().getMethod("getViewRootNames").invoke(windows)) {
            View root = (View) windows.getClass().getMethod("getRootView", String.class).invoke(windows, name);
            // Only roots whose names start with "PopupWindow" are searched, and the first one that
            // shows the label gets the tap.
            if (name.startsWith("PopupWindow") && User.find(root, label) != null) {
                User.tap(root, label);
                return;
            }
        }
        throw new AssertionError("no menu shows \"" + label + "\"");
    }

    private static View overflow(View view) {
        // Depth-first, parent before children: a view matches only if it is shown and its content
        // description is exactly "More options"; String.valueOf turns a null description into
        // "null", which never matches.
        if (view.isShown() && "More options".contentEquals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = overflow(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (at most 10 s, for work on Executor threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of idle plus 50 ms sleep, about 10 s; the condition is checked before
        // each round, so a condition that already holds returns without sleeping.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs main-thread work posted during the final check; the method does not
        // report whether the condition held, so callers must assert it themselves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a database call off the main thread, where Room allows it. */
    public static <T> T off(Callable<T> call) throws Exception {
        // The call runs on a new thread and is awaited for at most 10 s; a timeout raises
        // TimeoutException, and an exception thrown by the call comes back wrapped in
        // ExecutionException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }

    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch(Intent intent) throws Exception {
        // The class is loaded by the name in the intent's component, so the intent must be
        // explicit; the cast to A is unchecked.
        Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling after setup runs work the activity posted while it started.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The intent last started from the application context. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activity the given one started last, built and shown. */
    public static <A extends Activity> A next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Screens may start an activity from the application context rather than from their own,
        // so that queue is checked second.
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        return launch(intent);
    }

    public static Message message(String callerId, String number, String groupId, MimeType type, String content) {
        Message message = new Message();
        message.callerId = callerId;
        // ocid takes the caller id too, and received shares the same Date as date.
        message.ocid = callerId;
        message.number = number;
        message.groupId = groupId;
        message.mimeType = type;
        message.content = content;
        message.date = new Date();
        message.received = message.date;
        return message;
    }

    public static void closeDatabase() throws Exception {
        // The singleton field is read and reset by reflection; after close it is set to null, so
        // the closed instance is no longer held there.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) {
            database.close();
            instance.set(null, null);
        }
    }
}
