/*
 * Forwards country spinner selections to the access-number settings screen.
 */
package app.accessnumber;

import android.view.View;
import android.widget.AdapterView;

import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberSettingActivity;

public class CountrySpinnerListener implements AdapterView.OnItemSelectedListener {
	public final AccessNumberSettingActivity activity;
	
	public CountrySpinnerListener(AccessNumberSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// countryIndex is set before onCountrySelected runs, so the handler reads the newly chosen
		// position.
		activity.countryIndex = position;
		activity.onCountrySelected();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {}
}
