/*
 * Gathers the data a contact details screen needs, stores it on the activity, and then hands a
 * ContactDetailsUpdater to Gui to show it. It builds the ContactInfo from the activity's contactId
 * and asks which of its numbers are subscribers. It broadcasts a subscribe request for each
 * subscriber, derives the presence note and subtitle, and counts important messages for
 * contactKey. The updater reads the fields set here, so this must run first.
 */
package app.contact.details;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.contact.details.ContactDetailsActivity;

import app.chat.media.AppUtils;
import app.dialer.ui.AppContextHolder;
import app.util.text.TextHelper;

import java.util.ArrayList;

public final class ContactDetailsLoader implements Runnable {

    public final ContactDetailsActivity activity;

    public ContactDetailsLoader(ContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.contactInfo = ContactInfo.fromContacts(ContactRepo.get().getContactsBytId(this.activity.contactId));
        ArrayList<String> numbers = new ArrayList<>();
        // Numbers are normalized before the subscriber lookup, so the subscribers returned are in
        // normalized form. The updater normalizes again before matching against them.
        for (String number : this.activity.contactInfo.numbers) {
            numbers.add(app.dialer.ui.AppUtils.normalizeNumber(number));
        }

        this.activity.subscribers = SubscriberRepo.get().isSubscriber(numbers);
        if (this.activity.subscribers != null) {
            // Sends one local broadcast per subscriber, each carrying that number under
            // KEY_SEND_SUBSCRIBE_FOR_NUMBER.
            for (String sub : this.activity.subscribers) {
                Context context = AppContextHolder.getInstance().context;
                Intent intent = TextHelper.createExtraIntent("com.elvalio.itelmobiledialer.dialerguiintent", "KEY_SEND_SUBSCRIBE_FOR_NUMBER", sub);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            // The note and subtitle are overwritten for each subscriber, so with several
            // subscribers the last one in the list decides both.
            for (String sub2 : this.activity.subscribers) {
                this.activity.presenceNote = SubscriberRepo.get().getPresenceNote(sub2);
                if (AppUtils.isOnline(sub2)) {
                    this.activity.presenceSubtitle = "Online";
                } else {
                    this.activity.presenceSubtitle = AppUtils.formatLastOnline(this.activity, sub2);
                }
            }
        }

        int important = MessageRepo.get().getAllImportantSingleMessageCount(this.activity.contactKey);
        // The important-message count is passed to the updater rather than stored on the activity.
        Gui.get().run(new ContactDetailsUpdater(this.activity, important));
    }
}
