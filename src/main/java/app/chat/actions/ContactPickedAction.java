/*
 * When a contact is picked, opens the first entry of the first picked list through FileOpener,
 * using the controller fragment's context; the second list is not read.
 */
package app.chat.actions;

import androidx.fragment.app.Fragment;

import app.chat.FileOpener;
import contact.picker.listener.OnContactPickedListener;

import java.util.List;

public final class ContactPickedAction implements OnContactPickedListener {
    public final /* synthetic */ ChatListControllerFragment f$0;

    public /* synthetic */ ContactPickedAction(ChatListControllerFragment chatListControllerFragment) {
        this.f$0 = chatListControllerFragment;
    }

    @Override
    public final void onContactPicked(List list, List list2) {
        Fragment fragment = this.f$0;
        // An empty first list makes get(0) throw.
        String str = (String) list.get(0);
        FileOpener.openFile(fragment.getContext(), str, false, false, true, false);
    }
}
