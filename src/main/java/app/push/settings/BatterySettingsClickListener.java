/*
 * Handles a tap on the second option of the two-option dialog built in VendorPushDialog. It clears
 * key_is_first_run_battery_disable and opens the entry's powerPackage/powerActivity screen. It
 * closes the dialog only once key_is_first_run_protected has also been cleared.
 */
package app.push.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import h.c0.e.contacts.DialerPreferences;

public final class BatterySettingsClickListener implements View.OnClickListener {
    public final ComponentInfo vendor;
    public final Context context;
    public final AlertDialog dialog;

    public BatterySettingsClickListener(final ComponentInfo vendor, final Context context, AlertDialog dialog) {
        this.vendor = vendor;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AppCompatDialog dialog = this.dialog;

        // Cleared before the launch, so the flag is false even if startActivity throws.
        DialerPreferences.putBoolean3("key_is_first_run_battery_disable", false);
        try {
            Intent powerUsageIntent = new Intent();
            powerUsageIntent.setComponent(new ComponentName(vendor.powerPackage, vendor.powerActivity));
            context.startActivity(powerUsageIntent);

            // The dialog stays open until both options have been tapped. With true as the
            // fallback, a key that was never written also keeps it open.
            if (!DialerPreferences.getBoolean("key_is_first_run_protected", true)) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // Any failure, such as no activity for powerPackage/powerActivity, is printed and the
            // dialog keeps showing.
            e.printStackTrace();
        }
    }
}
