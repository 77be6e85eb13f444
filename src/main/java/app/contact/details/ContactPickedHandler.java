/*
 * Starts a chat with the contacts the user picked, passing the first picked list and ignoring the
 * second.
 */
package app.contact.details;

import com.elvalio.itelmobiledialer.contact.details.AmberContactDetailsActivity;

import contact.picker.listener.OnContactPickedListener;
import app.chat.message.util.ChatMessageUtils;

import java.util.List;

public final class ContactPickedHandler implements OnContactPickedListener {
    public final AmberContactDetailsActivity activity;

    public ContactPickedHandler(AmberContactDetailsActivity amberContactDetailsActivity) {
        this.activity = amberContactDetailsActivity;
    }

    @Override
    public final void onContactPicked(List list, List p) {
        // The whole picked list goes into a single startChatWithContacts call.
        ChatMessageUtils.startChatWithContacts(activity, list);
    }
}
