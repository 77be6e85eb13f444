/*
 * Ties one MemberItem to its row so a tap forwards that item to the MemberSelectionListener the
 * dialog holds at click time.
 */
package app.chat.members;

import android.view.View;

// Handles member item tap -- notifies the listener of the selected member
public final class MemberClickListener implements View.OnClickListener {
    public final MemberListDialog fragment;
    public final MemberListDialog.MemberItem member;

    public MemberClickListener(MemberListDialog fragment, MemberListDialog.MemberItem member) {
        this.fragment = fragment;
        this.member = member;
    }

    @Override
    public final void onClick(View it) {
        MemberListDialog self = this.fragment;
        MemberListDialog.MemberItem obj = this.member;

        MemberListDialog.MemberSelectionListener listener = self.listener;
        // The listener is read when the tap happens and may be unset, in which case the tap does
        // nothing.
        if (listener != null) {
            listener.onMemberSelected(obj);
        }
    }
}
