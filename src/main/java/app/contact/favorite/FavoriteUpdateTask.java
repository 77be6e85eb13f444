/*
 * Marks each picked contact as a favourite in ContactRepo. With the Pbx dialer type, a contact is
 * found by processedNumber alone. Otherwise updateFavStatus gets the contact's processedNumber and
 * lookupKey with the status 1.
 */
package app.contact.favorite;

import com.elvalio.itelmobiledialer.Config.DialerType;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.contact.FavoriteContactsActivity;

import app.chat.message.util.SignUpConfig;
import app.contact.list.ContactItem;

import java.util.Iterator;
import java.util.List;

public final class FavoriteUpdateTask implements Runnable {
    /**
     * A raw list in which every element must be a ContactItem, or the cast in the loop throws
     * ClassCastException.
     */
    public final List contacts;

    public FavoriteUpdateTask(List contacts) {
        this.contacts = contacts;
    }

    @Override
    public final void run() {
        List list = contacts;

        int i = FavoriteContactsActivity.DEFAULT_VALUE;

        // The dialer type is read when the task runs, not when the task is created.
        if (SignUpConfig.dialerType == DialerType.Pbx) {
            Iterator<ContactItem> it = list.iterator();

            while (it.hasNext()) {
                ContactItem contactItem = it.next();
                ContactRepo.get().addToFavoriteByProcessedNumber(contactItem.processedNumber);
            }
        } else {
            Iterator<ContactItem> it2 = list.iterator();

            while (it2.hasNext()) {
                ContactItem contactItem = it2.next();
                ContactRepo contactRepo = ContactRepo.get();
                String str = contactItem.processedNumber;
                String str2 = contactItem.lookupKey;
                contactRepo.updateFavStatus(str, str2, 1);
            }
        }
    }
}
