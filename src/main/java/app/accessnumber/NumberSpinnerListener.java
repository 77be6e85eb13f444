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
		StackTraceLogger.dumpStackTrace();
		activity.accessNumberIndex = position;
		// position indexes accessNumbers directly, so the spinner items must match that list in
		// order.
		String number = activity.accessNumbers.get(activity.accessNumberIndex);
		activity.binding.etAccessNumber.setText(number);
		// The cursor is placed after the inserted number.
		activity.binding.etAccessNumber.setSelection(activity.binding.etAccessNumber.length());
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
