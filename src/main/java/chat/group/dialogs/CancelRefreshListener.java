/*
 * When a dialog is cancelled, redraws the group member list through the activity's memberAdapter
 * so that the rows show the current member data again.
 */
package chat.group.dialogs;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class CancelRefreshListener implements DialogInterface.OnCancelListener {
    public final GroupDetailsActivity.MemberAdapter adapter;

    public CancelRefreshListener(GroupDetailsActivity.MemberAdapter memberAdapter) {
        this.adapter = memberAdapter;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.adapter.activity.memberAdapter.notifyDataSetChanged();
    }
}
