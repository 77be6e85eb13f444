package app.chat.message.ims.window.timepicker;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.kloudtalk.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import chat.callbacks.DateCallback;

/**
 * The confirm button of the schedule dialog (ChatMessageUtils.showScheduleDialog): the picked date
 * ("dd/MM/yyyy", FutureDateListener) and time ("hh:mm a", FutureTimeListener) go to the callback
 * with the check box's state, and the dialog closes. Until both are picked the dialog stays.
 */
public final class DateConfirmListener implements View.OnClickListener {
    public final TextView dateText;
    public final TextView timeText;
    public final DateCallback callback;
    public final CheckBox checkBox;
    public final Dialog dialog;

    public DateConfirmListener(TextView dateText, TextView timeText, DateCallback callback, CheckBox checkBox, Dialog dialog) {
        this.dateText = dateText;
        this.timeText = timeText;
        this.callback = callback;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Date date;
        try {
            date = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault())
                    .parse(dateText.getText().toString() + " " + timeText.getText().toString());
        } catch (ParseException e) {
            date = null;
        }
        if (date == null) {
            Toast.makeText(view.getContext(), R.string.not_set_yet, Toast.LENGTH_SHORT).show();
            return;
        }
        callback.notifyDateChanged(date, checkBox != null && checkBox.isChecked());
        dialog.dismiss();
    }
}
