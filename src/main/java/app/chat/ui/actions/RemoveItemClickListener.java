/*
 * Removes one member from the group being created and rebuilds the member list adapter from the
 * shortened contacts list.
 */
package app.chat.ui.actions;

import android.view.View;

import com.elvalio.itelmobiledialer.ims.GroupChatCreationActivity;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final GroupChatCreationActivity.MemberAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        GroupChatCreationActivity activity = adapter.this$0;
        // position was fixed when this listener was built, so it is only correct for the list as
        // it was then. For example, with three contacts and position 1, the second contact is
        // removed and two remain.
        activity.contacts.remove(position);
        // A fresh adapter replaces the old one, so every row and its position is built again from
        // the current list.
        GroupChatCreationActivity.MemberAdapter memberAdapter = activity.memberAdapter = activity.new MemberAdapter(activity, 0, activity.contacts);
        activity.membersView.setAdapter(memberAdapter);
    }

    public RemoveItemClickListener(GroupChatCreationActivity.MemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
