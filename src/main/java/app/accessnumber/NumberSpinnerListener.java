/*
 * Copies the chosen preferred access number into the search input whenever the number spinner
 * selection changes.
 */
package app.accessnumber;

import android.view.View;
import android.widget.AdapterView;

import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberSettingActivity;

import util.testing.StackTraceLogger;

public class NumberSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final AccessNumberSettingActivity activity;
	
	public NumberSpinnerListener(AccessNumberSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Logs the current call stack on every selection.
		StackTraceLogger.dumpStackTrace();
		activity.selectedPrefferedNumberIndex = position;
		// The spinner position indexes activity.accessNumbers directly, so the spinner entries
		// must follow that list's order.
		String number = activity.accessNumbers.get(activity.selectedPrefferedNumberIndex);
		activity.binding.searchInput.setText(number);
		// Moves the cursor to the end of the inserted number.
		activity.binding.searchInput.setSelection(activity.binding.searchInput.length());
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
