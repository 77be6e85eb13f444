/*
 * Dialog button handler on the splash screen. Whichever button is pressed, it dismisses the dialog
 * and then finishes the splash activity.
 */
package app.call.ui;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;

public final class DismissAndExitListener implements DialogInterface.OnClickListener {
	public final SplashScreenActivity activity;

	public DismissAndExitListener(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
	}
}
