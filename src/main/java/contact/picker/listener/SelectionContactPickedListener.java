/*
 * Picker callback installed by ContactPickerLaunchListener; it starts a chat with the picked
 * numbers through ChatMessageUtils and ignores the contact items.
 */
package contact.picker.listener;

import app.chat.message.util.ChatMessageUtils;

import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

import java.util.List;
import java.util.Objects;

public final class SelectionContactPickedListener implements OnContactPickedListener {
    public final ContactPickerActivity activity;


    public SelectionContactPickedListener(ContactPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContactPicked(List numbers, List contacts) {
        // A null activity throws NullPointerException here before any chat starts.
        Objects.requireNonNull(activity);
        ChatMessageUtils.startChatWithContacts(activity, numbers);
    }
}
