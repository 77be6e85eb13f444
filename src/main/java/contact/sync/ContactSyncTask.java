package contact.sync;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.elvalio.itelmobiledialer.appDatabase.ContactAppDatabaseLoader;
import com.elvalio.itelmobiledialer.service.contact.ContactManagerService;

import app.broadcast.DialerBroadcaster;
import app.permission.ContactsPermissionRequester;
import h.c0.e.contacts.UserSession;

public final class ContactSyncTask implements Runnable {
  public final ContactManagerService service;

  public ContactSyncTask(final ContactManagerService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    service.mIsBusy = true;

    try {
      if (!ContactsPermissionRequester.getInstance(service).isGranted()) {
        service.mIsBusy = false;
        return;
      }

      final String[] projectionForContactID = {
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
      };
      final String[] projectionAllColumns = {
        ContactsContract.CommonDataKinds.Phone._ID,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.STARRED,
        ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
        ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP
      };

      final long lastSyncTimeMillis = UserSession.getLong("last_phone_book_contact_sync_time", 0L);
      final String[] selectionArgs = {String.valueOf(lastSyncTimeMillis)};
      final String selectionClause = ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + "=1";
      final String  selectionClauseForUpdatedContacts =
        ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + "=1 AND " + ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP + ">=?";

      final Uri contentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
      final Cursor contactIDCursor = service.getContentResolver().query(contentUri, projectionForContactID, selectionClause, null, null);
      final Cursor updatedContactsCursor = service.getContentResolver().query(contentUri, projectionAllColumns, selectionClauseForUpdatedContacts, selectionArgs, null);

      if (contactIDCursor != null) {
        ContactAppDatabaseLoader.deleteContactIdByContactIdNotFound(contactIDCursor);
      }

      if (updatedContactsCursor != null) {
        ContactAppDatabaseLoader.updateModifiedContact(updatedContactsCursor);
      }

      UserSession.putLong("last_phone_book_contact_sync_time", System.currentTimeMillis());
    } catch (final Exception e) {
      service.mIsBusy = false;
      e.printStackTrace();
    }
    service.mIsBusy = false;

    DialerBroadcaster.sendRequest("manual_subscription");
    service.sendBroadcast(new Intent("com.elvalio.itelmobiledialer.contactloadedtolocaldb"));
  }
}
