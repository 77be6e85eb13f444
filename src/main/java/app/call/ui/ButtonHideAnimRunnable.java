/*
 * Moves the conference call's button bar by buttonsTranslationY over 500 ms. The activity's shared
 * hideStartRunnable and hideEndRunnable run as the animation's start and end actions.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class ButtonHideAnimRunnable implements Runnable {
	public final AVConferenceCallActivity activity;

	public ButtonHideAnimRunnable(AVConferenceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.logger.log("hide in buttonHideAnimationActionRunnable");
		activity.buttonsLayout.animate()
				.setDuration(500L)
				.withStartAction(activity.hideStartRunnable)
				.withEndAction(activity.hideEndRunnable)
				.translationYBy(activity.buttonsTranslationY);
	}
}
