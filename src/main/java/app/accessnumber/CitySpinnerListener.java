/*
 * Forwards city spinner selections to the access-number settings screen.
 */
package app.accessnumber;

import android.view.View;
import android.widget.AdapterView;

import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberSettingActivity;

public class CitySpinnerListener implements AdapterView.OnItemSelectedListener {
	public final AccessNumberSettingActivity activity;
	
	public CitySpinnerListener(AccessNumberSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
		// The position is stored in carrierIndex before onCitySelected runs, so the handler sees
		// the newly selected index.
		activity.carrierIndex = position;
		activity.onCitySelected();
	}
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
