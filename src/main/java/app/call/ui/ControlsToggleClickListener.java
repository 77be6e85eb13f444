/*
 * Click handler that flips the conference screen's toggledOn state by calling setToggled with the
 * inverted value and true.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class ControlsToggleClickListener implements View.OnClickListener {
	public final AVConferenceCallActivity activity;

	public ControlsToggleClickListener(AVConferenceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setToggled(!activity.toggledOn, true);
	}
}
