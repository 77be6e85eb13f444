package app.picker;

import android.widget.TimePicker;

/**
 * Keeps the picker's hour (0-23) and minute in the one-element arrays that TimePickerDialog
 * shares with its OK listener.
 */
public class TimePickerChangeListener implements TimePicker.OnTimeChangedListener {
    public final int[] hour;
    public final int[] minute;

    public TimePickerChangeListener(int[] hour, int[] minute) {
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
        hour[0] = hourOfDay;
        minute[0] = minuteOfHour;
    }
}
