package com.elvalio.itelmobiledialer.conference;

import static com.elvalio.itelmobiledialer.CallsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.resources.ids.ResourceIds;
import server.StandInServer;

/** Job 47: the conference tab schedules a meeting for tomorrow, lists it, and its screen deletes it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsJobTest {

    StandInServer server;

    @After
    public void tearDown() {
        SigPeer.endProgram();
        server.stop();
    }

    @Test
    public void scheduleListAndDelete() throws Exception {
        server = CallsTestSupport.signedIn("1001");
        List<Map<String, Object>> meetings = server.state.account("1001").conferences;
        FragmentActivity home = (FragmentActivity) ProgramStart.run("", 1);
        CallsTestSupport.awaitProvisioning();
        ConferenceHomeFragment conferences = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConferenceHomeFragment) conferences = (ConferenceHomeFragment) f;
        }
        conferences.getView().findViewById(ResourceIds.scheduleMeeting).performClick();
        ScheduleMeetingActivity schedule = Robolectric.buildActivity(ScheduleMeetingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) schedule.findViewById(ResourceIds.meetingName)).setText("Weekly");
        ((EditText) schedule.findViewById(ResourceIds.meetingAgenda)).setText("Plans");
        schedule.findViewById(ResourceIds.dateVal).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        schedule.findViewById(ResourceIds.tvSave).performClick();
        await("the meeting scheduled", schedule::isFinishing);
        assertEquals("Weekly", meetings.get(0).get("conferenceName"));

        // the notification poll refreshes the conference tab
        ConferenceDataRefreshHock.Companion.callConferenceDataRefresh();
        RecyclerView list = conferences.getView().findViewById(ResourceIds.meetingList);
        await("the meeting listed", () -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        ((ConferenceListViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding().actionButton.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        ConferenceInfoActivity info = Robolectric.buildActivity(ConferenceInfoActivity.class, open).setup().get();
        info.findViewById(R.id.deleteMeeting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the meeting deleted", () -> info.isFinishing() && meetings.isEmpty());
    }
}
