/*
 * Checks and requests fine and coarse location access. getInstance creates a requester and stores
 * it weakly in instanceRef. requestPermission reports success at once when isGranted holds;
 * otherwise it passes both names with the label "LOCATION" to FormEncoder.requestPermissions.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import app.util.FormEncoder;

public class LocationPermissionRequester extends PermissionRequester {
    public static WeakReference<LocationPermissionRequester> instanceRef;
    
    public Context context;

    /**
     * Returns a fresh requester on each call; instanceRef tracks only the latest one.
     */
    public static LocationPermissionRequester getInstance(Context context) {
        LocationPermissionRequester requester = new LocationPermissionRequester(context);
        instanceRef = new WeakReference<>(requester);
        return requester;
    }

    /**
     * If only coarse location is held, this returns false, so requestPermission asks for both
     * permissions again.
     */
    @Override
    public boolean isGranted() {
        // Both checks must pass.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(final Activity activity, final PermissionListener permissionListener2) {

        if (isGranted()) {
            permissionListener2.onPermissionGranted();
            return;
        }

        FormEncoder.requestPermissions(activity, "LOCATION", permissionListener2, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    public LocationPermissionRequester(Context context) {
        this.context = context;
    }
}
