/*
 * Handles a tap on the first option of the two-option dialog. It clears key_is_first_run_protected
 * and opens the packageName/activityName screen through VendorPushDialog.openVendorSettings. It
 * dismisses the dialog only after BatterySettingsClickListener has also cleared
 * key_is_first_run_battery_disable.
 */
package app.push.settings;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import h.c0.e.contacts.DialerPreferences;

import java.util.Objects;

public final class ProtectedAppClickListener implements View.OnClickListener {
    public final VendorPushDialog owner;
    public final Context context;
    public final ComponentInfo vendor;
    public final AlertDialog dialog;

    public ProtectedAppClickListener(final VendorPushDialog owner, final Context context, final ComponentInfo vendor, AlertDialog dialog) {
        this.owner = owner;
        this.context = context;
        this.vendor = vendor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AppCompatDialog dialog = this.dialog;

        // A null owner throws here, before any preference is changed.
        Objects.requireNonNull(owner);
        DialerPreferences.putBoolean3("key_is_first_run_protected", false);
        owner.openVendorSettings(context, vendor);
        // Mirrors the check in BatterySettingsClickListener. Because true is the fallback, the
        // dialog stays open while the second option has not been tapped.
        if (!DialerPreferences.getBoolean("key_is_first_run_battery_disable", true)) {
            dialog.dismiss();
        }
    }
}
