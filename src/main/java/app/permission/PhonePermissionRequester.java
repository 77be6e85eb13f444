/*
 * Checks and requests the phone-state reading and call-placing permissions together. isGranted
 * requires both. requestPermission reports success at once in that case; otherwise it passes both
 * names with the label "PHONE" to FormEncoder.requestPermissions.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import app.util.FormEncoder;

public class PhonePermissionRequester extends PermissionRequester {
    public static WeakReference<PhonePermissionRequester> instanceRef;
    public Context context;

    /**
     * Creates a new requester on each call and keeps only a weak reference to the latest one in
     * instanceRef.
     */
    public static PhonePermissionRequester getInstance(Context context) {
        PhonePermissionRequester requester = new PhonePermissionRequester(context);
        instanceRef = new WeakReference<>(requester);
        return requester;
    }

    @Override
    public boolean isGranted() {
        // Both checks must pass.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(final Activity activity, final PermissionListener permissionListener2) {

        // Holding READ_PHONE_STATE alone is not enough: the listener is notified here only when
        // CALL_PHONE is also granted.
        if (isGranted()) {
            permissionListener2.onPermissionGranted();
            return;
        }

        FormEncoder.requestPermissions(activity, "PHONE", permissionListener2, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE});
    }

    public PhonePermissionRequester(Context context) {
        this.context = context;
    }
}
