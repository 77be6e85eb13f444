package app.chat.ui.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.elvalio.itelmobiledialer.ims.LocationSendActivity;

/** OnClickListener implementation for listening when a user would rather go to the location settings page to enable the GPS. */
public final class GpsSettingsListener implements DialogInterface.OnClickListener {

	/** The activity in which the onClick events are handled. */
	public final LocationSendActivity activity;

	/** @param activity the activity instance in which the onClick events will be handled */
	public GpsSettingsListener(LocationSendActivity activity) {
		this.activity = activity;
	}

	/**
	 * The button index is ignored. GpsCheckListener attaches this only to the positive button, and
	 * the dialog and activity are left as they are.
	 */
	@Override public final void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.startActivity(i);
	}
}
