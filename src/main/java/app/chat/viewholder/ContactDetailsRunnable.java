/*
 * Opens the contact details screen for a contact id and the message's number from the given view's
 * context; ContactLookupTask posts it through Gui.get().run after looking up the id.
 */
package app.chat.viewholder;

import android.view.View;

import app.chat.ChatMessage;
import com.elvalio.itelmobiledialer.contact.details.ContactDetailsActivity;

public final class ContactDetailsRunnable implements Runnable
{
    public final View view;

    public final String contactId;

    public final ChatMessage message;

    public ContactDetailsRunnable(final View view, final String contactId, final ChatMessage message)
    {
        this.view = view;
        this.contactId = contactId;
        this.message = message;
    }

    @Override
    public final void run()
    {


        ContactDetailsActivity.start(view.getContext(), contactId, message.number);
    }
}
