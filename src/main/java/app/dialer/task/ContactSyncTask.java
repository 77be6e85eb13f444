/*
 * Stores a list of contacts with ContactRepo.insertAll, then creates one subscriber per contact
 * from its name, lookup key and number.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;

import java.util.List;

public final class ContactSyncTask implements Runnable {
    public final List contacts;

    @Override
    public final void run() {
        ContactRepo.get().insertAll(this.contacts);
        // The raw list is cast to List<Contact>, so every element must be a Contact or iteration
        // throws ClassCastException.
        for (Contact contact : (List<Contact>) this.contacts) {
            SubscriberRepo.get().createSubscriber(Subscriber.newBuilder().name(contact.name).lookUpKey(contact.lookupKey).number(contact.number).build());
        }
    }

    public ContactSyncTask(List list) {
        this.contacts = list;
    }
}
