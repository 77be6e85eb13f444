/*
 * Asks the dialer to leave the current group by broadcasting an intent on the dialer GUI action,
 * with the group id as an extra. The extra's key comes from IntentUtil.intentNames for the
 * LEAVE_GROUP type. The dialog is not dismissed here.
 */
package chat.group.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.IntentUtil;

public final class LeaveGroupClickListener implements DialogInterface.OnClickListener {
    public final GroupDetailsActivity activity;

    public LeaveGroupClickListener(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        IntentUtil.IntentType type = IntentUtil.IntentType.LEAVE_GROUP;
        String groupId = activity.groupId;
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        // The group id under the LEAVE_GROUP key is the only extra set, so the action string and
        // that key together carry the request.
        intent.putExtra(IntentUtil.intentNames.get(type), groupId);
        AppIconNotification.broadcastManager.sendBroadcast(intent);
    }
}
