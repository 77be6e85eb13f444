/*
 * Sets an ongoing-call notification's title to the contact name for its number, falling back to
 * the number. It then runs LoadAvatarTask through Gui, so the text avatar uses that title.
 */
package app.notification.call;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;

public final class ResolveNameTask implements Runnable {
    public final OngoingCallNotification helper;

    public ResolveNameTask(OngoingCallNotification helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.contentTitle = ContactRepo.get().getNameByNumber(helper.text);
        if (helper.contentTitle == null) {
            helper.contentTitle = helper.text;
        }
        Gui.get().run(new LoadAvatarTask(helper));
    }
}
