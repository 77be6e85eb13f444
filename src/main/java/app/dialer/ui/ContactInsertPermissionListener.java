/*
 * Reacts to the result of a permission request. On grant it opens the system insert-or-edit
 * contact screen with no prefilled data; on rejection it shows a long toast.
 */
package app.dialer.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.Toast;

import app.permission.PermissionListener;

import com.kloudtalk.app.R;

public class ContactInsertPermissionListener implements PermissionListener {
    public final Activity activity;
    public ContactInsertPermissionListener(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        // NEW_TASK is needed because the screen is started from the application context rather
        // than from the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent);
    }

    @Override
    public void onPermissionRejected() {
        Toast.makeText(activity, activity.getString(R.string.contact_permission_denied), Toast.LENGTH_LONG).show();
    }
}
