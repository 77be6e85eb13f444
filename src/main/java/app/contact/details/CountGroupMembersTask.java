/*
 * Counts the stored group member numbers that contain the activity's number, then passes the count
 * and the toolbar binding to CountTextUpdater, which Gui runs.
 */
package app.contact.details;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.contact.details.ContactDetailsActivity;

import app.ui.binding.ContactToolbarBinding;

public final class CountGroupMembersTask implements Runnable {
    public final ContactDetailsActivity activity;
    public final ContactToolbarBinding countCallback;

    public CountGroupMembersTask(ContactDetailsActivity activity, ContactToolbarBinding countCallback) {
        this.activity = activity;
        this.countCallback = countCallback;
    }

    @Override
    public final void run() {

        int counter = 0;
        for (String number : GroupRepo.get().getAllGroupMemberNumber()) {
            // This is a substring match, not equality: with number 123, the entries 123 and 901234
            // both match, so counter ends at 2.
            if (number.contains(activity.number)) {
                counter++;
            }
        }

        Gui.get().run(new CountTextUpdater(countCallback, counter));
    }
}
