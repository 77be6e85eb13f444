package datetime.picker.dialog.widget;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Stand-in for the date picker dialog library's dialog (datetime.picker.dialog, not served): the
 * platform's DatePickerDialog, opened on the calendar's date, telling the listener the date set.
 */
public class DatePickerDialog2 extends DatePickerDialog {
    public DatePickerDialog2(Context context, OnDatePickedListener listener, Calendar calendar) {
        super(context, (view, year, month, day) -> listener.onDatePicked(year, month, day),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
