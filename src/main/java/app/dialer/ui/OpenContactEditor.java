/*
 * Opens the system contact editor for one contact id, or shows a generic error message when the id
 * is -1.
 */
package app.dialer.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class OpenContactEditor implements Runnable {
    public final long contactId;
    public final Activity activity;

    @Override // java.lang.Runnable
    public final void run() {
        // Any other id builds an ACTION_EDIT intent on the contact's content URI, with the id
        // appended as the last path segment.
        if (contactId != -1) {
            Intent intent = new Intent("android.intent.action.EDIT");
            intent.setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
            activity.startActivity(intent);
            return;
        }
        // The error text is read from the activity's string resources.
        AppLogger.showError(activity.getString(R.string.somethingWentWrong));
    }

    public OpenContactEditor(long contactId, Activity activity) {
        this.contactId = contactId;
        this.activity = activity;
    }
}
