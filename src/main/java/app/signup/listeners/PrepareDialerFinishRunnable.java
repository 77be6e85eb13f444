/*
 * Ends the preparation screen. It sets the SHOW_NOTIFICATION preference, opens the dashboard
 * activity and finishes the current activity.
 */
package app.signup.listeners;

import android.app.Activity;
import android.content.Intent;

import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;

import app.chat.media.AppUtils;
import h.c0.e.contacts.DialerPreferences;

import java.util.Objects;

public final class PrepareDialerFinishRunnable implements Runnable {
    public final PrepareDialerActivity activity;

    public PrepareDialerFinishRunnable(PrepareDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        DialerPreferences.putBoolean3("SHOW_NOTIFICATION", true);
        Intent intent = new Intent(activity, AppUtils.getDashboardClass());
        // With FLAG_ACTIVITY_CLEAR_TOP, if a dashboard instance already exists in the task, the
        // activities above it are removed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Finishing after startActivity removes this screen, so back navigation does not return to
        // it.
        activity.finish();
    }
}
