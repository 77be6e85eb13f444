/*
 * Shows the conference group's name in the name text view. It reads activity.group, so that field
 * must already be set when this runs on the UI thread.
 */
package app.call.ui;

import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class CallerNameUpdater implements Runnable {
	public final AVConferenceCallActivity activity;

	public CallerNameUpdater(AVConferenceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((TextView) activity.findViewById(R.id.nametview)).setText(activity.group.name);
	}
}
