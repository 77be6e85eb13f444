/*
 * Looks up the contact name for the header's chat id in the contact repository and puts it, or the
 * raw id, into a TextView.
 */
package app.chat.window.callbacks;

import android.text.TextUtils;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;

// Loads contact display name from DB
public final class ContactNameLoader implements Runnable {
    public final ChatHeaderHelper contact;
    public final TextView nameView;

    public ContactNameLoader(ChatHeaderHelper contact, TextView nameView) {
        this.contact = contact;
        this.nameView = nameView;
    }

    @Override
    public final void run() {
        String name = ContactRepo.get().getNameByNumber(contact.chatId);
        // An empty or missing name falls back to the chat id itself, so an unknown number shows as
        // that number.
        String displayText = TextUtils.isEmpty(name) ? contact.chatId : name;
        // The repository lookup runs on the calling thread, and only the setText call is handed to
        // Gui.
        Gui.get().run(() -> nameView.setText(displayText));
    }
}
