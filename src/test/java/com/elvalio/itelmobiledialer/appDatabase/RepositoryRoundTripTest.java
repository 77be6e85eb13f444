package com.elvalio.itelmobiledialer.appDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elvalio.itelmobiledialer.appDatabase.entities.CallLog;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.model.CallRecord;
import app.dialer.model.SessionSettings;
import app.dialer.ui.AppContextHolder;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A message, a call and a contact stored through the repositories come back from the database
 * that AppDatabase.get() opens (AppDatabase_Impl), on Executor as the app runs them.
 */
@RunWith(RobolectricTestRunner.class)
// The data layer alone: BaseApplication's start (service, push, SDK set-up) is not under test.
@Config(application = android.app.Application.class)
public class RepositoryRoundTripTest {

    @Before
    public void setUp() throws Exception {
        // A database an earlier test in this JVM opened holds its rows: start from this test's own.
        tearDown();
        // BaseApplication stores the application context here before anything opens the database.
        AppContextHolder.getInstance().context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // The database belongs to this test's application, so the next test opens its own.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) {
            database.close();
            instance.set(null, null);
        }
    }

    @Test
    public void messageCallAndContactAreReadBack() throws Exception {
        SessionSettings record = new SessionSettings();
        record.authToken = "call-1";
        record.username = "hello";
        record.serverHost = "";
        record.serverPort = "8801711111111";
        record.lastSyncTime = 1_000L;
        record.startPriority = 1;
        record.defaultPriority = 1;
        record.maxPriority = 200;
        onDatabaseThread(() -> {
            MessageRepo.get().createMessageLog(record);
            return null;
        });
        Message message = onDatabaseThread(() -> MessageRepo.get().getMessageByCallId("call-1"));
        assertNotNull(message);
        assertEquals("hello", message.content);
        assertEquals("8801711111111", message.number);
        assertEquals(1_000L, message.date.getTime());
        assertEquals(200, message.deliveryStatus);
        assertEquals(1, (int) onDatabaseThread(() -> MessageRepo.get().getUnreadNormalIMCount("8801711111111")));

        CallRecord call = new CallRecord();
        call.callId = "log-1";
        call.number = "8801722222222";
        call.type = 2;
        call.direction = 65_000;
        call.timestamp = 2_000L;
        onDatabaseThread(() -> {
            CallLogRepo.get().createCallLog(call);
            return null;
        });
        List<CallLog> calls = onDatabaseThread(() -> CallLogRepo.get().getAll());
        assertEquals(1, calls.size());
        assertEquals("log-1", calls.get(0).callId);
        assertEquals(2, calls.get(0).callLogType);
        assertEquals(65_000, calls.get(0).duration);
        assertEquals(2_000L, calls.get(0).date.getTime());
        assertTrue(onDatabaseThread(() -> CallLogRepo.get().isCallIDPresentInAllCallList("log-1")));

        Contact contact = Contact.newBuilder()
                .withNumber("+880 17 3333 3333")
                .withPrecessedNumber("8801733333333")
                .withName("Ann")
                .withLookupKey("lookup-7")
                .withContactId("7")
                .build();
        onDatabaseThread(() -> {
            ContactRepo.get().insertAll(Collections.singletonList(contact));
            return null;
        });
        assertEquals("Ann", onDatabaseThread(() -> ContactRepo.get().getNameByNumber("8801733333333")));
        Contact stored = onDatabaseThread(() -> ContactRepo.get().getByProcessedNumber("8801733333333"));
        assertEquals("7", stored.contactId);
        assertEquals("+880 17 3333 3333", stored.number);
        assertTrue(onDatabaseThread(() -> ContactRepo.get().isContact("8801733333333")));
    }

    /**
     * Room refuses queries on the main thread, which is the test's thread: run the work on
     * Executor, as callers do, and wait for its result.
     */
    private static <T> T onDatabaseThread(Callable<T> work) throws Exception {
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
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }
}
