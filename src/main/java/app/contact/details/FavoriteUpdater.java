/*
 * Marks the activity's contact as a favourite in ContactRepo when run.
 */
package app.contact.details;

import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.contact.details.ContactDetailsActivity;

public final class FavoriteUpdater implements Runnable {

    public final ContactDetailsActivity activity;

    public FavoriteUpdater(ContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Uses whichever processed number the set's iterator returns first, passing it with the
        // lookup key and the value 1. The set must not be empty, or next() throws
        // NoSuchElementException.
        ContactRepo.get().updateFavStatus(this.activity.contactInfo.processedNumbers.iterator().next(), this.activity.contactInfo.lookupKey, 1);
    }
}
