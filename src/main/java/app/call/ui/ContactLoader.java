/*
 * Looks up the contact stored for the session's processed number, then hands it to a
 * ContactPhotoUpdater through Gui.get().run. The repository lookup happens on whatever thread runs
 * this runnable.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class ContactLoader implements Runnable {
    public final CallFrameGUIActivityAppRTC activity;


    public ContactLoader(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Contact contact = ContactRepo.get().getByProcessedNumber(activity.session.processedNumber);
        Gui.get().run(new ContactPhotoUpdater(activity, contact));
    }
}
