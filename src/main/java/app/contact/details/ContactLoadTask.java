/*
 * Fills the details activity's contact info and subscriber flag, then hands a
 * RefreshContactViewTask to Gui so the view can be redrawn from those fields.
 */
package app.contact.details;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.contact.details.AmberContactDetailsActivity;

public final class ContactLoadTask implements Runnable {
    public final AmberContactDetailsActivity activity;

    public ContactLoadTask(AmberContactDetailsActivity amberContactDetailsActivity) {
        this.activity = amberContactDetailsActivity;
    }

    @Override
    public final void run() {
        // Numbers without a saved contact have nothing to load from the repository
        if (!activity.isUnknownContact) {
            activity.contactInfo = ContactInfo.fromContacts(ContactRepo.get().getContactsBytId(activity.contactId));
        } else {
            activity.contactInfo = null;
        }
        // The subscriber check runs for known and unknown contacts alike, keyed by the activity's
        // number.
        activity.isUpdatePending = SubscriberRepo.get().checkForSubscriber(activity.number);
        // The refresh is queued only after both fields are set, so it reads the values this task
        // just loaded.
        Gui.get().run(new RefreshContactViewTask(activity));
    }
}
