/*
 * Switches the dialog to its date page: the date picker is shown and the time picker is removed
 * from the layout. Both tabs are restyled on each click, so the result doesn't depend on which tab
 * was active before. The date tab gets a transparent background with white_transparent_80 text,
 * and the time tab gets black_transparent_60 with white text.
 */
package app.location.timepicker;

import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.CustomTimePicker;

public class DatePickerTabListener implements View.OnClickListener {
	public final TimePickerDialogHolder owner;
	public final DatePicker datePicker;
	public final CustomTimePicker timePicker;
	public final TextView dateTab, timeTab;

	public DatePickerTabListener(TimePickerDialogHolder owner, DatePicker datePicker, CustomTimePicker timePicker, TextView dateTab, TextView timeTab) {
		this.owner = owner;
		this.datePicker = datePicker;
		this.timePicker = timePicker;
		this.dateTab = dateTab;
		this.timeTab = timeTab;
	}
	public void onClick(View v) {
		datePicker.setVisibility(View.VISIBLE);
		timePicker.setVisibility(View.GONE);
		dateTab.setBackgroundColor(Color.TRANSPARENT);
		dateTab.setTextColor(this.owner.context.getResources().getColor(R.color.white_transparent_80));
		timeTab.setBackgroundColor(this.owner.context.getResources().getColor(R.color.black_transparent_60));
		timeTab.setTextColor(this.owner.context.getResources().getColor(R.color.white));
	}
}
