package app.calllog.ui;

import static com.elvalio.itelmobiledialer.CallsTestSupport.await;
import static com.elvalio.itelmobiledialer.CallsTestSupport.onDatabaseThread;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.kloudtalk.app.ProgramStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dashboard.handlers.BaseDashboardActivity;
import app.data.model.CallRecord;
import server.StandInServer;

/** Job 37: the home screen's calls tab lists the call log. */
@RunWith(RobolectricTestRunner.class)
public class CallLogJobTest {

    StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    static void logCall(String callId, String number, int type) throws Exception {
        CallRecord call = new CallRecord();
        call.callId = callId;
        call.number = number;
        call.type = (short) type;
        call.timestamp = System.currentTimeMillis();
        onDatabaseThread(() -> {
            CallLogRepo.get().createCallLog(call);
            return null;
        });
    }

    @Test
    public void callsTabListsEveryCall() throws Exception {
        server = CallsTestSupport.signedIn("1001");
        BaseDashboardActivity home = (BaseDashboardActivity) ProgramStart.run("", 1);
        logCall("c-1", "8801711111111", CallLogRepo.TYPE_MISSED);
        logCall("c-2", "8801722222222", 1);
        home.viewPager.setCurrentItem(BaseDashboardActivity.callsTabIndex);
        CallLogFragment calls = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CallLogFragment) calls = (CallLogFragment) f;
        }
        RecyclerView list = calls.binding.recyclerView;
        await("two call log rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        StringBuilder shown = new StringBuilder();
        for (CallLogItem item : ((CallLogAdapter) list.getAdapter()).getCurrentList()) shown.append(item.rawNumber).append(' ');
        assertTrue(shown.toString(), shown.toString().contains("8801711111111") && shown.toString().contains("8801722222222"));
    }
}
