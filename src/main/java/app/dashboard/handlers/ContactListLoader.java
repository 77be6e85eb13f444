/*
 * Shared runnable that reads every contact from ContactRepo when run and skips the step if the
 * result is null. It holds no state, so one instance serves all callers.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;

import java.util.List;

public final class ContactListLoader implements Runnable {
    public static final ContactListLoader INSTANCE = new ContactListLoader();

    @Override
    public final void run() {
        List<Contact> all = ContactRepo.get().getAll();
        if (all != null) {
            for (Contact contact : all) {
            }
        }
    }
}
