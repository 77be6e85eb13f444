/*
 * Once a permission is granted, opens the system insert-or-edit contact screen with a phone number
 * and an optional name prefilled. When the permission is rejected, it shows a long toast.
 */
package app.dialer.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.Toast;

import app.permission.PermissionListener;

import com.kloudtalk.app.R;

public class ContactWithNamePermissionListener implements PermissionListener {
    public final Activity activity;
    public final String phone;
    public final String name;

    public ContactWithNamePermissionListener(String phone, String name, Activity activity) {
        this.phone = phone;
        this.name = name;
        this.activity = activity;

    }

    @Override
    public void onPermissionGranted() {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        // A null name leaves the name field empty; ContactSavePermissionListener relies on this
        // when it passes null.
        if (null != name) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        }
        // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added
        // above.
        activity.getApplicationContext().startActivity(intent);
    }

    @Override
    public void onPermissionRejected() {
        Toast.makeText(activity, activity.getString(R.string.contact_permission_denied), Toast.LENGTH_LONG).show();
    }
}
