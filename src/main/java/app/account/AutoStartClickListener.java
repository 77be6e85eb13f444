/*
 * Handles the positive button of the auto-start dialog built by DeviceSettingsClickListener. It
 * clears a first-run preference, then tries to open the vendor settings screen named by the given
 * ComponentInfo, and dismisses the dialog either way.
 */
package app.account;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.elvalio.itelmobiledialer.account.AmberSettingsFragment;
import app.push.settings.ComponentInfo;
import h.c0.e.contacts.DialerPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class AutoStartClickListener implements DialogInterface.OnClickListener {
    public final ComponentInfo deviceInfo;
    public final AmberSettingsFragment fragment;

    public AutoStartClickListener(ComponentInfo deviceInfo, AmberSettingsFragment fragment) {
        this.deviceInfo = deviceInfo;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Fragment fragment = this.fragment;
        AmberSettingsFragment.Companion companion = AmberSettingsFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The flag is cleared before the launch attempt, so it stays false even when the vendor
        // activity cannot be started.
        DialerPreferences.putBoolean3("key_is_first_run_protected", false);
        try {
            Intent intent = new Intent();
            // An explicit component made from the package and activity names targets exactly one
            // screen, with no intent resolution.
            intent.setComponent(new ComponentName(deviceInfo.packageName, deviceInfo.activityName));
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        }
        dialogInterface.dismiss();
    }
}
