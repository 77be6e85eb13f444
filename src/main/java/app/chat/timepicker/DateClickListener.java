/*
 * Click handler that opens the date picker through ChatMessageUtils. It passes the activity and
 * date listener held since construction and keeps no other state.
 */
package app.chat.timepicker;

import android.view.View;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.message.util.ChatMessageUtils;

public final class DateClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final DatePickerDialog.OnDateSetListener dateListener;

    public DateClickListener(AppCompatActivity activity, DatePickerDialog.OnDateSetListener dateListener)
    {
        this.activity = activity;
        this.dateListener = dateListener;
    }

    @Override
    public void onClick(View v) {
        ChatMessageUtils.showDatePicker(activity, dateListener);
    }
}
