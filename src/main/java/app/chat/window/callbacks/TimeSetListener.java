/*
 * Writes the time chosen in the picker into the activity's time view as 12-hour text. Hour and
 * minute are joined as H:m, parsed with HH:mm and reformatted with hh:mm a; 14 and 5 give "14:5",
 * which prints as "02:05 PM" in an English locale. Seconds are dropped, and any failure is logged
 * with the view left unchanged. SendClickListener parses this text back.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final ChatWindowActivity activity;

    public TimeSetListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        try{
            String timeString=hourOfDay+":"+minute;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            SimpleDateFormat inSdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            Date date = simpleDateFormat.parse(timeString);

            String st =  inSdf.format(date);
            activity.timeView.setText(st);

        }catch (Exception e){
            activity.logger.logException(e);
        }
    }
}
