/*
 * Starts the dialer service, binds to it through a new DialerServiceBinder stored on the activity,
 * and continues startup. All of this is skipped when isRunning is false, so a run after the
 * activity has stopped does nothing.
 */
package app.call.ui;

import android.content.Intent;

import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.dialer.task.DialerServiceBinder;

public final class SplashStartRunnable implements Runnable {
	public final SplashScreenActivity activity;

	public SplashStartRunnable(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isRunning) {
			activity.startService(new Intent(activity, DialerService.class));
            DialerServiceBinder dialerServiceBinder = new DialerServiceBinder(activity);
            dialerServiceBinder.bind();
			activity.dialerServiceBinder = dialerServiceBinder;
            activity.continueStartup();
		}
	}
}
