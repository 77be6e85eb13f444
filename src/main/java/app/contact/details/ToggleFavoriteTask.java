/*
 * Writes the activity's current isFavorite flag to the contact repository for the contact's
 * processed number, then hands PbxReloadRunnable for the same activity to Gui.
 */
package app.contact.details;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity;

public final class ToggleFavoriteTask implements Runnable {
    public final PbxContactDetailsActivity activity;

    public ToggleFavoriteTask(PbxContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The flag is not flipped here: true adds the contact to favorites and false removes it.
        if (activity.isFavorite) {
            ContactRepo.get().addToFavoriteByProcessedNumber(activity.contactDetails.processedNumber);
        } else {
            ContactRepo.get().removeFromFavoriteByProcessedNumber(activity.contactDetails.processedNumber);
        }

        Gui.get().run(new PbxReloadRunnable(activity));
    }
}
