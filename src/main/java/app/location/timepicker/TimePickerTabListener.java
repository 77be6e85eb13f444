/*
 * Switches the dialog to its time page: the time picker is shown and the date picker is removed
 * from the layout. Both tabs are restyled on each click, with colors read through owner.context,
 * which must be set. The time tab gets a black_transparent_60 background with white text, and the
 * date tab gets a transparent background with white_transparent_80 text.
 */
package app.location.timepicker;

import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.CustomTimePicker;

public class TimePickerTabListener implements View.OnClickListener {

	public final TimePickerDialogHolder owner;
	public final CustomTimePicker timePicker;
	public final DatePicker datePicker;
	public final TextView timeTab, dateTab;

	public TimePickerTabListener(TimePickerDialogHolder owner, CustomTimePicker timePicker, DatePicker datePicker, TextView timeTab, TextView dateTab) {
		this.owner = owner;
		this.timePicker = timePicker;
		this.datePicker = datePicker;
		this.timeTab = timeTab;
		this.dateTab = dateTab;
	}

	public void onClick(View v) {
		timePicker.setVisibility(View.VISIBLE);
		datePicker.setVisibility(View.GONE);
		timeTab.setBackgroundColor(owner.context.getResources().getColor(R.color.black_transparent_60));
		timeTab.setTextColor(owner.context.getResources().getColor(R.color.white));

		dateTab.setBackgroundColor(Color.TRANSPARENT);
		dateTab.setTextColor(owner.context.getResources().getColor(R.color.white_transparent_80));
	}
}
