/*
 * Checks and requests contacts read and write access. getInstance creates a requester and records
 * it weakly in instanceRef. isGranted needs both permissions, and requestPermission either reports
 * success at once or passes both names with the label "CONTACTS" to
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

public class ContactsPermissionRequester extends PermissionRequester {

    public static WeakReference<ContactsPermissionRequester> instanceRef;
    public Context context;

    /**
     * Each call replaces instanceRef, so it refers only to the most recently created requester, or
     * to nothing after that one is collected.
     */
    public static ContactsPermissionRequester getInstance(Context context) {
        ContactsPermissionRequester requester = new ContactsPermissionRequester(context);
        instanceRef = new WeakReference<>(requester);
        return requester;
    }

    @Override
    public boolean isGranted() {
        // Both checks must pass.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(final Activity activity, final PermissionListener permissionListener2) {

        // With only one of the two permissions held, this check is false and both are requested
        // again.
        if (isGranted()) {
            permissionListener2.onPermissionGranted();
            return;
        }

        FormEncoder.requestPermissions(activity, "CONTACTS", permissionListener2, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS});
    }

    public ContactsPermissionRequester(Context context) {
        this.context = context;
    }
}
