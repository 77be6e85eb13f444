/*
 * Saves a batch of contacts. It first inserts the whole list through ContactRepo in one call. It
 * then builds a Subscriber for each contact from its name, lookup key and number, and creates it
 * through SubscriberRepo.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;

import java.util.Iterator;
import java.util.List;

public final class ContactSaveRunnable implements Runnable {
    /**
     * Raw list: every element must be a Contact, or the cast in run throws ClassCastException.
     */
    private final List contacts;

    public ContactSaveRunnable(List contacts) { this.contacts = contacts; }

    @Override
    public final void run() {
        ContactRepo.get().insertAll(contacts);
        Iterator it = contacts.iterator();
        while (it.hasNext()) {
            Contact contact = (Contact) it.next();
            Subscriber subscriber = Subscriber.newBuilder()
                    .name(contact.name)
                    .lookUpKey(contact.lookupKey)
                    .number(contact.number)
                    .build();
            SubscriberRepo.get().createSubscriber(subscriber);
        }
    }
}
