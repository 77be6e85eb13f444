/*
 * Works like RowClickListener for footer rows. It reaches the outer MemberAdapter through the
 * footer and calls its onRowClick with the position captured at construction.
 */
package chat.group.dialogs;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class ViewClickListener implements View.OnClickListener {
    public final GroupDetailsActivity.MemberAdapter.MemberAdapterFooter adapter;
    public final int position;

    public ViewClickListener(GroupDetailsActivity.MemberAdapter.MemberAdapterFooter memberAdapterFooter, int position) {
        this.adapter = memberAdapterFooter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.memberAdapter.onRowClick(this.position);
    }
}
