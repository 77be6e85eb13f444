/*
 * Copies the dialog's loaded members into the adapter's list and redraws it; GroupMembersLoader
 * posts it through Gui once loading ends.
 */
package app.chat.members;

import java.util.ArrayList;

public final class MemberListRefresher implements Runnable {
    public final MemberListDialog fragment;

    public MemberListRefresher(MemberListDialog fragment) {
        this.fragment = fragment;
    }

    // Push loaded member list to the UI adapter
    @Override
    public final void run() {
        MemberListDialog.MemberAdapter adapter = this.fragment.adapter;
        ArrayList<MemberListDialog.MemberItem> members = this.fragment.members;
        // Clearing before addAll leaves the adapter holding exactly the latest load, without
        // duplicates.
        adapter.items.clear();
        adapter.items.addAll(members);
        adapter.notifyDataSetChanged();
    }
}
