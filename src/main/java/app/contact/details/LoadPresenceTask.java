/*
 * Fills the presence text of a contact info builder from the last-online string that AppUtils
 * formats for the contact's processed number, using the context AppContextHolder holds.
 */
package app.contact.details;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;

import app.chat.media.AppUtils;
import app.dialer.ui.AppContextHolder;

public final class LoadPresenceTask implements Runnable {
    public final Contact contact;
    public final ContactInfo.ContactInfoBuilder presenceHolder;

    public LoadPresenceTask(Contact contact, ContactInfo.ContactInfoBuilder presenceHolder) {
        this.contact = contact;
        this.presenceHolder = presenceHolder;
    }

    @Override
    public final void run() {
        String formatLastOnline = AppUtils.formatLastOnline(AppContextHolder.getInstance().context, contact.processedNumber);
        // With no last-online text, the name of the Offline state is used instead, so presence is
        // never left null here.
        if (formatLastOnline == null) {
            presenceHolder.presence = PresenceState.Offline.name();
        } else {
            presenceHolder.presence = formatLastOnline;
        }
    }
}
