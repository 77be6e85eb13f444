/*
 * Drives one group through its info screen under Robolectric: the test bed's peer subscribes the
 * user into a group, the user opens its chat and info, renames it, sees the peer's own rename,
 * adds a contact through the picker and leaves. SigPeer objects stand for the other members on the
 * bed's server. Each change is checked twice: on the wire, by awaiting the UPDATE a peer receives,
 * and on screen, by polling view texts with SigPeer.until. Each screen is reached with User.next
 * from the one before it, and the leave runs on a second info screen opened after the first has
 * finished.
 */
package com.elvalio.itelmobiledialer.chat.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.chat.window.ChatTestBed;

/**
 * In a group that Ann made with the user and Bob, the group info renames it, adds Carol and
 * leaves it; each change reaches the members (Carol too) and shows on the user's screen, and Ann's
 * rename shows as she wrote it. The chat's header counts Ann, and Carol once added.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailsJobTest {
    /**
     * Group id used as the SUBSCRIBE target, as the X-GroupID of the peer's rename, and as the key
     * into the server's group state in the last check.
     */
    private static final String GROUP = "7006001";

    /**
     * Runs after every test, passed or failed.
     */
    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void renameAddAndLeaveReachEveryoneAndShow() throws Exception {
        // Try-with-resources closes carol, then bob, then the bed, so the peers are closed before
        // the bed that supplies their server.
        try (ChatTestBed bed = new ChatTestBed(); SigPeer bob = new SigPeer(bed.server, "15550033");
             SigPeer carol = new SigPeer(bed.server, "15550034")) {
            // Carol is stored before the picker opens, because the picker offers her under the
            // name given here.
            knownContact(carol.number, "Carol Third");
            bed.chats();
            // Ann makes the group, as her app does
            bed.peer.request("SUBSCRIBE", GROUP, "grp-60@peer", "Event: Group Chat\r\nExpires: 60\r\nSubject: Reading Circle\r\nX-Members: "
                    + ChatTestBed.ME + ";" + bob.number + "\r\nX-iTelGroupType: 1\r\nX-iTelInfo: e2e=0\r\n", "");
            View home = bed.home.getWindow().getDecorView();
            // The listing appears only after the SUBSCRIBE has been handled, so it is polled
            // rather than checked once; the assertion fails when until gives up and returns false.
            assertTrue("the group is listed", SigPeer.until(() -> User.find(home, "Reading Circle") != null));
            User.tap(home, "Reading Circle");
            ChatWindowActivity chat = User.next(bed.home);
            assertTrue("the chat shows the group", SigPeer.until(() -> User.find(chat.findViewById(R.id.chatInfoHolder), "Reading Circle") != null));
            // X-Members names only the user and Bob; the third participant is the peer who sent
            // the SUBSCRIBE.
            assertTrue("Ann, Bob and the user", SigPeer.until(() -> User.texts(chat.findViewById(R.id.chatInfoHolder)).contains("3 participants")));
            User.tap(chat.findViewById(R.id.chatInfoHolder));
            GroupDetailsActivity info = User.next(chat);
            assertTrue("three members", SigPeer.until(() -> shows(info, "3 members")));

            User.tap(info.findViewById(R.id.ivDone));
            // The rename dialog's EditText is the first child of its custom view, reached through
            // ShadowDialog's latest dialog.
            EditText name = (EditText) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
            User.type(name, "Book Nook");
            User.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
            // The raw UPDATE is kept so the next line can check that the text null appears nowhere
            // in it.
            String renamed = bed.peer.await("UPDATE", "Book Nook");
            assertNotNull("Ann is told the new name", renamed);
            assertFalse(renamed, renamed.contains("null"));
            assertNotNull("Bob is told the new name", bob.await("UPDATE", "Book Nook"));
            assertTrue("the new name shows", SigPeer.until(() -> "Book Nook".contentEquals(info.toolbarHolder.toolbar.getTitle())));

            // Ann renames it again, as her app sends it (the subject in quotes)
            bed.peer.request("UPDATE", GROUP, "ren-60@peer", "Event: Group Chat\r\nX-GroupID: " + GROUP + "\r\nSubject: \"Poetry Club\"\r\n", "");
            // The Subject arrives in quotes, but the title must equal the name without them.
            assertTrue("Ann's name shows", SigPeer.until(() -> "Poetry Club".contentEquals(info.toolbarHolder.toolbar.getTitle())));

            User.tap(info.findViewById(R.id.addMemberToGroup));
            ContactPickerActivity picker = User.next(info);
            assertTrue("Carol is offered", SigPeer.until(() -> User.find(picker.getWindow().getDecorView(), "Carol Third") != null));
            User.tap(picker.getWindow().getDecorView(), "Carol Third");
            User.tap(picker.findViewById(R.id.fab));
            // Adding a member sends an UPDATE with X-Member-Status: 1 both to the new member and
            // to the peer, and the peer's copy must name Carol's number.
            assertNotNull("Carol is told", carol.await("UPDATE", "X-Member-Status: 1"));
            String added = bed.peer.await("UPDATE", "X-Member-Status: 1");
            assertTrue("Ann is told", added != null && added.contains(carol.number));
            // The count and Carol's name must both show in the same poll.
            assertTrue("four members", SigPeer.until(() -> shows(info, "4 members") && shows(info, "Carol Third")));
            // back in the chat, still open, its header counts Carol
            info.onBackPressed();
            // The chat stayed alive under the info screen, so its header must reach four
            // participants without the chat being reopened.
            assertTrue("the header counts Carol", SigPeer.until(() -> info.isFinishing()
                    && User.texts(chat.findViewById(R.id.chatInfoHolder)).contains("4 participants")));
            User.tap(chat.findViewById(R.id.chatInfoHolder));
            // A fresh info screen is opened from the same chat, and the leave is done on it.
            GroupDetailsActivity again = User.next(chat);
            assertTrue("four members again", SigPeer.until(() -> shows(again, "4 members")));

            User.tap(again.findViewById(R.id.tvDeleteOrExit));
            User.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
            String left = bed.peer.await("UPDATE", "X-Member-Status: 0");
            assertNotNull("Ann is told of the leave", left);
            assertTrue(left, left.contains("X-Members: " + ChatTestBed.ME));
            assertNotNull("Carol is told of the leave", carol.await("UPDATE", "X-Member-Status: 0"));
            // After leaving, the screen offers deletion and counts three: the peer, Bob and Carol.
            assertTrue("the group is left, the user no more counted", SigPeer.until(() -> shows(again, "Delete group") && shows(again, "3 members")));
            // Checks the server's own member set for GROUP, not just the screen.
            assertFalse("the switch took the user out", bed.server.state.groups.get(GROUP).members.contains(ChatTestBed.ME));
        }
    }

    /**
     * User.texts yields a list, so contains needs one view's text to equal the string exactly, as
     * in "3 members".
     */
    private static boolean shows(GroupDetailsActivity info, String text) {
        return User.texts(info.getWindow().getDecorView()).contains(text);
    }

    /** Another app user in the phone book, as the contact sync stores them. */
    static void knownContact(String number, String name) {
        // The writes run through SigPeer.offMain, and the lambda returns null only because it must
        // return a value.
        SigPeer.offMain(() -> {
            // The subscriber row is created before the contact; the number also fills the
            // processed number and contact id, and the name fills the lookup key.
            SubscriberRepo.get().createSubscriber(number);
            ContactRepo.get().insertAll(Collections.singletonList(Contact.newBuilder().withNumber(number)
                    .withPrecessedNumber(number).withName(name).withLookupKey(name).withContactId(number).build()));
            return null;
        });
    }
}
