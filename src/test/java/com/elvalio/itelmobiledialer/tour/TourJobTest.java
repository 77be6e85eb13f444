package com.elvalio.itelmobiledialer.tour;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvalio.itelmobiledialer.login.EntranceMethodSelectionActivity;
import com.kloudtalk.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the tour pages, the Terms link and "Accept and continue" leading to the entry choice. */
@RunWith(RobolectricTestRunner.class)
public class TourJobTest {

    @Test
    public void pagingTheTourAndAcceptingTheTermsOpensTheEntryChoice() {
        TourActivity tour = Robolectric.buildActivity(TourActivity.class).setup().get();
        ViewPager pager = tour.findViewById(R.id.tourViewPager);
        assertEquals(5, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tour.getIndicatorAdapter().currentPage);
        assertEquals(View.GONE, tour.findViewById(R.id.tour_bg).getVisibility());

        TextView terms = tour.findViewById(R.id.terms);
        URLSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class);
        assertEquals(tour.getString(R.string.termsAndConditionLink), links[0].getURL());

        tour.findViewById(R.id.tourContinue).performClick();
        Intent next = shadowOf(tour).getNextStartedActivity();
        assertEquals(EntranceMethodSelectionActivity.class.getName(), next.getComponent().getClassName());
    }
}
