/*
 * Can be handed off as a deferred step, because construction only captures the activity and the
 * field is written in run().
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

/**
 * Flips the activity's inProgress flag back to false.
 */
public final class ResetFlagRunnable implements Runnable {

    public final AVConferenceCallActivity activity;

    public ResetFlagRunnable(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inProgress = false;
    }
}
