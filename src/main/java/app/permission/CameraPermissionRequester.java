/*
 * Checks and requests the camera permission. isGranted tests CAMERA against the stored context.
 * requestPermission either calls onPermissionGranted at once or forwards the single permission
 * with the label "CAMERA" to FormEncoder.requestPermissions.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import app.util.FormEncoder;

public class CameraPermissionRequester extends PermissionRequester {

    public static WeakReference<CameraPermissionRequester> instanceRef;
    
    public Context context;

    /**
     * Builds a new requester on every call instead of reusing one, and points instanceRef at it;
     * the weak reference lets the object be collected once callers drop it.
     */
    public static CameraPermissionRequester getInstance(Context context) {
        CameraPermissionRequester requester = new CameraPermissionRequester(context);
        instanceRef = new WeakReference<>(requester);
        return requester;
    }

    @Override
    public boolean isGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(final Activity activity, final PermissionListener permissionListener2) {
        if (isGranted()) {
            permissionListener2.onPermissionGranted();
            return;
        }

        FormEncoder.requestPermissions(activity, "CAMERA", permissionListener2, new String[]{Manifest.permission.CAMERA});

    }

    public CameraPermissionRequester(final Context context) {
        this.context = context;
    }
}
