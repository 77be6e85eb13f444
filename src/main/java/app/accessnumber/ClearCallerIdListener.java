/*
 * Empties the caller-ID text field when its clear control is clicked.
 */
package app.accessnumber;

import android.view.View;
import android.widget.EditText;

import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberWithCallerIdSettingsActivity;

import app.resources.ids.ResourceIds;

public final class ClearCallerIdListener implements View.OnClickListener {
	public final AccessNumberWithCallerIdSettingsActivity activity;
	
	public ClearCallerIdListener(AccessNumberWithCallerIdSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// The view ID is read once. After the text is cleared its length is 0, so the cursor is
		// placed at the start of the empty field.
		int etCallerId = ResourceIds.etCallerId;
		((EditText) activity.findViewById(etCallerId)).setText("");
		((EditText) activity.findViewById(etCallerId)).setSelection(((EditText) activity.findViewById(etCallerId)).length());
	}
}
