/*
 * Turns the date and time picked in the dialog into epoch milliseconds. It passes them to the
 * holder's callback only if they lie in the future; otherwise it shows an error dialog whose OK
 * button closes it.
 */
package app.location.timepicker;

import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.CustomTimePicker;

import app.chat.media.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConfirmTimeListener implements View.OnClickListener {
	public final TimePickerDialogHolder owner;
	public final DatePicker datePicker;
	public final CustomTimePicker timePicker;

	public ConfirmTimeListener(TimePickerDialogHolder owner, DatePicker datePicker, CustomTimePicker timePicker) {
		this.owner = owner;
		this.datePicker = datePicker;
		this.timePicker = timePicker;
	}

	public void onClick(View v) {
		// The holder's dialog must already be assigned. It is closed before any check, so a
		// rejected time also closes the picker.
		owner.dialog.dismiss();
		int year = datePicker.getYear();
		// DatePicker months count from 0, so 1 is added.
		int month = (datePicker.getMonth()) + 1;
		int day = datePicker.getDayOfMonth();
		int hour = timePicker.getCurrentHour();
		int min = timePicker.getCurrentMinute();
		StringBuilder sb = new StringBuilder();
		sb.append(year).append("-");
		// Each field below 10 gets a leading 0, so month 3, day 7 and time 9:05 give
		// "-03-07T09:05Z".
		if (month < 10) {
			sb.append("0").append(month).append("-");
		} else {
			sb.append(month).append("-");
		}
		if (day < 10) {
			sb.append("0").append(day).append("T");
		} else {
			sb.append(day).append("T");
		}
		if (hour < 10) {
			sb.append("0").append(hour).append(":");
		} else {
			sb.append(hour).append(":");
		}
		if (min < 10) {
			sb.append("0").append(min).append("Z");
		} else {
			sb.append(min).append("Z");
		}

		// The trailing Z is a literal character, so the text is read in the formatter's default
		// time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
		try {
			Date date = formatter.parse(sb.toString());
			Log.v("CurrentTime", "Current timemillis: " + date.toString() + "  " + date.getTime());
			long currentMillis = System.currentTimeMillis();
			// A time equal to the current moment counts as past and is rejected.
			if (date.getTime() - currentMillis > 0) {
				owner.callback.onTimeSelected(date.getTime());
			} else {
				String text = owner.context.getString(R.string.future_error_message_time);
				if (owner.context != null) {
					AppUtils.createDialogBuilder(owner.context)
							.setMessage(text)
							.setPositiveButton(R.string.ok_button, new DismissListener(owner))
							.setNegativeButton(android.R.string.no, null)
							.show();
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}
}
