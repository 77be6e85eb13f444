/*
 * On click, reads the device brand from Build.BRAND, upper-cases it to look up
 * VendorSettings.vendors, then shows the VendorPushDialog push prompt for the fragment's context
 * with false as the second argument.
 */
package app.account;

import android.os.Build;
import android.view.View;

import com.elvalio.itelmobiledialer.account.BaseSettingsFragment;

import app.push.settings.ComponentInfo;
import app.push.settings.VendorPushDialog;
import app.push.settings.VendorSettings;

public final class BrandClickListener implements View.OnClickListener {

    public BrandClickListener(BaseSettingsFragment settingsFragment) {
        super();
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(View v) {
        String brand = Build.BRAND;
        // toUpperCase() with no argument uses the device's default locale, so for some letters the
        // key can differ by locale.
        String upperBrand = brand.toUpperCase();
        ComponentInfo component = VendorSettings.vendors.get(upperBrand);
        new VendorPushDialog().showPushPrompt(settingsFragment.getContext(), false);
    }

    public final BaseSettingsFragment settingsFragment;
}
