package app.util;

import android.app.Activity;

import com.karumi.dexter.Dexter;

import app.permission.DexterPermissionListener;
import app.permission.PermissionListener;

/**
 * The one place the permission requesters ask the system for a group of permissions. Dexter shows
 * the prompt; its report reaches the listener through DexterPermissionListener, which names the
 * group as permissionName in its settings dialog.
 */
public final class FormEncoder {

    private FormEncoder() {
    }

    public static void requestPermissions(Activity activity, String permissionName, PermissionListener listener, String[] permissions) {
        Dexter.withActivity(activity)
                .withPermissions(permissions)
                .withListener(new DexterPermissionListener(listener, activity, permissionName))
                .check();
    }
}
