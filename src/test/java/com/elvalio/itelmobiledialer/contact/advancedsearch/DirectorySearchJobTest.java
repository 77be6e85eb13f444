package com.elvalio.itelmobiledialer.contact.advancedsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.Config.SignUpType;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactListActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.dialer.directorySearch.DirectorySearchActivity;
import com.elvalio.itelmobiledialer.dialer.directorySearch.DirectorySearchContactSelectionFragment;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;
import com.elvalio.itelmobiledialer.signup.SignUpJobTest;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.chat.message.util.AppConfig;
import app.chat.message.util.SignUpConfig;
import app.contact.list.ContactsJobTest;

/**
 * The contacts page's advanced search asks the billing server for the organogram's first
 * level, signed as the user: the levels of the accounts' designations show, with no member yet;
 * the empty list offers the company directory search, where a typed name lists the members, the
 * server's accounts, whose name holds it. A level's members show under it and open their details.
 * The profile step of a sign-up updates the user's designation: its levels end with an entry that
 * creates a level below the path, and the created level becomes the designation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DirectorySearchJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        AppConfig.isLoggedIn = true;
        SignedIn.stop();
    }

    @Test
    public void directorySearchShowsTheCompanysMembers() throws Exception {
        SignedIn.server.createPortalAccount("bilal@example.com", "Secret-98", "Bilal Khan", "8801700000002").profile.put("designation", "Sales");
        SignedIn.server.createPortalAccount("bina@example.com", "Secret-97", "Bina Roy", "8801700000003").profile.put("designation", "Engineering/Backend");
        SignedIn.server.createPortalAccount("karim@example.com", "Secret-96", "Karim Das", "8801700000004").profile.put("designation", "Engineering");
        AdvancedSearchAndUpdateDesignationActivity search = advancedSearch();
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

    /** Contacts, then Advanced search from its menu, once the organogram has loaded. */
    private static AdvancedSearchAndUpdateDesignationActivity advancedSearch() throws Exception {
        ContactListActivity contacts = ContactsJobTest.openContacts();
        ChatJobs.menu(contacts, "Advanced search");
        AdvancedSearchAndUpdateDesignationActivity search = User.next(contacts);
        View progress = search.findViewById(R.id.progress);
        assertTrue(SignedIn.await(() -> !progress.isShown()));
        return search;
    }

    /** The directory search turned sideways is made again from its saved state and shows one search list. */
    @Test
    public void directorySearchTurnedShowsOneSearchList() throws Exception {
        AdvancedSearchAndUpdateDesignationActivity search = advancedSearch();
        User.tap(search.getWindow().getDecorView(), "Directory search");
        ActivityController<DirectorySearchActivity> directory = Robolectric.buildActivity(DirectorySearchActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        directory.recreate();
        User.idle(0);
        List<Fragment> shown = directory.get().getSupportFragmentManager().getFragments();
        assertEquals(shown.toString(), 1, shown.stream().filter(f -> f instanceof DirectorySearchContactSelectionFragment).count());
    }

    /**
     * In the phone sign-up's configuration (see SignUpJobTest) the profile step's "Update
     * designation" is signed with the password that the sign-up gave, before the dialer's
     * preparation: the levels show with the entry that creates one, and the level that the user
     * creates below Engineering shows as the path and is the user's designation at the server.
     */
    @Test
    public void theProfileStepOfAPhoneSignUpCreatesTheDesignation() throws Exception {
        SignedIn.server.createPortalAccount("karim@example.com", "Secret-96", "Karim Das", "8801700000004").profile.put("designation", "Engineering");
        AppConfig.isLoggedIn = false;
        SignUpConfig.signUpType = SignUpType.ITEL_OTP_IN_MESSAGE___NUMBER;
        SignUpActivity signUp = SignUpJobTest.confirmNumber("1712345678");
        SignedIn.until(() -> SignUpJobTest.logged("sign-up of 8801712345678.*one-time code (\\d+)") != null, "no one-time code");
        SignedIn.until(() -> signUp.otpCodeView.isShown(), "the code page did not show");
        User.type(signUp.otpCodeView, SignUpJobTest.logged("sign-up of 8801712345678.*one-time code (\\d+)"));
        User.tap(signUp.verifyButton);
        ProfileInfoUpdateActivity profile = User.next(signUp);
        SignedIn.until(() -> profile.progressBar.getVisibility() != View.VISIBLE, "the profile did not load");

        User.tap(profile.getWindow().getDecorView(), "Update designation");
        AdvancedSearchAndUpdateDesignationActivity designation = User.next(profile);
        RecyclerView next = designation.findViewById(R.id.rvNextLevels);
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> User.rows(next) == 2));
        assertEquals(Arrays.asList("Engineering", "Create new level"), User.texts(next));
        User.tap(next, "Engineering");
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> User.rows(next) == 1));
        assertEquals(Arrays.asList("Create new level"), User.texts(next));

        User.tap(next, "Create new level");
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(User.texts(create.getWindow().getDecorView()).contains("Create new level"));
        User.type((EditText) ((ViewGroup) create.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0), "QA");
        User.tap(create.getButton(AlertDialog.BUTTON_POSITIVE));
        RecyclerView path = designation.findViewById(R.id.rvSelectedLevels);
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> User.rows(path) == 2 && !designation.findViewById(R.id.progress).isShown()));
        assertEquals(Arrays.asList("Engineering", "QA"), User.texts(path));
        assertEquals(Arrays.asList("Create new level"), User.texts(next));
        assertEquals("Engineering/QA", SignedIn.server.state.account("8801712345678").profile.get("designation"));
        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().noneMatch(line -> line.contains("wrong password digest")));
        assertEquals(null, designation.findViewById(com.google.android.material.R.id.snackbar_text));
        User.screenshot(designation, "designation-created");
    }
}
