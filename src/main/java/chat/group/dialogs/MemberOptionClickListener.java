/*
 * Handles a choice in a member options dialog. It closes the dialog, then calls
 * AppIconNotification.showNotification with the adapter's context and the member id at the stored
 * position.
 */
package chat.group.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

public final class MemberOptionClickListener implements DialogInterface.OnClickListener {
    public final GroupDetailsActivity.MemberAdapter memberAdapter;
    /**
     * Index into groupDetails.members, fixed when the listener is built. If the list has since
     * shrunk below it, get throws IndexOutOfBoundsException.
     */
    public final int position;

    public MemberOptionClickListener(GroupDetailsActivity.MemberAdapter memberAdapter, int i) {
        this.memberAdapter = memberAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The adapter's context must be an Activity, or the cast throws.
        AppIconNotification.showNotification((Activity) memberAdapter.context, memberAdapter.groupDetails.members.get(position).memberId);
    }
}
