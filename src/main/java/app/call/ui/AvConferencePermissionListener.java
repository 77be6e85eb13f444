/*
 * Chains permission requests for the conference screen. Once the first permission is granted, it
 * asks for the microphone permission and hands the result to AvConferenceStartPermissionListener.
 * A rejection at this first step finishes the activity.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

import app.permission.MicrophonePermissionRequester;
import app.permission.PermissionListener;

public class AvConferencePermissionListener implements PermissionListener {
	public final AVConferenceCallActivity activity;

	public AvConferencePermissionListener(AVConferenceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPermissionGranted() {
		MicrophonePermissionRequester.getInstance(activity).requestPermission(activity, new AvConferenceStartPermissionListener(activity));
	}

	@Override
	public void onPermissionRejected() {
		activity.finish();
	}
}
