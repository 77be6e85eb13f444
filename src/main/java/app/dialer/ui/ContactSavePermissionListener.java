/*
 * On a granted permission, opens the insert-or-edit contact screen with the stored phone number
 * prefilled, by delegating to ContactWithNamePermissionListener. On rejection it shows a long
 * toast.
 */
package app.dialer.ui;

import android.app.Activity;
import android.widget.Toast;

import app.permission.PermissionListener;

import com.kloudtalk.app.R;

public class ContactSavePermissionListener implements PermissionListener {
    public final String phoneNumber;
    public final Activity activity;

    public ContactSavePermissionListener(String phoneNumber, Activity activity) {
        this.phoneNumber = phoneNumber;
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        // The number is handed to the insert-or-edit contact screen, without a name.
        new ContactWithNamePermissionListener(phoneNumber, null, activity).onPermissionGranted();
    }

    @Override
    public void onPermissionRejected() {
        // Uses the same denial string as the other contact permission listeners.
        Toast.makeText(activity, activity.getString(R.string.contact_permission_denied), Toast.LENGTH_LONG).show();
    }
}
