/*
 * Checks and requests external storage read and write access. getInstance builds a requester and
 * records it weakly. isGranted needs both permissions, and requestPermission either calls
 * onPermissionGranted directly or passes both names with the label "StoragePermission" to
 * FormEncoder.requestPermissions.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import app.util.FormEncoder;

public class StoragePermissionRequester extends PermissionRequester {

    public static WeakReference<StoragePermissionRequester> instanceRef;
    public Context context;

    /**
     * Does no caching: every call yields a new object, and instanceRef, being weak, does not keep
     * that object alive.
     */
    public static StoragePermissionRequester getInstance(Context context) {
        StoragePermissionRequester requester = new StoragePermissionRequester(context);
        instanceRef = new WeakReference<>(requester);
        return requester;
    }

    @Override
    public boolean isGranted() {
        // Both checks must pass.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(final Activity activity, final PermissionListener permissionListener2) {

        // With read granted and write not, isGranted is false, so both permissions are passed on
        // again.
        if (isGranted()) {
            permissionListener2.onPermissionGranted();
            return;
        }

        FormEncoder.requestPermissions(activity, "StoragePermission", permissionListener2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public StoragePermissionRequester(Context context) {
        this.context = context;
    }
}
