/*
 * Job test of the entry screen that follows the tour. The test continues past the tour, then taps
 * the entry screen's three choices in turn, all on the same screen. Sign-up must start a view
 * intent for the portal page, and join-meeting and sign-in must each open their own activity.
 */
package com.elvalio.itelmobiledialer.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvalio.itelmobiledialer.conference.JoinMeetingActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the tour, the entry screen opens the portal's sign-up page, joining a meeting as a guest, or sign in. */
@RunWith(RobolectricTestRunner.class)
public class EntranceJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void eachChoiceOpensItsFlow() {
        Activity tour = ProgramStart.run("", 1);
        User.tap(tour.findViewById(R.id.tourContinue));
        Activity entrance = User.next(tour);

        User.tap(entrance.getWindow().getDecorView(), entrance.getString(R.string.entrance_sign_up));
        // Sign-up leaves the app: the started intent is a VIEW of the sign-up address, not an app
        // screen.
        Intent portal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        assertEquals("https://dashboard.example/portal/#/signup", portal.getDataString());

        User.tap(entrance.getWindow().getDecorView(), entrance.getString(R.string.entrance_join_meeting));
        // User.next takes the activity the entry screen started, so each choice is checked against
        // the screen it opened.
        assertEquals(JoinMeetingActivity.class, User.next(entrance).getClass());

        User.tap(entrance.getWindow().getDecorView(), entrance.getString(R.string.entrance_sign_in));
        assertEquals(LoginActivity.class, User.next(entrance).getClass());
    }
}
