/*
 * Checks, on a signed-in setup, the first screen a fresh start shows. It must show the tour
 * background and the first entry of the tour_title array, with five rows in the page indicator.
 * The Terms text must carry a link to the terms address. Tapping continue must then start the
 * entry method choice. The before and after methods bracket each test with SignedIn.start and
 * SignedIn.stop, so every test begins from a fresh sign-in and leaves nothing running.
 */
package com.elvalio.itelmobiledialer.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.login.EntranceMethodSelectionActivity;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tour's first page on its background with a dot a page, the Terms link, and "Accept and continue" to the entry choice. */
@RunWith(RobolectricTestRunner.class)
public class TourJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void tourShowsItsPagesAndAcceptingTheTermsOpensTheEntryChoice() {
        // The tour is whatever activity ProgramStart.run returns. The test goes on only through
        // that activity's views.
        Activity tour = ProgramStart.run("", 1);
        User.seen(tour.findViewById(R.id.tour_bg));
        // The title is searched among all texts under the decor view, not in one view, so the test
        // does not depend on which view of the pager holds it.
        assertTrue(User.texts(tour.getWindow().getDecorView()).contains(tour.getResources().getStringArray(R.array.tour_title)[0]));
        // Five rows, one dot a page, so adding or removing a tour page means changing this count.
        assertEquals(5, User.rows((RecyclerView) tour.findViewById(R.id.rvTourIndicator)));
        TextView terms = tour.findViewById(R.id.terms);
        // The spans are taken over the whole text, from 0 to its length. With no URLSpan the array
        // is empty and links[0] fails the test with an index error, not an assertion.
        URLSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class);
        assertEquals(tour.getString(R.string.termsAndConditionLink), links[0].getURL());

        User.tap(tour.findViewById(R.id.tourContinue));
        // User.next(tour) yields the activity that the tap started from the tour.
        Activity entrance = User.next(tour);
        assertEquals(EntranceMethodSelectionActivity.class, entrance.getClass());
    }
}
