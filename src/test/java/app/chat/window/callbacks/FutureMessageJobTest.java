/*
 * A message is scheduled through the send-in-future button: date picker, year list, time picker
 * and a confirm dialog whose date and time texts give the chosen instant. The instant is checked
 * against the header the peer receives and the stored row's send time. An SMS chat is also
 * scheduled with a text over its byte limit, which is refused with a toast and left in the field.
 * Both tests share the picker walk in one helper that returns the confirm dialog.
 */
package app.chat.window.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.chat.window.ChatTestBed;
import app.sms.queue.SmsProviderJobTest;

/** "send in future" asks for a time; the message goes to the server with that time and is stored with it. A scheduled SMS too long to send is refused and stays in the field. */
@RunWith(RobolectricTestRunner.class)
public class FutureMessageJobTest {

    @Test
    public void scheduledTextIsStoredWithItsSendTime() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            User.type(chat.messageInput, "see you tomorrow");
            View dialog = scheduleAYearAhead(chat);
            // The dialog's two texts are parsed together as dd/MM/yyyy hh:mm a, a 12-hour clock
            // with an AM/PM marker, in the default locale; this parsed instant is what the header
            // and the stored row must match.
            Date when = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).parse(
                    ((TextView) dialog.findViewById(R.id.date)).getText() + " " + ((TextView) dialog.findViewById(R.id.time)).getText());
            // 300 × 86,400,000 ms is 300 days; the year picked is next year's, so this lower bound
            // leaves room without fixing the exact day.
            assertTrue("a year ahead", when.getTime() > System.currentTimeMillis() + 300L * 86400000L);
            User.tap(dialog.findViewById(R.id.confirm));

            // The field is emptied once the scheduled message is accepted.
            assertEquals("", chat.messageInput.getText().toString());
            String sent = bed.peer.await("MESSAGE", "see you tomorrow");
            // The header holds epoch milliseconds, and the trailing CRLF keeps a longer number
            // with the same prefix from matching.
            assertTrue("sent for the chosen time", sent.contains("X-iTelSendTimestamp: " + when.getTime() + "\r\n"));
            // Polled, since the peer can hold the packet before the row is stored.
            assertTrue("stored", SigPeer.until(() -> ChatTestBed.row("see you tomorrow") != null));
            assertEquals(when.getTime(), ChatTestBed.row("see you tomorrow").futureSendTime);
        }
    }

    @Test
    public void scheduledSmsTooLongToSendStaysInTheField() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity sms = SmsProviderJobTest.openSmsChat(bed);
            // over the SMS's 1000 bytes
            String text = String.join(" ", Collections.nCopies(220, "word"));
            // 220 copies of "word" joined by single spaces make 220 × 4 + 219 = 1099 characters.
            User.type(sms.messageInput, text);
            User.tap(scheduleAYearAhead(sms).findViewById(R.id.confirm));

            // The refusal is shown as a toast instead of a send.
            assertEquals(sms.getString(R.string.text_length_is_too_big), ShadowToast.getTextOfLatestToast());
            assertEquals("the text is kept", text, sms.messageInput.getText().toString());
        }
    }

    /** Send in future: the date picker's year, then next year in the year list, OK; the time picker that follows: OK (now). Returns the confirm dialog. */
    private static View scheduleAYearAhead(ChatWindowActivity chat) {
        User.tap(chat.findViewById(R.id.ivSendInFuture));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The date picker shows the current year as a tappable label; tapping it opens the year
        // list, where next year is picked.
        User.tap(ChatTestBed.shown(String.valueOf(year)));
        User.tap(ChatTestBed.shown(String.valueOf(year + 1)));
        // The date picker's window is remembered so the wait below can tell when the time picker
        // has replaced it on top.
        View datePicker = ChatTestBed.topWindow();
        User.tap(ChatTestBed.shown("OK"));
        assertTrue("the time picker", SigPeer.until(() -> ChatTestBed.topWindow() != datePicker));
        // The time picker's OK keeps the time it opened with.
        User.tap(ChatTestBed.shown("OK"));
        // The confirm dialog is known by its confirm view; until it shows, the top window may
        // still be the time picker.
        assertTrue("the dialog", SigPeer.until(() -> ChatTestBed.topWindow().findViewById(R.id.confirm) != null));
        return ChatTestBed.topWindow();
    }
}
