package com.elvalio.itelmobiledialer.contact.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.contact.FavoriteContactsActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactListActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.referral.InviteFriendActivity;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.contact.list.ContactsJobTest;
import com.elvalio.itelmobiledialer.signalling.SigPeer;

/** A contact's details, opened from the contact list, as its user acts on them. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailsJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        // Resets the app's singletons and statics so the next test's sign-in cannot reach this
        // test's sockets or broadcast hub.
        SignedIn.stop();
    }

    /** An app user's row: name, call and chat; the star keeps the favourite; block reaches the server and unblock is offered. */
    @Test
    public void appUserIsStarredAndBlocked() throws Exception {
        ContactListActivity contacts = ContactsJobTest.openContacts();
        RecyclerView list = contacts.findViewById(R.id.rv);
        // The list fills asynchronously, so the tap waits until two rows are both laid out and
        // counted.
        assertTrue(SignedIn.await(() -> list.getChildCount() == 2 && User.rows(list) == 2));
        User.tap(ContactsJobTest.row(list, "Ayesha App"));
        PbxContactDetailsActivity details = User.next(contacts);
        assertTrue(SignedIn.await(() -> User.texts(details.getWindow().getDecorView()).contains("8801722222222")));
        User.seen(details.findViewById(R.id.vCall));
        User.seen(details.findViewById(R.id.vChat));

        User.tap(details.findViewById(R.id.actionFavorite));
        // The repository is read off the main thread through SigPeer.offMain, by the same
        // processed number the screen shows.
        assertTrue(SignedIn.await(() -> SigPeer.offMain(() -> ContactRepo.get().getByProcessedNumber("8801722222222").isFavorite)));

        User.tap(details.findViewById(R.id.vBlock));
        // The server log is the failure message, so a missing block shows what the server did
        // receive.
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> SignedIn.account.blocked.contains("8801722222222")));
        assertTrue(SignedIn.await(() -> details.findViewById(R.id.vUnBlock).isShown()));
        User.seen(details.findViewById(R.id.vUnBlock));
    }

    /** A starred contact who is no app user: from the favourites, its details show the name and invite it by SMS to its number. */
    @Test
    public void favouriteIsInvitedBySms() throws Exception {
        ContactListActivity contacts = ContactsJobTest.openContacts();
        ChatJobs.menu(contacts, "Favorites");
        FavoriteContactsActivity starred = User.next(contacts);
        RecyclerView list = starred.findViewById(R.id.rv);
        assertTrue(SignedIn.await(() -> list.getChildCount() == 1 && User.rows(list) == 1));
        User.tap(ContactsJobTest.row(list, "Karim Starred"));
        ContactDetailsActivity details = User.next(starred);
        // collapsingToolbar stays null until the details screen has set it up, so its title is
        // read only after this wait.
        assertTrue(SignedIn.await(() -> details.collapsingToolbar != null));
        assertEquals("Karim Starred", details.collapsingToolbar.getTitle().toString());

        User.tap(details.findViewById(R.id.tvInvite));
        InviteFriendActivity invite = User.next(details);
        User.tap(invite.getWindow().getDecorView(), invite.getString(R.string.invite_by_sms));
        // No SMS app opens; Robolectric records the started intent, whose smsto URI must carry the
        // contact's number.
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Uri.parse("smsto:8801733333333"), sms.getData());
    }
}
