/*
 * Dialog confirm handler that sends a group intent to remove one member, identified by
 * processedNumber, from the activity's group, and then dismisses the dialog. The contact is fixed
 * when the listener is built, so the dialog acts on the member it was opened for.
 */
package chat.group.dialogs;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.IntentUtil;

import app.contact.list.ContactItem;

public final class RemoveMemberListener implements DialogInterface.OnClickListener {
    public final ContactItem contact;
    public final GroupDetailsActivity.MemberAdapter holder;

    public RemoveMemberListener(GroupDetailsActivity.MemberAdapter memberAdapter, ContactItem contactItem) {
        this.holder = memberAdapter;
        this.contact = contactItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppIconNotification.sendGroupIntent(IntentUtil.IntentType.REMOVE_MEMBER_FROM_GROUP, holder.activity.groupId, contact.processedNumber);
        dialogInterface.dismiss();
    }
}
