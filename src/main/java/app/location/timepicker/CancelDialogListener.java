/*
 * Dismisses the holder's time picker dialog when a view is clicked, and leaves an unset or already
 * hidden dialog alone.
 */
package app.location.timepicker;

import android.view.View;

public class CancelDialogListener implements View.OnClickListener {

	public final TimePickerDialogHolder owner;

	public CancelDialogListener(TimePickerDialogHolder owner) {
		this.owner = owner;

	}

	@Override public void onClick(View v) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
	}
}
