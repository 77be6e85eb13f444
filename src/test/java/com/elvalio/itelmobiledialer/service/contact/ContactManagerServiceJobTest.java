package com.elvalio.itelmobiledialer.service.contact;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.contact.list.ContactListActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.contact.list.ContactsJobTest;

/**
 * At the sign-in the phone book is copied into the app and uploaded (ContactsJobTest's
 * phone book); the server answers which of its numbers use the app, and the contact list marks that one.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactManagerServiceJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void signInUploadsThePhoneBookAndTheListMarksItsAppUser() throws Exception {
        ContactListActivity contacts = ContactsJobTest.openContacts();
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> SignedIn.account.contacts.containsAll(Arrays.asList("8801722222222", "8801733333333"))));
        RecyclerView list = contacts.findViewById(R.id.rv);
        assertTrue(User.texts(list).toString(), SignedIn.await(() -> list.getChildCount() == 2 && User.rows(list) == 2));
        User.seen(ContactsJobTest.row(list, "Ayesha App").findViewById(R.id.ivChat));
    }
}
