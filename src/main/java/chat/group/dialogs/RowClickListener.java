/*
 * Forwards a row tap to the adapter's onRowClick with the position captured when the listener was
 * made. That position is passed on unchanged even if the list has changed since.
 */
package chat.group.dialogs;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class RowClickListener implements View.OnClickListener {
    public final GroupDetailsActivity.MemberAdapter adapter;
    public final int position;

    public RowClickListener(GroupDetailsActivity.MemberAdapter memberAdapter, int position) {
        this.adapter = memberAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.onRowClick(this.position);
    }
}
