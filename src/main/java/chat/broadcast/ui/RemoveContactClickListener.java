/*
 * Removes one contact from the broadcast member list when its row's remove control is tapped, then
 * rebuilds the list adapter from the shortened list.
 */
package chat.broadcast.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.broadCastChat.BroadCastChatCreationActivity;
import com.elvalio.itelmobiledialer.model.Contact;

import java.util.List;

public final class RemoveContactClickListener implements View.OnClickListener
{
    public final BroadCastChatCreationActivity.ContactAdapter parent;
    /**
     * The position is fixed when the listener is created and indexes activity.members as it stood
     * then.
     */
    public final int position;

    public RemoveContactClickListener(BroadCastChatCreationActivity.ContactAdapter parent, int position)
    {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        BroadCastChatCreationActivity activity = parent.outer;

        List<Contact> contacts = activity.members;
        // List.remove(int) shifts later items down by one; a position outside the list throws
        // IndexOutOfBoundsException.
        contacts.remove(position);
        // A fresh adapter replaces the old one both on the activity and on the RecyclerView, so
        // the whole list is bound again from the updated members.
        BroadCastChatCreationActivity.ContactAdapter adapter = activity.contactAdapter = activity.new ContactAdapter(activity, 0, contacts);
        activity.binding.recyclerView.setAdapter(adapter);
    }
}
