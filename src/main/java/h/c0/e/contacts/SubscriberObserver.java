/*
 * Maps each subscriber's number to its lookup key in ContactCache whenever the observed subscriber
 * list changes.
 */
package h.c0.e.contacts;

import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;

import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.List;

public final class SubscriberObserver implements Observer {
    public static final SubscriberObserver INSTANCE = new SubscriberObserver();

    @Override
    public final void onChanged(Object value) {
        Iterable items = (List) value;
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            Subscriber it = (Subscriber)element;
            // A repeated number keeps the key of its last entry, and old entries are never
            // cleared.
            ContactCache.subscriberLookupKeys.put(it.number, it.lookUpKey);
        }

    }
}
