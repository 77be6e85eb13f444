package app.chat.ui.actions;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.ims.LocationSendActivity;

import app.chat.media.AppUtils;

/** OnClickListener implementation for listening when the send location UI checks if the GPS is on or not. */
public final class GpsCheckListener implements View.OnClickListener {
	/** The activity in which the onClick events are handled. */
	public final LocationSendActivity activity;

	/** @param activity the activity instance in which the onClick events will be handled */
	public GpsCheckListener(LocationSendActivity activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View v) {
		// check if GPS is enabled or not
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked, so a device with network location alone still gets the
		// dialog.
		boolean isGpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (isGpsEnabled) {
			activity.onGpsEnabled();
		} else {
			AppUtils.createDialogBuilder(activity)
					.setMessage(R.string.gps_turned_off_turn_it_on)
					.setPositiveButton(android.R.string.yes, new GpsSettingsListener(activity))
					.setNegativeButton(android.R.string.no, null)
					.show();
			// Set right after showing. It stays set whichever button is picked, since nothing here
			// clears it.
			activity.gpsDialogShown = true;
		}
	}
}
