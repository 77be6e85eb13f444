/*
 * Runnable wrapper that ends the conference call by calling endCall with null, so ending the call
 * can be posted like any other task.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class EndCallRunnable implements Runnable {
	public final AVConferenceCallActivity activity;

	public EndCallRunnable(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
        activity.endCall(null);
	}
}
