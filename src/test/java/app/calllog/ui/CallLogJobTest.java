package app.calllog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import app.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A missed call counts on the calls tab's badge; the tab lists it with the caller's number, and its row opens that number's call history. */
@RunWith(RobolectricTestRunner.class)
public class CallLogJobTest {

    static final String SDP = "v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\nm=audio 40000 RTP/AVP 0\r\n";

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** {@code caller} calls the signed-in user and hangs up while it rings: a missed call. */
    public static void missedCall(SigPeer caller, String callId) throws Exception {
        caller.request("INVITE", SignedIn.NUMBER, callId, "Content-Type: application/sdp\r\n", SDP);
        assertNotNull("ringing", caller.await("SIP/2.0 180", callId));
        SigPeer.startedActivity(CallFrameGUIActivityAppRTC.class);
        caller.request("CANCEL", SignedIn.NUMBER, callId, "", "");
        assertNotNull("cancel answered", caller.await("SIP/2.0 200", "CANCEL"));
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
    public void aMissedCallIsCountedAndListedWithItsNumber() throws Exception {
        SignedIn.start();
        KloudTalkDashboardActivity home = SignedIn.home();
        try (SigPeer caller = new SigPeer(SignedIn.server, "8801711111111")) {
            missedCall(caller, "call-37@peer");
        }
        assertTrue("the calls tab's badge", SignedIn.await(() -> home.callsBadge.isShown() && "1".contentEquals(home.callsBadge.getText())));
        User.seen(home.callsBadge);

        RecyclerView list = openCallsTab(home, 1);
        // the caller is no contact: the row shows the number, in the missed call's red
        TextView title = (TextView) User.find(list, "8801711111111");
        assertNotNull(User.texts(list).toString(), title);
        assertEquals(home.getColor(R.color.red), title.getCurrentTextColor());
        assertTrue("the badge is cleared", SignedIn.await(() -> !home.callsBadge.isShown()));

        User.tap(title);
        UserWiseFullCallLogActivity history = User.next(home);
        List<String> details = User.texts(history.getWindow().getDecorView());
        assertTrue(details.toString(), details.contains("8801711111111") && details.contains("Missed"));

        // the home screen made again (as on rotation) lets go of the old tab's list
        RecyclerView.Adapter<?> old = list.getAdapter();
        home.recreate();
        User.idle(0);
        assertFalse("the old list stays on the event bus", EventBus.getInstance().listeners.contains(old));
    }
}
