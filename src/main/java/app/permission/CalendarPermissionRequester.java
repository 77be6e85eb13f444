/*
 * Checks and requests calendar read and write access for one context. isGranted reports true only
 * when both are held. requestPermission calls onPermissionGranted directly in that case; otherwise
 * it hands the activity, the label "CALENDER", the listener and both permission names to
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

public class CalendarPermissionRequester extends PermissionRequester {

    public static WeakReference<CalendarPermissionRequester> instanceRef;
    /**
     * Only isGranted reads this context; the request itself runs on the activity passed to
     * requestPermission.
     */
    public Context context;

    @Override
    public boolean isGranted() {
        // Both checks must pass.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(final Activity activity, final PermissionListener permissionListener2) {

        if (isGranted()) {
            permissionListener2.onPermissionGranted();
            return;
        }

        FormEncoder.requestPermissions(activity, "CALENDER", permissionListener2, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
    }

    public CalendarPermissionRequester(Context context) {
        this.context = context;
    }

}
