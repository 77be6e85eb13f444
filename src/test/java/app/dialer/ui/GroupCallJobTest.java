package app.dialer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager.WebSocketConnectionState;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.chat.window.ChatTestBed;

/**
 * In a group that Ann made with the user, the group chat's video call opens the conference
 * screen of the group, which joins the group's room through the server's WebSocket; a group above
 * the conference limit is not called.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCallJobTest {

    @After
    public void tearDown() throws Exception {
        SIPProvider.callState = CallState.INITIATING;
        // the socket manager and its state are statics, bound to this test's service and server
        WebSocketSignallingManager.instance = null;
        WebSocketSignallingManager.connectionState = WebSocketConnectionState.NEW;
        WebSocketSignallingManager.uniqueStrings.clear();
        ChatJobs.closeDatabase();
    }

    private static boolean logged(String line) {
        return SignedIn.serverLog.stream().anyMatch(entry -> entry.endsWith("[stand-in] " + line));
    }

    /** Ann makes the group "Team" with these members, as her app does; the user opens it from the chat list, where it offers its calls. */
    private static ChatWindowActivity groupChat(ChatTestBed bed, String group, String members) throws Exception {
        bed.chats();
        bed.peer.request("SUBSCRIBE", group, "grp-" + group + "@peer", "Event: Group Chat\r\nExpires: 60\r\nSubject: Team\r\nX-Members: "
                + members + "\r\nX-iTelGroupType: 1\r\nX-iTelInfo: e2e=0\r\n", "");
        View home = bed.home.getWindow().getDecorView();
        // listed, and stored with the user as a member (the chat shows a group's calls to its members only)
        assertTrue("the group is listed", SigPeer.until(() -> User.find(home, "Team") != null
                && SigPeer.offMain(() -> GroupRepo.get().checkIfMember(group)) == 1));
        User.tap(home, "Team");
        ChatWindowActivity chat = User.next(bed.home);
        assertTrue("the group's calls", SigPeer.until(() -> chat.findViewById(R.id.ivVideoCall).isShown() && chat.findViewById(R.id.ivAudioCall).isShown()));
        return chat;
    }

    @Test
    public void groupVideoCallFromTheGroupChatJoinsTheGroupsRoomOverTheWebSocket() throws Exception {
        try (ChatTestBed bed = new ChatTestBed(); SigPeer bob = new SigPeer(bed.server, "8801700000003")) {
            ChatWindowActivity chat = groupChat(bed, "7001", ChatTestBed.ME + ";" + bob.number);
            // the switch's 200 OK to REGISTER opened the WebSocket and logged in
            assertTrue("WebSocket login", SigPeer.until(() -> WebSocketSignallingManager.connectionState == WebSocketConnectionState.REGISTERED));
            assertTrue(logged("WS: " + ChatTestBed.ME + " logged in"));
            User.tap(chat.findViewById(R.id.ivVideoCall));
            Intent screen = SigPeer.startedActivity(AVConferenceCallActivity.class);
            assertEquals("7001", screen.getStringExtra("roomid"));
            assertEquals(1, screen.getIntExtra("video_status", 0));
            assertTrue(screen.getBooleanExtra("isoutgoingcall", false));

            AVConferenceCallActivity call = Robolectric.buildActivity(AVConferenceCallActivity.class, screen).setup().get();
            assertSame(DialerService.webSocketManager, call.signallingManager);
            assertTrue("joined", SigPeer.until(() -> logged("WS: group call 7001 opened by " + ChatTestBed.ME)));
            // the server's answer marks the group's call as running
            assertTrue(SigPeer.until(() -> WebSocketSignallingManager.uniqueStrings.contains("7001")));
            // each other member gets the screen's WebRTC offer through the server
            assertTrue("offer", SigPeer.until(() -> logged("WS: offer from " + ChatTestBed.ME + " to " + bob.number)));

            // a phone call taken meanwhile ends the conference
            shadowOf((TelephonyManager) bed.app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(call.isFinishing());
        }
    }

    @Test
    public void groupAboveTheConferenceLimitIsNotCalled() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = groupChat(bed, "7002", ChatTestBed.ME + ";15550702;15550703;15550704;15550705;15550706;15550707;15550708;15550709");
            User.tap(chat.findViewById(R.id.ivAudioCall));
            assertTrue(SigPeer.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("Group (audio )?calling with more than 8 member is not supported")));
            assertNull(shadowOf(bed.app).getNextStartedActivity());
        }
    }
}
