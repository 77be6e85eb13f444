package app.chat.ui.actions;

import android.view.View;
import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.ims.LocationSendActivity;

import app.chat.sendtasks.MessageSender2;

/** OnClickListener implementation for listening when a user sends a location. */
public final class SendLocationListener implements View.OnClickListener {

	/** The activity in which the onClick events are handled. */
	public final LocationSendActivity activity;

	/** @param activity the activity instance in which the onClick events will be handled */
	public SendLocationListener(LocationSendActivity activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View v) {
		// Sending and finishing happen only once a location is picked. Otherwise the activity
		// stays open and a short hint is shown.
		if (activity.selectedLocation != null) {
			MessageSender2.getInstance().sendLocation(activity.selectedLocation);
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.select_a_location_first, Toast.LENGTH_SHORT).show();
		}
	}
}
