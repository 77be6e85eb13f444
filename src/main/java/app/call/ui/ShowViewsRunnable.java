/*
 * Makes the local and primary video containers visible, then initializes the renderers unless both
 * the local and remote renderer already exist. Any exception is printed.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class ShowViewsRunnable implements Runnable {
    public final AVConferenceCallActivity activity;

    public ShowViewsRunnable(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.localHolder.container.setVisibility(View.VISIBLE);
            activity.primaryHolder.container.setVisibility(View.VISIBLE);
            boolean check = false;
            // If either renderer is null, initRenderers runs even when the other one is set.
            if (activity.localRenderer != null && activity.remoteRenderer != null) {
                check = true;
            }
            if (!check) {
                activity.initRenderers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
