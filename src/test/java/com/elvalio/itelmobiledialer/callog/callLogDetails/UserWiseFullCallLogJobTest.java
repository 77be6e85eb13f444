/*
 * Tests a number's call history screen against a signalling peer. A missed call from the peer puts
 * the number in the calls tab, and tapping its row opens the history. From the history the test
 * uses the message action, deletes the call through its confirm dialog, and places three calls.
 * The peer answers each call busy, and the test waits until the call manager drops that call
 * before the next one starts.
 */
package com.elvalio.itelmobiledialer.callog.callLogDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.calllog.ui.CallLogJobTest;

/** A number's call history, reached from its call-log row: a chat with it, a call deleted, and its call buttons' calls. */
@RunWith(RobolectricTestRunner.class)
public class UserWiseFullCallLogJobTest {

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** The call that reaches {@code peer} (its INVITE holds {@code header}) finds it busy. */
    static void busy(SigPeer peer, String header) throws Exception {
        // The header tells which kind of call is expected, for example "X-Paid: 1" for a paid call
        // and "X-CallType: audio" for an audio call.
        String invite = peer.await("INVITE", header);
        assertNotNull("a call with " + header, invite);
        // 486 Busy Here is the SIP final response that rejects the INVITE, which ends the outgoing
        // call.
        peer.respond(invite, 486, "Busy Here");
        // The Call-ID is the text after "Call-ID: " up to that line's CRLF; for "Call-ID:
        // abc@host\r\n" this gives "abc@host", the key passed to the call manager.
        String callId = invite.split("Call-ID: ")[1].split("\r\n")[0];
        // Waiting for the call to end keeps the test's consecutive calls from overlapping.
        assertTrue("the call ends", SignedIn.await(() -> !SIPProvider.current.callManager.hasCall(callId)));
    }

    @Test
    public void historyChatsDeletesAndCallsTheNumber() throws Exception {
        SignedIn.start();
        KloudTalkDashboardActivity home = SignedIn.home();
        try (SigPeer peer = new SigPeer(SignedIn.server, "8801744444444")) {
            // The missed call from the peer makes the number appear in the calls tab and gives its
            // history exactly one row.
            CallLogJobTest.missedCall(peer, "call-38@peer");
            User.tap(CallLogJobTest.openCallsTab(home, 1), "8801744444444");
            UserWiseFullCallLogActivity history = User.next(home);
            RecyclerView calls = history.findViewById(R.id.recyclerView);
            assertTrue("the missed call", SignedIn.await(() -> User.rows(calls) == 1));
            assertTrue(User.texts(calls).contains("Missed"));

            User.tap(history.getWindow().getDecorView(), history.getString(R.string.message));
            Intent chat = shadowOf(history).getNextStartedActivity();
            assertEquals(ChatWindowActivity.class.getName(), chat.getComponent().getClassName());

            User.tap(calls.getChildAt(0).findViewById(R.id.delete));
            // The delete takes effect only after the dialog's positive button is pressed; after
            // that the list has no child views.
            User.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            assertTrue("the call is deleted", SignedIn.await(() -> calls.getChildCount() == 0));

            // the number is none of the phone's app users: the toolbar's call goes out paid
            User.tap(history.findViewById(R.id.action_open_chat));
            // The same busy helper ends each of the three calls; the first two must go out as paid
            // calls and the last as an audio call.
            busy(peer, "X-Paid: 1");
            User.tap(history.getWindow().getDecorView(), history.getString(R.string.paid_call));
            busy(peer, "X-Paid: 1");
            User.tap(history.getWindow().getDecorView(), history.getString(R.string.audio));
            busy(peer, "X-CallType: audio");
        }
    }
}
