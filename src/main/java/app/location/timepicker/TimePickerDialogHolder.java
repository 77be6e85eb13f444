/*
 * Holds the state shared by the time picker listeners. The constructor doesn't set dialog, so it
 * must be assigned before a confirm click.
 */
package app.location.timepicker;

import android.app.Dialog;
import android.content.Context;

public class TimePickerDialogHolder {
	public Dialog dialog;
	public Context context;
	public TimeSelectionListener callback;

	public TimePickerDialogHolder(Context context, TimeSelectionListener callback) {
		this.context = context;
		this.callback = callback;
	}
}
