/*
 * Checks the conference tab's two ways into a Jitsi meeting. Its start button opens the personal
 * room, "room-" followed by the signed-in number, and its join screen opens the room typed there.
 * The room helper unpacks a started intent, asserting that it is a Jitsi conference intent and
 * returning the room named in its conference options.
 */
package com.elvalio.itelmobiledialer.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The conference tab starts the user's personal room, and its join screen the meeting of a typed room. */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingJobTest {

    /**
     * Stops the signed-in setup after every test, passed or failed.
     */
    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /**
     * Fails unless the action is the Jitsi conference action; the options extra must be a
     * JitsiMeetConferenceOptions for the cast to hold.
     */
    static String room(Intent meeting) {
        assertEquals(JitsiMeetActivity.ACTION_JITSI_MEET_CONFERENCE, meeting.getAction());
        return ((JitsiMeetConferenceOptions) meeting.getSerializableExtra(JitsiMeetActivity.JITSI_MEET_CONFERENCE_OPTIONS)).getRoom();
    }

    @Test
    public void thePersonalRoomAndATypedRoomStartTheirMeetings() throws Exception {
        SignedIn.start();
        KloudTalkDashboardActivity home = SignedIn.home();
        ConferenceHomeFragment conferences = MeetingsJobTest.openConferenceTab(home);
        // The personal room's layout shows only once the tab has loaded, so it is polled.
        assertTrue("the personal room", SignedIn.await(() -> conferences.getView().findViewById(R.id.personalMeetingLayout).isShown()));
        assertTrue(User.texts(conferences.getView()).contains("room-" + SignedIn.NUMBER));
        User.tap(conferences.getView().findViewById(R.id.startMeeting));
        assertEquals("room-" + SignedIn.NUMBER, room(shadowOf(home).getNextStartedActivity()));

        // The join entry is found by its string resource's text.
        User.tap(conferences.getView(), home.getString(R.string.entrance_join_meeting));
        JoinMeetingActivity join = User.next(home);
        User.type(join.findViewById(R.id.meetingId), "room-7");
        User.tap(join.findViewById(R.id.joinWithVideo));
        // This intent is started from the join screen, not from home, so it is read from the join
        // screen's shadow.
        assertEquals("room-7", room(shadowOf(join).getNextStartedActivity()));
    }
}
