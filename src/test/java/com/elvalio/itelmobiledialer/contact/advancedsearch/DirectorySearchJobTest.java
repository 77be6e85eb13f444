package com.elvalio.itelmobiledialer.contact.advancedsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.contact.advancedsearch.ContactListFragment;
import app.contact.list.ContactsFragment;
import app.recharge.ui.SignedInStandIn;

/** Job 75: the contacts page's directory search asks the billing server for the organogram's first level, signed as the user, and shows the level's contacts; from the profile, the same request in designation mode, with no contact list. */
@RunWith(RobolectricTestRunner.class)
public class DirectorySearchJobTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        ContactsFragment.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    /** The search screen that this activity starts, once its organogram request reached the server. */
    private AdvancedSearchAndUpdateDesignationActivity searchStartedBy(android.app.Activity activity) throws Exception {
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvancedSearchAndUpdateDesignationActivity.class.getName(), search.getComponent().getClassName());
        AdvancedSearchAndUpdateDesignationActivity screen =
                Robolectric.buildActivity(AdvancedSearchAndUpdateDesignationActivity.class, search).setup().get();
        SignedInStandIn.until(() -> standIn.logged("organogram"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void directorySearchAsksForTheOrganogramAndEndsItsProgressOnTheAnswer() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactsFragment fragment = (ContactsFragment) ContactsFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.actionAdvancedSearch));
        AdvancedSearchAndUpdateDesignationActivity screen = searchStartedBy(host);
        assertTrue(standIn.log.toString(), standIn.logged("organogram GetOrganogram of " + SignedInStandIn.USER + " at [] designation=0"));
        // the answer (an empty first level) ends the progress and reloads the level's contact list: none
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        ContactListFragment contacts = (ContactListFragment) screen.getSupportFragmentManager().findFragmentByTag("ContactPickerListFragment");
        assertEquals(View.VISIBLE, contacts.binding.emptyList.getRoot().getVisibility());
    }

    @Test
    public void profileDesignationButtonAsksForTheOrganogramInDesignationModeWithoutAContactList() throws Exception {
        ProfileInfoUpdateActivity profile = Robolectric.buildActivity(ProfileInfoUpdateActivity.class).setup().get();
        profile.findViewById(R.id.btnDesignation).performClick();
        AdvancedSearchAndUpdateDesignationActivity screen = searchStartedBy(profile);
        assertTrue(standIn.log.toString(), standIn.logged("organogram GetOrganogram of " + SignedInStandIn.USER + " at [] designation=1"));
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("ContactPickerListFragment"));
    }
}
