/*
 * Answers the listener at once when every permission of the type is held. Otherwise it keeps the
 * listener in one static field, starts this activity to request the permissions, and reports
 * granted only when every result was granted, then finishes. A second start before the answer
 * replaces the pending listener.
 */
package com.iftalab.runtimepermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.permission.PermissionListener;

/**
 * Stand-in for the runtime-permission library's dialog activity (com.iftalab.runtimepermission,
 * not served; the library's listener and requesters stand in the app as app.permission). start()
 * answers at once when the permissions of the type are held; otherwise this activity asks for
 * them and tells the listener the outcome.
 */
public class PermissionDialogActivity extends Activity {
    private static final String EXTRA_TYPE = "permission_type";
    private static PermissionListener pendingListener;

    public enum PermissionType {
        Storage(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        Contacts(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);

        final String[] permissions;

        PermissionType(String... permissions) {
            this.permissions = permissions;
        }
    }

    public static void start(Context context, PermissionType type, PermissionListener listener) {
        if (granted(context, type.permissions)) {
            listener.onPermissionGranted();
            return;
        }
        pendingListener = listener;
        Intent intent = new Intent(context, PermissionDialogActivity.class).putExtra(EXTRA_TYPE, type.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(PermissionType.valueOf(getIntent().getStringExtra(EXTRA_TYPE)).permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            if (allGranted) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionRejected();
            }
        }
        finish();
    }
}
