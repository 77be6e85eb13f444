/*
 * Handles a tap on a group member row at a fixed position. A member with a contactId opens
 * ContactDetailsActivity for that contact and number. A member without one gets a Yes/No dialog,
 * where Yes runs AddContactListener and No only dismisses.
 */
package chat.group.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.contact.details.ContactDetailsActivity;

import app.chat.media.AppUtils;

public final class MemberClickListener implements View.OnClickListener {
    public final GroupDetailsActivity.MemberAdapter adapter;
    public final int position;

    public MemberClickListener(GroupDetailsActivity.MemberAdapter memberAdapter, int position) {
        this.adapter = memberAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position is used when the click happens, so it must still index the current members
        // list.
        String str = adapter.activity.members.get(position).contactId;
        if (str != null) {
            GroupDetailsActivity groupDetailsActivity = adapter.activity;
            ContactDetailsActivity.start(groupDetailsActivity, str, groupDetailsActivity.members.get(position).processedNumber);
            return;
        }
        AlertDialog.Builder builder = AppUtils.createDialogBuilder(adapter.context);
        builder.setMessage("Do you want to add this number to contact list?");
        builder.setPositiveButton("Yes", new AddContactListener(adapter, position));
        builder.setNegativeButton("No", CloseDialogListener.INSTANCE);
        builder.show();
    }
}
