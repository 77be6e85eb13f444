/*
 * Starts a chat with the contacts in the first picked list, using the controller fragment's
 * activity; the second list passed by the picker is not read.
 */
package app.chat.actions;

import java.util.List;

import app.chat.message.util.ChatMessageUtils;
import contact.picker.listener.OnContactPickedListener;

public final class ContactPickedListener implements OnContactPickedListener {
    public final /* synthetic */ ChatListControllerFragment f$0;

    public /* synthetic */ ContactPickedListener(ChatListControllerFragment chatListControllerFragment) {
        this.f$0 = chatListControllerFragment;
    }

    @Override
    public final void onContactPicked(List list, List list2) {
        ChatMessageUtils.startChatWithContacts(this.f$0.getActivity(), list);
    }
}
