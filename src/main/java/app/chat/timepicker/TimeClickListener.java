/*
 * Click handler that opens the time picker through ChatMessageUtils. It passes the activity and
 * time listener held since construction and keeps no state of its own beyond those two fields.
 */
package app.chat.timepicker;

import android.view.View;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.message.util.ChatMessageUtils;

public final class TimeClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final TimePickerDialog.OnTimeSetListener timeListener;

    public TimeClickListener(AppCompatActivity activity,
                             TimePickerDialog.OnTimeSetListener timeListener)
    {
        this.activity = activity;
        this.timeListener = timeListener;
    }

    @Override
    public void onClick(View v) {
        ChatMessageUtils.showTimePicker(activity, timeListener);
    }
}
