/*
 * Shows the call control buttons again. It clears the hidden flag, makes the buttons layout
 * visible, and schedules it to hide after 5000.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class ShowButtonsRunnable implements Runnable {
    public final AVConferenceCallActivity activity;

    public ShowButtonsRunnable(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        activity.buttonsHidden = false;
        activity.log.debug("show in buttonsShowAnimationRunnable");
        // X and Y are reset to 0 before showing, so the layout appears at its parent's top-left
        // whatever position it was left at.
        activity.buttonsLayout.setX(0.0F);
        activity.buttonsLayout.setY(0.0F);
        activity.buttonsLayout.setVisibility(View.VISIBLE);
        activity.scheduleHideButtons(5000);
    }
}
