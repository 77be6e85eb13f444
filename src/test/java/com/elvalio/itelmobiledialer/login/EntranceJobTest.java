package com.elvalio.itelmobiledialer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvalio.itelmobiledialer.conference.JoinMeetingActivity;
import com.kloudtalk.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 3: the entry screen opens sign in, the portal's sign-up page, or joining a meeting. */
@RunWith(RobolectricTestRunner.class)
public class EntranceJobTest {

    @Test
    public void eachChoiceOpensItsFlow() {
        EntranceMethodSelectionActivity entrance = Robolectric.buildActivity(EntranceMethodSelectionActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(entrance);

        entrance.findViewById(R.id.singIn).performClick();
        Intent signIn = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertNotNull(entrance.getPackageManager().resolveActivity(signIn, 0));

        entrance.findViewById(R.id.singUp).performClick();
        Intent portal = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        assertEquals("https://dashboard.example/portal/#/signup", portal.getDataString());

        entrance.findViewById(R.id.join_meeting).performClick();
        Intent join = shadow.getNextStartedActivity();
        assertEquals(JoinMeetingActivity.class.getName(), join.getComponent().getClassName());
        assertNotNull(entrance.getPackageManager().resolveActivity(join, 0));
    }
}
