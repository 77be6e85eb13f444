/*
 * Last step of the conference permission chain. A granted microphone permission starts the call
 * through initCall, and a rejection finishes the activity without starting the call.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

import app.permission.PermissionListener;

public class AvConferenceStartPermissionListener implements PermissionListener {
	public final AVConferenceCallActivity activity;

	public AvConferenceStartPermissionListener(AVConferenceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPermissionGranted() {
		activity.initCall();
	}

	@Override
	public void onPermissionRejected() {
		activity.finish();
	}
}
