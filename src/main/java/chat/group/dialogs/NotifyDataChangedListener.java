/*
 * Dialog button handler that redraws the member list through the activity's memberAdapter and then
 * dismisses the dialog. It reaches that adapter through the one it was given.
 */
package chat.group.dialogs;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class NotifyDataChangedListener implements DialogInterface.OnClickListener {
    public final GroupDetailsActivity.MemberAdapter adapter;

    public NotifyDataChangedListener(GroupDetailsActivity.MemberAdapter memberAdapter) {
        this.adapter = memberAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.adapter.activity.memberAdapter.notifyDataSetChanged();
        dialogInterface.dismiss();
    }
}
