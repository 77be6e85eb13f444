package app.picker;

import android.app.Dialog;
import android.view.View;

/**
 * OK of TimePickerDialog: hands the last picked hour and minute to the listener and closes.
 */
public class TimePickerOkListener implements View.OnClickListener {
    public final Dialog dialog;
    public final OnTimePickedListener listener;
    public final int[] hour;
    public final int[] minute;

    public TimePickerOkListener(Dialog dialog, OnTimePickedListener listener, int[] hour, int[] minute) {
        this.dialog = dialog;
        this.listener = listener;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public void onClick(View v) {
        listener.onTimePicked(hour[0], minute[0]);
        dialog.dismiss();
    }
}
