/*
 * Tests the chat window's event feature against a signalling peer under Robolectric. The first
 * test fills the event form and picks tomorrow by touching the day where the month view draws it.
 * It then accepts the default time and the schedule dialog, saves, and checks that the MESSAGE
 * sent to the peer carries a time on tomorrow's day of the year. The second test delivers an event
 * from the peer as a JSON body and waits for its title and description in the message list. The
 * third recreates the form while the place picker is shown and checks that a location picked
 * afterwards reaches the event.
 */
package com.elvalio.itelmobiledialer.chat.eventMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;
import com.wdullaer.materialdatetimepicker.date.MonthView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.chat.media2.LocationSettingsDialog;
import app.chat.window.ChatTestBed;

/**
 * The chat window's event button opens the event form; the date picked for tomorrow (the
 * picker offers no day before today), then its time, is the time of the event that reaches the peer.
 * An event from the peer whose place is a name without coordinates shows too.
 */
@RunWith(RobolectricTestRunner.class)
public class EventJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void eventForTomorrowReachesThePeer() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            User.tap(chat.findViewById(R.id.ivAddEvent));
            AddEventActivity event = User.next(chat);
            User.type(event.binding.titleInput, "Standup");
            User.type(event.binding.descriptionInput, "Room 4");

            User.tap(event.binding.dateText);
            // Tomorrow is taken from the current clock, so at the end of a month it falls in the
            // next month.
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            View datePicker = picker(event).getDialog().getWindow().getDecorView();
            // If no visible month view shows tomorrow's month, for example today is 31 March and
            // tomorrow is 1 April, the picker is moved on one month.
            if (month(datePicker, tomorrow) == null) {
                User.tap(datePicker.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_next_month_arrow));
            }
            tapDay(month(datePicker, tomorrow), tomorrow.get(Calendar.DAY_OF_MONTH));
            User.tap(datePicker.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
            // the time picker follows the date
            View timePicker = picker(event).getDialog().getWindow().getDecorView();
            User.tap(timePicker.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
            // The time is left at its default, and the schedule dialog's confirm applies the date
            // and time to the form before save.
            User.tap(scheduleDialog().findViewById(R.id.confirm));
            User.tap(event.binding.saveButton);

            String sent = bed.peer.await("MESSAGE", "Standup");
            assertNotNull("the peer got the event", sent);
            // The event's time is the first "time": followed by digits in the raw request, read as
            // epoch milliseconds.
            Matcher time = Pattern.compile("\"time\":(\\d+)").matcher(sent);
            assertTrue(sent, time.find());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(Long.parseLong(time.group(1)));
            // Only the day of the year is compared, because the default time is not asserted.
            assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
            assertTrue("the event shows", SigPeer.until(() -> User.texts(chat.messageRecycler).contains("Standup")));
        }
    }

    @Test
    public void peersEventWithAPlaceNameShows() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            // 86400000 ms is one day, so the event is set for this time tomorrow; its location is
            // a place name with no coordinates.
            long tomorrow = System.currentTimeMillis() + 86400000L;
            // The body is the JSON event the peer sends; the X-iTelInfo header repeats the
            // message's call id as OCID and names the peer as originator.
            bed.peer.request("MESSAGE", ChatTestBed.ME, "event-57@peer", "X-iTelInfo: e2e=0;OCID=event-57@peer;msgoriginator="
                    + bed.peer.number + ";\r\nContent-Type: text/plain\r\n", "{\"content-type\":\"json\",\"message-type\":\"event\","
                    + "\"title\":\"Team lunch\",\"description\":\"Bring a friend\",\"time\":" + tomorrow + ",\"location\":\"Banani, Dhaka\"}");
            assertTrue("the event shows", SigPeer.until(() -> User.texts(chat.messageRecycler).contains("Team lunch")
                    && User.texts(chat.messageRecycler).contains("Bring a friend")));
        }
    }

    /** Turned while the place picker shows, the form makes it again, and the place picked there is the event's. */
    @Test
    public void placePickerOutlivesRotation() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            User.tap(chat.findViewById(R.id.ivAddEvent));
            Intent[] started = new Intent[1];
            // The started intent is stored in a one-element array so the lambda can assign it; the
            // form is then built with an ActivityController so it can be recreated.
            assertTrue(SigPeer.until(() -> (started[0] = shadowOf(chat).getNextStartedActivity()) != null));
            ActivityController<AddEventActivity> screen = Robolectric.buildActivity(AddEventActivity.class, started[0]).setup();
            User.tap(screen.get().binding.pickLocationButton);
            // recreate destroys the activity and builds a new instance from its saved state, so
            // the picker must be looked up in the new instance's fragment manager.
            screen.recreate();
            User.idle(0);
            AddEventActivity event = screen.get();
            LocationSettingsDialog picker = (LocationSettingsDialog) event.getSupportFragmentManager().findFragmentById(event.binding.fragmentContainer.getId());
            // A tap on the map picks a point, and selectLocation hands it to the form; the
            // recreated activity's selectedLocation must hold it.
            User.tap(picker.mapView);
            User.tap(picker.requireView().findViewById(R.id.selectLocation));
            assertEquals(0.0, event.selectedLocation.latitude, 0.001);
            assertTrue(event.binding.mapView.isShown());
            // The controller-built activity is torn down by hand, because the test built it
            // outside the bed.
            screen.pause().stop().destroy();
        }
    }

    /** The date or time picker that shows last. */
    private static DialogFragment picker(AddEventActivity event) {
        // Idling first lets the pending fragment transaction that shows the dialog run; before
        // that, the tag lookup finds nothing.
        User.idle(0);
        // The date and time pickers use the same tag, so this returns whichever one is registered
        // under it at the moment.
        return (DialogFragment) event.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
    }

    /** The schedule dialog's window (the one with the date, the time and its confirm button). */
    private static View scheduleDialog() {
        for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // A dialog matches only if it is still showing and holds a view with the confirm id;
            // dismissed dialogs are skipped.
            if (dialog.isShowing() && dialog.findViewById(R.id.confirm) != null) return dialog.getWindow().getDecorView();
        }
        throw new AssertionError("no schedule dialog");
    }

    /** The shown month of the day picker that holds this date, or null. */
    private static MonthView month(View root, Calendar date) {
        // A month view matches only if it is shown, its month index equals the date's
        // Calendar.MONTH, and part of it is on screen; the visible-rect check rules out month
        // views that exist but are off screen.
        if (root instanceof MonthView && root.isShown() && ((MonthView) root).getMonth() == date.get(Calendar.MONTH)
                && root.getGlobalVisibleRect(new android.graphics.Rect())) return (MonthView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                MonthView found = month(((ViewGroup) root).getChildAt(i), date);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Touches the month where it draws this day, as a finger would. */
    private static void tapDay(MonthView month, int day) {
        int[] at = new int[2];
        month.getLocationInWindow(at);
        // Scans the month in 4-pixel steps and uses the first point whose day matches; the touch
        // goes 6 pixels right of and below that point, shifted by the view's position in the
        // window, because the root view receives window coordinates.
        for (int y = 0; y < month.getHeight(); y += 4) {
            for (int x = 0; x < month.getWidth(); x += 4) {
                if (month.getDayFromLocation(x, y) == day) {
                    long now = SystemClock.uptimeMillis();
                    // A DOWN and then an UP at the same time and place make one tap; each event is
                    // recycled after it is dispatched.
                    for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        MotionEvent touch = MotionEvent.obtain(now, now, action, at[0] + x + 6, at[1] + y + 6, 0);
                        month.getRootView().dispatchTouchEvent(touch);
                        touch.recycle();
                    }
                    // Idling 100 ms lets the picker handle the tap before its OK button is
                    // pressed.
                    User.idle(100);
                    return;
                }
            }
        }
        throw new AssertionError("day " + day + " is not drawn");
    }
}
