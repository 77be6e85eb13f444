/*
 * Closes the dialog that delivered the button click, such as the error dialog shown for a past
 * time.
 */
package app.location.timepicker;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {

	public DismissListener(TimePickerDialogHolder owner) {

	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
