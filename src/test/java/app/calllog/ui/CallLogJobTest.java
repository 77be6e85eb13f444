package app.calllog.ui;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.data.model.CallRecord;

/** Job 37: the home screen's calls tab lists the calls, each with its number, and a row opens that number's call history. */
@RunWith(RobolectricTestRunner.class)
public class CallLogJobTest {

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** A call of the app's own call log, as the service stores it when a call ends. */
    public static void logCall(String callId, String number, int type) throws Exception {
        CallRecord call = new CallRecord();
        call.callId = callId;
        call.number = number;
        call.type = (short) type;
        call.timestamp = System.currentTimeMillis();
        CallsTestSupport.onDatabaseThread(() -> {
            CallLogRepo.get().createCallLog(call);
            return null;
        });
    }

    /** Taps the home screen's calls tab and waits until it has drawn {@code rows} rows. */
    public static RecyclerView openCallsTab(KloudTalkDashboardActivity home, int rows) throws Exception {
        User.tap(home.getWindow().getDecorView(), home.getString(R.string.calls));
        RecyclerView list = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CallLogFragment) list = ((CallLogFragment) fragment).binding.recyclerView;
        }
        RecyclerView shown = list;
        assertTrue("the calls tab draws " + rows + " rows", SignedIn.await(() -> {
            try {
                return User.rows(shown) == rows;
            } catch (AssertionError stillScrolling) {
                return false;
            }
        }));
        return shown;
    }

    @Test
    public void callsTabListsEachCallWithItsNumberAndARowOpensItsHistory() throws Exception {
        SignedIn.start();
        KloudTalkDashboardActivity home = SignedIn.home();
        logCall("c-37a", "8801711111111", CallLogRepo.TYPE_MISSED);
        logCall("c-37b", "8801722222222", 1);

        RecyclerView list = openCallsTab(home, 2);
        List<String> shown = User.texts(list);
        // neither caller is a contact: each row shows the number
        assertTrue(shown.toString(), shown.contains("8801711111111") && shown.contains("8801722222222"));

        User.tap(list, "8801711111111");
        UserWiseFullCallLogActivity history = User.next(home);
        List<String> details = User.texts(history.getWindow().getDecorView());
        assertTrue(details.toString(), details.contains("8801711111111") && details.contains("Missed"));
    }
}
