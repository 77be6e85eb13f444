/*
 * Result handler for the single-contact search that ForwardMessagesActivityTask starts when a
 * one-to-one recipient has no stored keys. Each onResult call logs the couldNotResolveKeys string
 * through AppLogger, whatever exception or contact it receives.
 */
package app.chat.forward;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.chat.forward.MessageForwardActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.contactsync.SingleContactCallback;

public final class ContactLookupActivityCallback implements SingleContactCallback {

    public final MessageForwardActivity activity;
    public final ForwardItem message;

    public ContactLookupActivityCallback(MessageForwardActivity activity, ForwardItem message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onResult(Exception e, Contact contact) {
        AppLogger.error(activity.getString(R.string.couldNotResolveKeys));
    }
}
