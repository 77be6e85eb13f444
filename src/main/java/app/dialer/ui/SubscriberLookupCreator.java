/*
 * Copies each device contact that matches a phone number into the app's subscriber lookup table.
 * It queries the contacts PhoneLookup filter URI for the number, reads the lookup key of every
 * matching row, and inserts a SubscriberLookUp pairing that key with the number only when the key
 * is not stored yet.
 */
package app.dialer.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.SubscriberLookUp;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberLookUpRepo;

public final class SubscriberLookupCreator implements Runnable {
    public final Context context;

    public final String phoneNumber;

    public SubscriberLookupCreator(Context context, String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The number is URI-encoded before being appended as a path segment of the filter URI.
        Uri withAppendedPath = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] strArr = {"display_name", "lookup"};
        Cursor query = context.getContentResolver().query(withAppendedPath, strArr, null, null, null);
        // moveToFirst returns false when nothing matches, so an empty result inserts nothing.
        if (query != null && query.moveToFirst()) {
            do {
                String string = query.getString(query.getColumnIndex("lookup"));
                // Checking the key first keeps one row per lookup key, even when this runs again
                // for the same number.
                if (!SubscriberLookUpRepo.get().checkForSubscriberLookupInLookupTable(string)) {
                    SubscriberLookUp build = SubscriberLookUp.newBuilder().lookUpKey(string).number(phoneNumber).build();
                    AppDatabase.get().subscriberLookUpDao().insert(build);
                    Log.i("datahelper", "createSubscriberLookup subsciber added " + phoneNumber);
                }
            } while (query.moveToNext());
        }
        // The cursor is closed only when the query returned one.
        if (query == null) {
            return;
        }
        query.close();
    }
}
