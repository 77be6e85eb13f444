/*
 * Robolectric tests for rules the data layer keeps: preferences written with encryption on are
 * read back but never stored in plain text, the signed-in check needs both a username and a
 * password, Executor runs work off the main thread while Gui posts back onto it, and MessageRepo's
 * unread counts keep normal, encrypted and group messages apart. setUp and tearDown drop the
 * static AppDatabase instance so each test gets its own database, and they also set and reset the
 * static preference and encryption holders. Database calls go through onDatabaseThread, which runs
 * them on Executor and blocks until they finish.
 */
package com.elvalio.itelmobiledialer.appDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.chat.message.util.SignUpConfig;
import app.dialer.ui.AppContextHolder;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Rules the data layer's callers rest on: encrypted preferences, the signed-in check, the
 * Executor/Gui thread hand-over and the unread-count queries.
 */
@RunWith(RobolectricTestRunner.class)
// The data layer alone: BaseApplication's start (service, push, SDK set-up) is not under test.
@Config(application = android.app.Application.class)
public class DataLayerRulesTest {
    /**
     * The one SharedPreferences file that both static holders use; tests read its raw entries to
     * show that plain text never reaches it.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The database is held in a static field, so one left by an earlier test in this JVM would
        // carry that test's rows into this one.
        closeDatabase();
        Context app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().context = app;
        // As BaseApplication opens them: both classes share the "DialerPreference" file.
        prefs = app.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE);
        // Both holders get the same instance, so a value put through DialerPreferences can be read
        // back through UserSession.
        DialerPreferences.prefs = prefs;
        UserSession.prefs = prefs;
        // The flag is static and outlives the test, which is why tearDown switches it off again.
        SignUpConfig.encryptionEnabled = true;
    }

    @After
    public void tearDown() throws Exception {
        // Later test classes in the same JVM would otherwise start with encryption on.
        SignUpConfig.encryptionEnabled = false;
        closeDatabase();
    }

    @Test
    public void encryptedPreferenceReadsBackAndIsNotStoredInPlainText() {
        DialerPreferences.putEncryptedString("draft_8801711111111", "see you at nine");

        assertEquals("see you at nine", DialerPreferences.getDecryptedString("draft_8801711111111", ""));
        // UserSession reads the same file through the same cipher.
        assertEquals("see you at nine", UserSession.getString("draft_8801711111111", ""));
        // The plain key is absent from the file, so the key is transformed on the way in as well
        // as the value.
        assertFalse(prefs.getAll().containsKey("draft_8801711111111"));
        // Every stored value is checked, whatever key it ended up under.
        for (Object stored : prefs.getAll().values()) {
            assertFalse(String.valueOf(stored).contains("see you at nine"));
        }
        // A missing value comes back as the default as given, not run through the cipher.
        assertEquals("DASHBOARD_TYPE_DEFAULT", DialerPreferences.getDecryptedString("DASHBOARD_TYPE_KEY", "DASHBOARD_TYPE_DEFAULT"));
    }

    @Test
    public void signedInOnlyWithUserNameAndPassword() {
        // A username on its own still leaves isLoggedIn false.
        UserSession.putString(UserSession.KEY_USERNAME, "8801711111111");
        assertFalse(UserSession.isLoggedIn());

        // Once a password is added the check passes, and the loop below shows that the password is
        // stored transformed as well.
        UserSession.setPassword("pw-1234");
        assertTrue(UserSession.isLoggedIn());
        for (Object stored : prefs.getAll().values()) {
            assertFalse(String.valueOf(stored).contains("pw-1234"));
        }

        // Log-out empties the password.
        UserSession.setPassword("");
        // An empty password counts as signed out even though the username is still there.
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void executorWorksOffTheMainThreadAndGuiDeliversOnIt() throws Exception {
        Thread main = Thread.currentThread();
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> delivered = new AtomicReference<>();
        // The latch lets the test wait for the worker without polling, and the 20-second await
        // fails instead of hanging.
        CountDownLatch done = new CountDownLatch(1);
        Executor.ex(() -> {
            worker.set(Thread.currentThread());
            // The task is only queued on the main looper, and Robolectric runs queued tasks only
            // when the looper is idled. So after the await, delivered is still null, and idle()
            // runs the task on the test's thread.
            Gui.get().run(() -> delivered.set(Thread.currentThread()));
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNotSame(main, worker.get());
        assertNull(delivered.get());

        shadowOf(Looper.getMainLooper()).idle();
        assertSame(main, delivered.get());
    }

    @Test
    public void unreadCountsAndLastDateKeepToTheNumberEncryptionAndChat() throws Exception {
        // The expected numbers follow from the rows. The short argument must mean unread (1) and
        // read (0), since m4 is never counted. For 8801711111111, normal unread is m1 only,
        // because m2 is flagged encrypted, m3 is in group g1 and m4 is read. Encrypted unread is
        // m2, and g1 holds m3. lastMessageDate is 3000 from m2: it beats m4 (2000) and m1 (1000),
        // while m3 at 5000 is group-only and m5 belongs to another number. An unknown number gives
        // 0.
        onDatabaseThread(() -> {
            MessageRepo repo = MessageRepo.get();
            repo.createSystemMessage("m1", "", "hi", 1_000L, (short) 1, false, "8801711111111");
            repo.createSystemMessage("m2", "", "secret", 3_000L, (short) 1, true, "8801711111111");
            repo.createSystemMessage("m3", "g1", "in group", 5_000L, (short) 1, false, "8801711111111");
            repo.createSystemMessage("m4", "", "read", 2_000L, (short) 0, false, "8801711111111");
            repo.createSystemMessage("m5", "", "other", 9_000L, (short) 1, false, "8801722222222");
            return null;
        });
        MessageRepo repo = MessageRepo.get();
        assertEquals(1, (int) onDatabaseThread(() -> repo.getUnreadNormalIMCount("8801711111111")));
        assertEquals(1, (int) onDatabaseThread(() -> repo.getUnreadEncryptedIMCount("8801711111111")));
        assertEquals(1, (int) onDatabaseThread(() -> repo.getUnreadNormalGroupCount("g1")));
        assertEquals(3_000L, (long) onDatabaseThread(() -> repo.lastMessageDate("8801711111111")));
        assertEquals(0L, (long) onDatabaseThread(() -> repo.lastMessageDate("8801733333333")));

        onDatabaseThread(() -> {
            // Clearing is per number and per kind: only m1's count drops. The encrypted m2, group
            // m3 and the other number's m5 stay unread.
            repo.clearUnreadNormalIMCount("8801711111111");
            return null;
        });
        assertEquals(0, (int) onDatabaseThread(() -> repo.getUnreadNormalIMCount("8801711111111")));
        assertEquals(1, (int) onDatabaseThread(() -> repo.getUnreadEncryptedIMCount("8801711111111")));
        assertEquals(1, (int) onDatabaseThread(() -> repo.getUnreadNormalGroupCount("g1")));
        assertEquals(1, (int) onDatabaseThread(() -> repo.getUnreadNormalIMCount("8801722222222")));
    }

    /**
     * The database belongs to one test's application: the next test opens its own.
     */
    private static void closeDatabase() throws Exception {
        // The private static field is read and reset through reflection. Closing the database and
        // nulling the field makes the next get() build a new database for the next test's
        // application.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) {
            database.close();
            instance.set(null, null);
        }
    }

    /**
     * Room refuses queries on the main thread, the test's thread: run the work on Executor.
     */
    private static <T> T onDatabaseThread(Callable<T> work) throws Exception {
        // The result and any exception cross threads through atomic references. countDown sits in
        // finally, so a failing call still releases the wait.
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
        // An exception thrown by the work is rethrown on the test's thread, so it fails the test
        // where the call was made.
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }
}
