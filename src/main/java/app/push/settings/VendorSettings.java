/*
 * Static registry of per-brand settings screens. A static block fills vendors with one
 * ComponentInfo per upper-cased brand key, and also fills supportedBrands and redmiModels.
 * isSettingsAvailable gates the prompt in VendorPushDialog: the device's upper-cased brand must be
 * in supportedBrands, and the matching settings activity must resolve through PackageManager. The
 * collections are public static fields, so every caller shares the same instances.
 */
package app.push.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class VendorSettings {
    /**
     * Keyed by upper-cased brand. Each value holds the dialog text (a message with %s for the app
     * name, and a title used as button or option label) and the component to launch. Of the
     * entries put here, only the isXiaomi one sets powerPackage and powerActivity.
     */
    public static HashMap<String, ComponentInfo> vendors = new HashMap<String, ComponentInfo>();
    /**
     * isSettingsAvailable tests membership in this list first, before it looks anything up in
     * vendors.
     */
    public static ArrayList<String> supportedBrands = new ArrayList<String>();
    public static ArrayList<String> redmiModels = new ArrayList<String>();

    static {
        {
            ComponentInfo componentInfo = new ComponentInfo();
            componentInfo.brand = "SYMPHONY";
            componentInfo.message = "%s requires to be enabled in 'Smart Clean up' to function properly.%n";
            componentInfo.title = "Smart Clean";
            componentInfo.packageName = "com.android.settings";
            componentInfo.activityName = "com.android.settings.fuelgauge.PowerUsageSummary";
            vendors.put("SYMPHONY", componentInfo);
        }

        {
            ComponentInfo componentInfo = new ComponentInfo();
            componentInfo.brand = "HUAWEI";
            componentInfo.message = "%s requires to be enabled in 'Protected App' to function properly.%n";
            componentInfo.title = "Protected App";
            componentInfo.packageName = "com.huawei.systemmanager";
            componentInfo.activityName = "com.huawei.systemmanager.optimize.process.ProtectActivity";
            vendors.put("HUAWEI", componentInfo);
        }

        {
            ComponentInfo componentInfo = new ComponentInfo();
            componentInfo.brand = "XIAOMI";
            componentInfo.message = "%s requires to be enabled in 'Auto Start' and 'No restrictions' on 'Battery Saver' to function properly.%n";
            componentInfo.title = "Auto Start";
            componentInfo.packageName = "com.miui.securitycenter";
            // isXiaomi switches VendorPushDialog to the two-option layout, whose second option
            // opens powerPackage/powerActivity below.
            componentInfo.isXiaomi = true;
            componentInfo.activityName = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            componentInfo.powerPackage = "com.miui.powerkeeper";
            componentInfo.powerActivity = "com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity";
            componentInfo.hasBatteryOptimization = true;

            vendors.put("XIAOMI", componentInfo);
        }

        supportedBrands.add("HUAWEI");
        supportedBrands.add("XIAOMI");
        supportedBrands.add("HUAWEI");
        redmiModels.add("Redmi 3S");
        redmiModels.add("Redmi Note 3");
    }

    /**
     * True when PackageManager returns at least one activity matching the intent with
     * MATCH_DEFAULT_ONLY, so a startActivity call on the same intent has a target.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Returns false without querying PackageManager when the brand is not in supportedBrands.
     * Otherwise it reports whether either the app-details settings screen or the brand's own
     * component resolves.
     */
    public static boolean isSettingsAvailable(Context context) {
        String brand = Build.BRAND.toUpperCase();
        TextHelper.logErrorPair(" brand", brand, "push: ");
        if (supportedBrands.contains(brand)) {

            // This branch tests the generic application-details screen for this app's package
            // instead of a vendor component.
            if (brand.equals("PHONE_TYPE_XIAOMI")) {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", context.getPackageName(), null));

                return VendorSettings.isIntentResolvable(context, i);
            } else {
                // A brand in supportedBrands must also be a key of vendors. If it is not,
                // componentInfo is null and building the ComponentName throws
                // NullPointerException.
                ComponentInfo componentInfo = vendors.get(brand);

                Intent i = new Intent();
                i.setComponent(new ComponentName(componentInfo.packageName, componentInfo.activityName));

                return VendorSettings.isIntentResolvable(context, i);
            }
        } else {
            return false;
        }
    }
}
