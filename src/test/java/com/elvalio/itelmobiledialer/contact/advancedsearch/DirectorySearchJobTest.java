package com.elvalio.itelmobiledialer.contact.advancedsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactListActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.dialer.directorySearch.DirectorySearchActivity;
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
 * Job 75: the contacts page's advanced search asks the billing server for the organogram's first
 * level, signed as the user: the levels of the accounts' designations show, with no member yet;
 * the empty list offers the company directory search, where a typed name lists the members, the
 * server's accounts, whose name holds it. A level's members show under it and open their details.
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
    public void directorySearchShowsTheCompanysMembers() throws Exception {
        SignedIn.server.createPortalAccount("bilal@example.com", "Secret-98", "Bilal Khan", "8801700000002").profile.put("designation", "Sales");
        SignedIn.server.createPortalAccount("bina@example.com", "Secret-97", "Bina Roy", "8801700000003").profile.put("designation", "Engineering/Backend");
        SignedIn.server.createPortalAccount("karim@example.com", "Secret-96", "Karim Das", "8801700000004").profile.put("designation", "Engineering");
        ContactListActivity contacts = ContactsJobTest.openContacts();
        ChatJobs.menu(contacts, "Advanced search");
        AdvancedSearchAndUpdateDesignationActivity search = User.next(contacts);
        View progress = search.findViewById(R.id.progress);
        assertTrue(SignedIn.await(() -> !progress.isShown()));
        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(line -> line.endsWith(
                "BILL: organogram GetOrganogram of " + SignedIn.NUMBER + " at [] designation=0")));
        assertTrue(User.texts(search.getWindow().getDecorView()).containsAll(Arrays.asList("Advanced search", "Engineering", "Sales", "No contact found")));

        User.tap(search.getWindow().getDecorView(), "Directory search");
        DirectorySearchActivity directory = User.next(search);
        User.tap(directory.findViewById(androidx.appcompat.R.id.search_button));
        User.type(directory.findViewById(androidx.appcompat.R.id.search_src_text), "bin");
        RecyclerView list = directory.findViewById(R.id.recyclerView);
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> User.rows(list) > 0));
        assertEquals(Arrays.asList("Bina Roy", "8801700000003"), User.texts(list));
        User.seen(list.getChildAt(0).findViewById(R.id.ivAction));
        assertTrue(SignedIn.serverLog.stream().anyMatch(line -> line.endsWith(
                "SIG: directory search \"bin\" by " + SignedIn.NUMBER + ": 1 found")));

        // back on the advanced search: the level Engineering, its members and the level below it
        User.tap(search.getWindow().getDecorView(), "Engineering");
        RecyclerView members = search.findViewById(R.id.rv);
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> User.rows(members) == 2));
        assertEquals(Arrays.asList("B", "Bina Roy", "bina@example.com", "K", "Karim Das", "karim@example.com"), User.texts(members));
        assertEquals(Arrays.asList("Backend"), User.texts(search.findViewById(R.id.rvNextLevels)));
        assertEquals(Arrays.asList("Engineering"), User.texts(search.findViewById(R.id.rvSelectedLevels)));
        User.screenshot(search, "organogram-engineering");
        User.tap(ContactsJobTest.row(members, "Karim Das"));
        PbxContactDetailsActivity details = User.next(search);
        assertTrue(SignedIn.await(() -> User.texts(details.getWindow().getDecorView()).contains("Karim Das")));
        User.screenshot(details, "organogram-member");
    }
}
