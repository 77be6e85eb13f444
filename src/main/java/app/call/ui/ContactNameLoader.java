/*
 * Resolves a display name for the activity's phone number from the contact repository and hands it
 * to CallerNameSetter through Gui.get().run.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;

public final class ContactNameLoader implements Runnable {
    public final CallFrameGUIActivity activity;

    public ContactNameLoader(CallFrameGUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String number = ContactRepo.get().getNameByNumber(activity.phoneNumber);
        // With no stored name the raw number is shown instead; for example, an unknown caller's
        // number appears in the name field.
        if (number == null) {
            number = activity.phoneNumber;
        }
        Gui.get().run(new CallerNameSetter(activity, number));
    }
}
