/*
 * Receives the date chosen in the picker and writes it as dd/MM/yyyy into the date text. If the
 * time text still reads the not-set string, it opens the time picker, so picking a date leads
 * straight on to picking a time. Parse errors are logged and leave both texts unchanged.
 */
package app.chat.timepicker;

import android.util.Log;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.message.util.ChatMessageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FutureDateListener implements DatePickerDialog.OnDateSetListener {

    public final TextView dateText;
    public final TextView timeText;
    public final AppCompatActivity activity;
    public final TimePickerDialog.OnTimeSetListener timeListener;

    public FutureDateListener(TextView dateText,
                              TextView timeText,
                              AppCompatActivity activity,
                              TimePickerDialog.OnTimeSetListener timeListener) {
        this.dateText = dateText;
        this.timeText = timeText;
        this.activity = activity;
        this.timeListener = timeListener;
    }

    @Override
    public void onDateSet(DatePickerDialog view2, int y, int m, int d) {

        // The picker reports months from 0, so 0 becomes 1 before the string is built.
        m++;
        try {
            String inputPattern = "yyyy-MM-dd";
            String outputPattern = "dd/MM/yyyy";

            // Fields are not zero-padded: month 0 and day 5 give y-1-5, which the parse still
            // reads, and the text becomes 05/01/ followed by the year.
            String id = y+"-"+m+"-"+d;
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
            Date date = inputFormat.parse(id);
            String str = outputFormat.format(date);
            dateText.setText(str);
            // The check compares with the resource string exactly, so any other text there, such
            // as a time already set, skips the time picker.
            if (timeText.getText().toString().equals(activity.getResources().getString(R.string.not_set_yet))) {
                ChatMessageUtils.showTimePicker(activity, timeListener);
            }
        } catch (Exception e)
        {
            Log.e("FutureMessageTimeDialog", "error", e);
        }
    }
}
