/*
 * Shows a non-cancelable prompt that sends the user to a device-maker settings screen, using the
 * ComponentInfo that VendorSettings maps from the upper-cased Build.BRAND. Nothing is shown unless
 * VendorSettings.isSettingsAvailable finds a resolvable screen. Entries with isXiaomi get a
 * two-option layout wired to ProtectedAppClickListener and BatterySettingsClickListener, which
 * decide dismissal from two shared first-run flags. Other entries get a plain dialog whose button
 * runs FirstRunOkListener, and the listeners call back into openVendorSettings.
 */
package app.push.settings;

import androidx.databinding.DataBindingUtil;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;

import com.kloudtalk.app.R;

import androidx.appcompat.app.AlertDialog;

import app.chat.media.AppUtils;
import app.ui.binding.MessageOptionsBinding;
import app.util.text.TextHelper;
import h.c0.e.contacts.DialerPreferences;

public class VendorPushDialog {
    /**
     * Launches the activity named by componentInfo's packageName and activityName through an
     * explicit component.
     */
    public final void openVendorSettings(Context context, ComponentInfo componentInfo) {
        String deviceName = android.os.Build.MODEL;

        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(componentInfo.packageName, componentInfo.activityName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught: it is printed and nothing else happens,
            // and any other exception from startActivity propagates.
            e.printStackTrace();
        }
    }

    /**
     * firstRun only matters for the isXiaomi layout. When it is true, an option whose first-run
     * flag is already cleared is dimmed to 60% alpha.
     */
    public void showPushPrompt(final Context context, boolean firstRun) {
        ComponentInfo vendorSettings;

        String deviceName = android.os.Build.MODEL;
        // Upper-cased so it matches the keys of VendorSettings.vendors, e.g. a brand "abc" becomes
        // "ABC".
        String brand = Build.BRAND.toUpperCase();

        Log.e("push: ", "device name: " + deviceName + " brand" + brand);

        if (VendorSettings.isSettingsAvailable(context)) {
            // Looked up with the same upper-cased key that isSettingsAvailable has just tested.
            vendorSettings = VendorSettings.vendors.get(brand);
            Log.e("push", " mobile type: " + brand);

            final AlertDialog.Builder alertDialog = AppUtils.createDialogBuilder(context);

            if (vendorSettings.isXiaomi) {
                MessageOptionsBinding messageOptionsBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.enable_push_xiaomi, null, false);

                // With true as the fallback, a flag that was never written counts as not done, so
                // nothing is dimmed the first time the dialog is shown.
                if (!DialerPreferences.getBoolean("key_is_first_run_protected", true) && firstRun) {
                    messageOptionsBinding.firstOption.setAlpha(0.6f);
                }


                if (!DialerPreferences.getBoolean("key_is_first_run_battery_disable", true) && firstRun) {
                    messageOptionsBinding.secondOption.setAlpha(0.6f);
                }

                // The entry's message holds a %s filled with the app name and a trailing %n, which
                // String.format turns into the line separator.
                messageOptionsBinding.message.setText(String.format(vendorSettings.message, context.getString(R.string.app_name)));
                messageOptionsBinding.firstOption.setText(vendorSettings.title);
                messageOptionsBinding.secondOption.setText(TextHelper.newBuilderWithString("Set No Restriction for ").append(context.getString(R.string.app_name)).toString());

                alertDialog.setView(messageOptionsBinding.getRoot());

                // not cancelable
                alertDialog.setCancelable(false);
                // show() runs before the listeners are attached because each listener needs the
                // created AlertDialog in order to dismiss it.
                AlertDialog dialog = alertDialog.show();
                messageOptionsBinding.firstOption.setOnClickListener(new ProtectedAppClickListener(this, context, vendorSettings, dialog));
                messageOptionsBinding.secondOption.setOnClickListener(new BatterySettingsClickListener(vendorSettings, context, dialog));
            } else {
                // Plain dialog: the title is the entry's brand, and the positive button is
                // labelled with its title.
                alertDialog.setTitle(vendorSettings.brand);
                alertDialog.setMessage(String.format(vendorSettings.message, context.getString(R.string.app_name)));
                alertDialog.setPositiveButton(vendorSettings.title, new FirstRunOkListener(this, context, vendorSettings));
                // not cancelable
                alertDialog.setCancelable(false);
                alertDialog.show();
            }

        }


    }
}
