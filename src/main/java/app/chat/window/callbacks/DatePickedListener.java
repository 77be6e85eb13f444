/*
 * Turns the date chosen in the picker into dd/MM/yyyy text on the activity's future-date field.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    public final ChatWindowActivity activity;

    public DatePickedListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 0 becomes month 1. The unpadded year-month-day string is
        // parsed with yyyy-MM-dd and reformatted with padding, so month index 2 and day 5 come out
        // as 05/03.
        int month = monthOfYear + 1;
        try {
            String date = year + "-" + month + "-" + dayOfMonth;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String formatted = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(format.parse(date));
            activity.futureDateText.setText(formatted);
        } catch (Exception e) {
            // A parse failure is logged and the date field is left unchanged.
            activity.logger.logException(e);
        }
    }
}
