/*
 * Picker callback that opens a chat with the chosen numbers through ChatMessageUtils, using the
 * stored activity as context; the list of contact items is ignored.
 */
package contact.picker.listener;

import app.chat.message.util.ChatMessageUtils;

import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

import java.util.List;
import java.util.Objects;

public final class ChatContactPickedListener implements OnContactPickedListener {
    public final ContactPickerActivity activity;


    public ChatContactPickedListener(ContactPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContactPicked(List contactNumbers, List contacts) {
        // Fails fast with NullPointerException if the listener was built with a null activity.
        Objects.requireNonNull(activity);
        ChatMessageUtils.startChatWithContacts(activity, contactNumbers);
    }
}
