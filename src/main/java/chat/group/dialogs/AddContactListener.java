package chat.group.dialogs;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

/**
 * Yes of the add-to-contacts prompt for a member with no contact: opens the contact editor with
 * the member's number.
 */
public final class AddContactListener implements DialogInterface.OnClickListener {
    public final GroupDetailsActivity.MemberAdapter adapter;
    public final int position;

    public AddContactListener(GroupDetailsActivity.MemberAdapter memberAdapter, int position) {
        this.adapter = memberAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        AppIconNotification.addToContacts(adapter.activity, adapter.activity.members.get(position).processedNumber);
    }
}
