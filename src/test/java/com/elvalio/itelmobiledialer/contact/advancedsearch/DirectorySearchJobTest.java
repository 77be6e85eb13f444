package com.elvalio.itelmobiledialer.contact.advancedsearch;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.contact.list.ContactListActivity;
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
 * Job 75: the contacts page's directory search asks the billing server for the organogram's first
 * level, signed as the user, and ends its progress on the answer. (The first commit's
 * AdvanceSearchResult holds no field, so no level or member of an answer can show.)
 */
@RunWith(RobolectricTestRunner.class)
public class DirectorySearchJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void directorySearchAsksForTheOrganogram() throws Exception {
        ContactListActivity contacts = ContactsJobTest.openContacts();
        ChatJobs.menu(contacts, "Advanced search");
        AdvancedSearchAndUpdateDesignationActivity search = User.next(contacts);
        View progress = search.findViewById(R.id.progress);
        assertTrue(SignedIn.await(() -> !progress.isShown()));

        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(line -> line.endsWith(
                "BILL: organogram GetOrganogram of " + SignedIn.NUMBER + " at [] designation=0")));
        assertTrue(User.texts(search.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Advanced search", "No contact found")));
    }
}
