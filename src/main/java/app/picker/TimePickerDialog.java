/*
 * Shows a time-of-day picker in a dialog and hands the chosen hour and minute to an
 * OnTimePickedListener. The constructor inflates the layout through data binding and seeds the
 * picker from a Calendar. It then gives the change listener and the OK listener the same
 * one-element hour and minute arrays. Cancel is wired to a dismiss listener.
 */
package app.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.picker.binding.TimePickerDialogBinding;

import java.util.Calendar;

public class TimePickerDialog extends Dialog {
    public TimePickerDialog(Context context, final OnTimePickedListener onDatePickedListener,
                            Calendar calendar) {
        super(context);
        TimePickerDialogBinding dialogBinding = (TimePickerDialogBinding) DataBindingUtil.inflate(
                LayoutInflater.from(context), LayoutIds.time_picker_dialog_layout, null, false);
        setContentView(dialogBinding.getRoot());

        // Only the display is 12-hour; the values set below stay in 24-hour form. For example,
        // 15:30 from the calendar shows as 3:30 PM.
        dialogBinding.timePicker.setIs24HourView(false);
        // setHour and setMinute exist from API 23. Older devices use setCurrentHour and
        // setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialogBinding.timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            dialogBinding.timePicker.setMinute(calendar.get(Calendar.MINUTE));
        } else {
            dialogBinding.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            dialogBinding.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }

        // One-element arrays let the change listener and the OK listener share mutable values.
        // Both start at the calendar's time, matching what the picker displays.
        final int[] hour = {calendar.get(Calendar.HOUR_OF_DAY)};
        final int[] minute = {calendar.get(Calendar.MINUTE)};

        dialogBinding.timePicker.setOnTimeChangedListener(new TimePickerChangeListener(hour, minute));


        dialogBinding.okButton.setOnClickListener(new TimePickerOkListener(this, onDatePickedListener, hour,
                minute));

        dialogBinding.cancelButton.setOnClickListener(new DismissClickListener(this));
    }
}
