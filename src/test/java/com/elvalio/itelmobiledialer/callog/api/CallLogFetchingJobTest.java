package com.elvalio.itelmobiledialer.callog.api;

import static com.elvalio.itelmobiledialer.CallsTestSupport.await;
import static com.elvalio.itelmobiledialer.CallsTestSupport.onDatabaseThread;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.appDatabase.entities.CallLog;
import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.kloudtalk.app.ProgramStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StandInServer;

/** Job 39: the calls the billing server recorded land in the local call log. */
@RunWith(RobolectricTestRunner.class)
public class CallLogFetchingJobTest {

    StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverCallsAreStoredLocally() throws Exception {
        server = CallsTestSupport.signedIn("1001");
        server.recordCallForTest("8801711111111", "1001", true, 30);
        server.recordCallForTest("1001", "8801733333333", true, 12);
        ProgramStart.run("", 1);
        CallsTestSupport.awaitProvisioning();
        CallLogFetchingApi.fetchCallLog();
        await("both server calls in the call log", () -> {
            try {
                List<CallLog> logs = onDatabaseThread(() -> CallLogRepo.get().getAll());
                return logs.stream().anyMatch(l -> l.number.endsWith("8801711111111"))
                        && logs.stream().anyMatch(l -> l.number.endsWith("8801733333333"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
