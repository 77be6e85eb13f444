/*
 * Resets the stored dashboard type and account view type to their defaults, reapplies app
 * defaults, then restarts the app from the splash screen in a fresh task.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.elvalio.itelmobiledialer.dashboard.ChangeDashboardActivity;
import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;

import app.chat.message.util.AppDefaults;
import h.c0.e.contacts.DialerPreferences;

import java.util.Objects;

public final class DashboardDefaultRestartListener implements DialogInterface.OnClickListener {
    public final ChangeDashboardActivity changeDashboard;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity changeDashboard = this.changeDashboard;
        Objects.requireNonNull(changeDashboard);
        // Both values are stored before the restart below, so the new task starts with the default
        // types already saved.
        DialerPreferences.putEncryptedValue("DASHBOARD_TYPE_KEY", "DASHBOARD_TYPE_DEFAULT");
        DialerPreferences.putEncryptedValue("ACCOUNT_VIEW_TYPE_KEY", "ACCOUNT_VIEW_TYPE_DEFAULT");
        AppDefaults.applyDefaults();
        Intent intent = new Intent(changeDashboard, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK combined with CLEAR_TASK removes every existing activity in the task, which
        // makes the splash screen the new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        changeDashboard.startActivity(intent);
        // finish() ends this screen explicitly once the restart Intent has been sent.
        changeDashboard.finish();
    }

    public DashboardDefaultRestartListener(ChangeDashboardActivity changeDashboardActivity) {
        this.changeDashboard = changeDashboardActivity;
    }
}
