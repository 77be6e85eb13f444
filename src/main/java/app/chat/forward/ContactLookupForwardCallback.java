/*
 * Result handler for the single-contact search that ForwardMessagesTask starts when a one-to-one
 * recipient has no stored keys. Each onResult call logs the couldNotResolveKeys string, read
 * through the owner's activity, whatever exception or contact it receives.
 */
package app.chat.forward;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.chat.forward.MessageForwardActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import com.kloudtalk.app.R;
import app.contactsync.SingleContactCallback;

public final class ContactLookupForwardCallback implements SingleContactCallback {

    public final MessageForwardActivity.ForwardAction owner;
    public final ForwardItem message;

    public ContactLookupForwardCallback(MessageForwardActivity.ForwardAction owner, ForwardItem message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onResult(Exception e, Contact contact) {
        AppLogger.error(owner.activity.getString(R.string.couldNotResolveKeys));
    }
}
