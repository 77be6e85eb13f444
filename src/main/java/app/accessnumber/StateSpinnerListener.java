/*
 * Forwards state spinner selections to the access-number settings screen.
 */
package app.accessnumber;

import android.view.View;
import android.widget.AdapterView;

import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberSettingActivity;

public class StateSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final AccessNumberSettingActivity activity;
	
	public StateSpinnerListener(AccessNumberSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// regionIndex is set before onStateSelected runs, so the handler reads the newly chosen
		// position.
		activity.regionIndex = position;
		activity.onStateSelected();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {}
}
