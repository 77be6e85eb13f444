/*
 * Runnable that looks up the contact id for a message's number in ContactRepo, then hands the id,
 * view and message to ContactDetailsRunnable through Gui.get().run, which opens the details
 * screen.
 */
package app.chat.viewholder;

import android.view.View;

import app.chat.ChatMessage;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;

public final class ContactLookupTask implements Runnable
{
    public final ChatMessage message;

    public final View view;

    public ContactLookupTask(
            final ChatMessage message,
            final View view
    )
    {
        this.message = message;
        this.view = view;
    }

    @Override
    public final void run()
    {
        String contactId = ContactRepo.get().getContactIdByNumber(message.number);

        Gui.get().run(new ContactDetailsRunnable(view, contactId, message));
    }
}
