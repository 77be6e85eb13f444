package com.elvalio.itelmobiledialer.conference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.kloudtalk.app.ProgramStart;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ids.ResourceIds;
import server.StandInServer;

/** Job 48: the conference tab's join button opens the join screen, which starts the meeting of the typed room. */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingJobTest {

    StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void joinByRoomNameStartsMeeting() throws Exception {
        server = CallsTestSupport.signedIn("1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        FragmentActivity home = (FragmentActivity) ProgramStart.run("", 1);
        ConferenceHomeFragment conferences = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConferenceHomeFragment) conferences = (ConferenceHomeFragment) f;
        }
        conferences.getView().findViewById(ResourceIds.joinMeeting).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(JoinMeetingActivity.class.getName(), open.getComponent().getClassName());
        JoinMeetingActivity join = Robolectric.buildActivity(JoinMeetingActivity.class, open).setup().get();
        ((EditText) join.findViewById(ResourceIds.meetingId)).setText("room-7");
        join.findViewById(ResourceIds.joinWithVideo).performClick();
        Intent meeting = shadowOf(join).getNextStartedActivity();
        assertEquals(JitsiMeetActivity.ACTION_JITSI_MEET_CONFERENCE, meeting.getAction());
        JitsiMeetConferenceOptions options = (JitsiMeetConferenceOptions) meeting.getSerializableExtra(JitsiMeetActivity.JITSI_MEET_CONFERENCE_OPTIONS);
        assertEquals("room-7", options.getRoom());
    }
}
