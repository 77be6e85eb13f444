/*
 * Formats the hour and minute chosen in the time picker as a 12-hour time with an AM/PM marker and
 * writes it into the time text. Seconds are ignored and errors are logged.
 */
package app.chat.timepicker;

import android.util.Log;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FutureTimeListener implements TimePickerDialog.OnTimeSetListener {

    public final TextView timeText;

    public FutureTimeListener(TextView timeText) {
        this.timeText = timeText;
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        try {
            String inputPattern = "HH:mm";
            String outputPattern = "hh:mm a";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

            // 14 and 5 give 14:5, which is parsed as HH:mm and written as 02:05 PM, with the
            // marker in the default locale.
            String id = hourOfDay+":"+minute;
            Date date = inputFormat.parse(id);
            String str = outputFormat.format(date);
            timeText.setText(str);
        } catch (Exception e)
        {
            Log.e("FutureMessageTimeDialog", "error", e);
        }
    }
}
