package app.account;

import android.os.Build;
import android.view.View;

import com.karumi.dexter.R;
import com.elvalio.itelmobiledialer.account.AmberSettingsFragment;
import app.chat.media.AppUtils;
import app.push.settings.ComponentInfo;
import app.push.settings.VendorSettings;
import q.r.b.p_2;

import java.util.Arrays;

/**
 * Shows a dialog specific to the device brand, built from the VendorSettings entry for the
 * upper-cased Build.BRAND, with one button that opens that vendor's settings screen.
 */
public final class DeviceSettingsClickListener implements View.OnClickListener {
    public final AmberSettingsFragment fragment;

    public DeviceSettingsClickListener(AmberSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AmberSettingsFragment fragment = this.fragment;
        AmberSettingsFragment.Companion companion = AmberSettingsFragment.Companion;
        p_2.e(fragment, "this$0");

        String deviceCompany = Build.BRAND;
        p_2.d(deviceCompany, "BRAND");

        // The brand is upper-cased before the lookup, so "xiaomi" and "Xiaomi" both become the key
        // "XIAOMI".
        deviceCompany = deviceCompany.toUpperCase();
        p_2.d(deviceCompany, "(this as java.lang.String).toUpperCase()");

        ComponentInfo deviceInfo = VendorSettings.vendors.get(deviceCompany);

        d.b.k.h_2.a builder = AppUtils.createDialogBuilder(fragment.getContext());
        p_2.c(deviceInfo);
        builder = builder.m(deviceInfo.title);

        String s = deviceInfo.messageBody;
        p_2.d(s, "deviceMessages.messagebody");
        String appname = fragment.getString(R.string.app_name);

        Object[] formatArgs = new Object[1];
        formatArgs[0] = appname;
        // messageBody is used as a format string with the app name as its only argument, so "Allow
        // %s to start" becomes "Allow <app name> to start".
        String format = String.format(s, Arrays.copyOf(formatArgs, formatArgs.length));
        p_2.d(format, "java.lang.String.format(format, *args)");
        builder = builder.e(format);

        // The button listener gets the same deviceInfo, so it launches the component for this
        // brand.
        builder.k(deviceInfo.buttonText, new AutoStartClickListener(deviceInfo, fragment)).o();
    }
}
