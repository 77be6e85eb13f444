/*
 * Only sets the activity's buttonsHidden flag to true, without touching any view.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class EnableFlagRunnable implements Runnable {
    public final AVConferenceCallActivity activity;

    public EnableFlagRunnable(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.buttonsHidden = true;
    }
}
