/*
 * Blocks a contact end to end. The test opens the contacts list and chooses Blocked contacts from
 * its menu, then Add opens the picker. It picks one contact and confirms, and then waits until the
 * blocked list shows that contact and the server's account lists its number as blocked.
 */
package com.elvalio.itelmobiledialer.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.contact.list.ContactListActivity;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.contact.list.ContactsJobTest;

/**
 * From the contacts page's menu, the blocked contacts; its Add opens the picker, and the
 * contact picked there is blocked on the server and listed as blocked.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockContactJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void pickedContactIsBlocked() throws Exception {
        ContactListActivity contacts = ContactsJobTest.openContacts();
        ChatJobs.menu(contacts, "Blocked contacts");
        BlockedContactActivity blocked = User.next(contacts);
        User.tap(blocked.getWindow().getDecorView(), "Add");
        ContactPickerActivity picker = User.next(blocked);
        RecyclerView offered = picker.findViewById(R.id.rv);
        // The picker loads its rows asynchronously; this waits for both offered contacts before
        // tapping one by name.
        assertTrue(SignedIn.await(() -> User.rows(offered) == 2));
        User.tap(picker.getWindow().getDecorView(), "Karim Starred");
        // The floating button confirms the selection and returns to the blocked list.
        User.tap(picker.findViewById(R.id.fab));

        RecyclerView list = blocked.findViewById(R.id.rv);
        // The server log is the failure message in case the block never reaches the list.
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> User.rows(list) == 1));
        // The server keeps the contact's processed number, not its name.
        assertEquals(SignedIn.account.blocked.toString(), "[8801733333333]", SignedIn.account.blocked.toString());
        assertTrue(User.texts(list).contains("Karim Starred"));
    }
}
