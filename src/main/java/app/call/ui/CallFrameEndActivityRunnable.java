/*
 * Ends the call frame screen. It removes any pending timerRunnable posts from the handler, hides
 * the call layout, and then posts an EndActivityTask to that same handler. Any exception is
 * printed and swallowed.
 */
package app.call.ui;

import android.util.Log;
import android.view.View;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;

public final class CallFrameEndActivityRunnable implements Runnable {
	public final CallFrameGUIActivity activity;

	public CallFrameEndActivityRunnable(CallFrameGUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Log.i("CallFrameGUIActivity", "CallFrameGUIActivity endActivity");
			activity.handler.removeCallbacks(activity.timerRunnable);
			activity.callLayout.setVisibility(View.INVISIBLE);
			activity.handler.post(activity.new EndActivityTask(null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
