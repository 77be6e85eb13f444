/*
 * Writes the given text into the preparation activity's info view. If infoText is null the run
 * does nothing instead of throwing.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;

public final class SetTextRunnable implements Runnable {
    public final PrepareDialerActivity activity;
    public final String text;

    public SetTextRunnable(PrepareDialerActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        if (activity.infoText != null) {
            activity.infoText.setText(text);
        }
    }
}
