package app.contact.details;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity;

/**
 * Loads contact, subscriber and favorite data, then hands off to PopulateContactDetailsTask
 * through Gui.
 */
public final class LoadContactDetailsTask implements Runnable {
    public final PbxContactDetailsActivity activity;

    public LoadContactDetailsTask(PbxContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // When data is already loaded, the queries are skipped and the existing contactDetails is
        // shown again. A contact from the server came with the intent and is kept.
        if (!activity.isLoaded) {
            if (!activity.isFromServer()) {
                activity.contactDetails = ContactRepo.get().getByProcessedNumber(activity.keyNumber);
            }
            activity.isSubscriber = SubscriberRepo.get().isSubscriber(activity.keyNumber);
            // Needs a non-null result from getByProcessedNumber, or this line throws.
            activity.isFavorite = activity.contactDetails.isFavorite;
        }
        // Runs even when loading was skipped, so the views are always redrawn.
        Gui.get().run(new PopulateContactDetailsTask(activity));
    }
}
