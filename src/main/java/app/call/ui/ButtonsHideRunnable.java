/*
 * Takes the conference call's button bar out of layout by setting it GONE, so it neither shows nor
 * takes space. The log line records each time this runs.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class ButtonsHideRunnable implements Runnable {
	public final AVConferenceCallActivity activity;

	public ButtonsHideRunnable(AVConferenceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.logger.log("hide in buttonsHideAnimationRunnable");
		activity.buttonsLayout.setVisibility(View.GONE);
	}
}
