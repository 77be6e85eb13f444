/*
 * Opens a vendor-specific dialog for the device's brand when a settings view is clicked. The
 * upper-cased brand selects a ComponentInfo from VendorSettings.vendors, whose title and message
 * fill the dialog. The positive button hands that same ComponentInfo to AutoStartClickListener,
 * which launches the vendor screen.
 */
package app.account;

import android.os.Build;
import android.view.View;

import com.karumi.dexter.R;
import com.elvalio.itelmobiledialer.account.AmberSettingsFragment;
import app.chat.media.AppUtils;
import app.push.settings.ComponentInfo;
import app.push.settings.VendorSettings;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class DeviceSettingsClickListener implements View.OnClickListener {
    public final AmberSettingsFragment fragment;

    public DeviceSettingsClickListener(AmberSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AmberSettingsFragment.Companion companion = AmberSettingsFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        String deviceCompany = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(deviceCompany, "BRAND");

        // Upper-casing makes the lookup independent of how the device reports its brand, so
        // "xiaomi" and "Xiaomi" both look up "XIAOMI".
        deviceCompany = deviceCompany.toUpperCase();
        Intrinsics.checkNotNullExpressionValue(deviceCompany, "(this as java.lang.String).toUpperCase()");

        ComponentInfo deviceInfo = VendorSettings.vendors.get(deviceCompany);

        androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(fragment.getContext());
        // A brand with no entry in the vendor map throws here, before any dialog is shown.
        Intrinsics.checkNotNull(deviceInfo);
        builder = builder.setTitle(deviceInfo.title);

        String s = deviceInfo.message;
        Intrinsics.checkNotNullExpressionValue(s, "deviceMessages.messagebody");
        String appname = fragment.getString(R.string.app_name);

        Object[] formatArgs = new Object[1];
        formatArgs[0] = appname;
        // The vendor message is a format string that takes a single argument, the app's display
        // name.
        String format = String.format(s, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        builder = builder.setMessage(format);

        builder.setPositiveButton(fragment.getString(R.string.go_to_settings_btn), new AutoStartClickListener(deviceInfo, fragment)).show();
    }
}
