/*
 * Adapts a Dexter multi-permission report into PermissionListener callbacks. The rationale hook
 * continues the request without showing anything. On the result, permanent denial takes priority:
 * a PermanentDenialListener is told first, then a non-cancelable dialog offers the settings screen
 * or rejection. Otherwise, all granted yields onPermissionGranted, and any other mix yields
 * onPermissionRejected.
 */
package app.permission;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Turns a Dexter multi-permission report into PermissionListener callbacks. permissionName is
 * used only in the settings dialog text.
 */
public class DexterPermissionListener implements MultiplePermissionsListener {
    
    public final PermissionListener listener;
    
    public final Activity activity;
    
    public final String permissionName;

    @Override
    public void onPermissionRationaleShouldBeShown(final List<PermissionRequest> list, final PermissionToken permissionToken) {
        // Goes straight on to the system request with no explanation of its own.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(final MultiplePermissionsReport multiplePermissionsReport) {
        // This is checked before areAllPermissionsGranted. With one permission granted and one
        // permanently denied, the dialog appears and nothing fires here; onPermissionRejected
        // comes only if the user taps cancel.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            if (listener instanceof PermanentDenialListener) {
                ((PermanentDenialListener)listener).onPermissionPermanentlyDenied();
            }
            // Permanently denied: offer to open the app settings instead
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(StringResources.need_permission));
            builder.setMessage(activity.getString(StringResources.settingsExplanation, permissionName, permissionName));
            builder.setCancelable(false);
            builder.setPositiveButton(activity.getString(StringResources.go_to_settings_btn), new SettingsClickListener(activity));
            builder.setNegativeButton(activity.getString(StringResources.cancel), new RejectClickListener(listener));
            builder.show();

        } else if (multiplePermissionsReport.areAllPermissionsGranted()) {
            listener.onPermissionGranted();

        } else {
            // Reached when some permission was denied but none permanently, for example one
            // granted and one denied once.
            listener.onPermissionRejected();
        }
    }

    public DexterPermissionListener(final PermissionListener listener, final Activity activity, final String permissionName) {
        this.listener = listener;
        this.activity = activity;
        this.permissionName = permissionName;
    }
}
