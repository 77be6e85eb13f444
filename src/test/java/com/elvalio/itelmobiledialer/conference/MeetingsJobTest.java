/*
 * Runs meetings through the conference tab against SignedIn's server. A meeting scheduled on the
 * server must be listed, shown and deleted, and a new one must be scheduled from the app with a
 * name, an agenda, tomorrow's date, the time shown, and no participant. meetings is read once from
 * the account and polled later, so the server's deletions and additions must show in that same
 * list. pickParticipant opens the contact picker, waits for it to load, taps a contact if one is
 * named, and confirms. openConferenceTab is public and also used by JoinMeetingJobTest.
 */
package com.elvalio.itelmobiledialer.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import app.contact.list.ContactsJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The conference tab lists the user's meeting, whose screen deletes it, and schedules a new one for tomorrow at the time shown, with only the participants still picked. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsJobTest {

    /**
     * Stops the signed-in setup after every test, passed or failed.
     */
    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** Taps the home screen's conference tab. */
    public static ConferenceHomeFragment openConferenceTab(KloudTalkDashboardActivity home) {
        // The tab is tapped by its label text.
        User.tap(home.getWindow().getDecorView(), home.getString(R.string.conference));
        // Returns the first ConferenceHomeFragment among the manager's fragments, or fails with an
        // AssertionError if none is there.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConferenceHomeFragment) return (ConferenceHomeFragment) fragment;
        }
        throw new AssertionError("no conference tab");
    }

    /** Add participants, once the picker has loaded: the contact, if named, then done. */
    private static void pickParticipant(ScheduleMeetingActivity schedule, String name) throws Exception {
        User.tap(schedule.getWindow().getDecorView(), schedule.getString(R.string.add_participants));
        ContactPickerActivity picker = User.next(schedule);
        // The contact "Ayesha App" showing marks that the picker has loaded, even when no one is
        // to be picked.
        assertTrue(SignedIn.await(() -> User.find(picker.getWindow().getDecorView(), "Ayesha App") != null));
        User.idle(500);
        // A null name picks no one and only confirms.
        if (name != null) User.tap(picker.getWindow().getDecorView(), name);
        User.tap(picker.findViewById(R.id.fab));
    }

    @Test
    public void aMeetingIsListedDeletedAndScheduled() throws Exception {
        SignedIn.start();
        Calendar tomorrow = Calendar.getInstance();
        // One day ahead of now, used both for the server's meeting and for the date picker.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // a meeting the user scheduled on the provider's portal
        SignedIn.server.scheduleConferenceForTest(SignedIn.NUMBER, "Weekly", "Plans", tomorrow.getTimeInMillis(), 60);
        // The list object is kept, not read again, when deletion and scheduling are checked.
        List<Map<String, Object>> meetings = SignedIn.account.conferences;
        KloudTalkDashboardActivity home = ContactsJobTest.phoneBook();
        ConferenceHomeFragment conferences = openConferenceTab(home);
        RecyclerView list = conferences.getView().findViewById(R.id.meetingList);
        // Exactly one row: the meeting scheduled on the server.
        assertTrue("the meeting listed", SignedIn.await(() -> User.rows(list) == 1));
        View row = list.getChildAt(0);
        assertTrue(User.texts(row).toString(), User.texts(row).contains("Weekly"));

        // The view button is found inside the row by its text.
        User.tap(row, home.getString(R.string.view_meeting));
        ConferenceInfoActivity info = User.next(home);
        List<String> shown = User.texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Weekly") && shown.contains("Plans"));
        User.tap(info.findViewById(R.id.deleteMeeting));
        User.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Both must hold: the info screen finishing, and the meeting gone from the account.
        assertTrue("the meeting deleted", SignedIn.await(() -> info.isFinishing() && meetings.isEmpty()));

        User.tap(conferences.getView(), home.getString(R.string.schedule_meeting));
        ScheduleMeetingActivity schedule = User.next(home);
        User.type(schedule.findViewById(R.id.meetingName), "Review");
        User.type(schedule.findViewById(R.id.meetingAgenda), "Budget");
        User.tap(schedule.findViewById(R.id.dateVal));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        User.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // the time picker opens at the shown time, and OK without a change keeps it
        TextView time = schedule.findViewById(R.id.timeVal);
        String shownTime = time.getText().toString();
        User.tap(time);
        User.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        assertEquals(shownTime, time.getText().toString());
        // a participant taken off again is not offered as picked when the picker opens anew
        RecyclerView participants = schedule.findViewById(R.id.rvParticipants);
        pickParticipant(schedule, "Ayesha App");
        assertTrue(SignedIn.await(() -> User.rows(participants) == 1));
        User.tap(participants.getChildAt(0).findViewById(R.id.ivRemoveContact));
        // Removal is checked at once, without polling.
        assertEquals(0, User.rows(participants));
        // Reopens the picker and confirms without picking anyone. Had the removed contact still
        // been marked as picked, confirming would add it back and the list would show one row.
        pickParticipant(schedule, null);
        User.idle(500);
        assertEquals(0, User.rows(participants));
        User.tap(schedule.findViewById(R.id.tvSave));
        assertTrue("the meeting scheduled", SignedIn.await(() -> schedule.isFinishing() && meetings.size() == 1));
        // Only the agenda, stored under conferenceAgenda, is checked among the new meeting's
        // fields.
        assertEquals("Budget", meetings.get(0).get("conferenceAgenda"));
    }
}
