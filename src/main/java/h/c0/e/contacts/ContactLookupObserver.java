/*
 * Copies each emitted contact list into ContactCache, keying name, lookup key and photo URI by the
 * contact's processed number.
 */
package h.c0.e.contacts;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;

import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.List;

public final class ContactLookupObserver implements Observer {
    public static final ContactLookupObserver INSTANCE = new ContactLookupObserver();

    @Override
    public final void onChanged(Object value) {
        Iterable items = (List) value;
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            Contact it = (Contact)element;
            // The maps are only written and never cleared, so a repeated number keeps the last
            // contact's values and removed contacts stay cached.
            ContactCache.contactNames.put(it.processedNumber, it.name);
            ContactCache.contactLookupKeys.put(it.processedNumber, it.lookupKey);
            ContactCache.contactPhotoUris.put(it.processedNumber, it.photoUri);
        }

    }
}
