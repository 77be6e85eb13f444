/*
 * Turns the numbers picked in a contact picker into one group intent that adds them to the
 * activity's group. The first list is copied into a String array and joined with ";", so
 * ["111","222"] becomes "111;222". Its elements must be Strings, or toArray throws
 * ArrayStoreException.
 */
package chat.group.dialogs;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.IntentUtil;

import contact.picker.listener.OnContactPickedListener;
import app.dialer.ui.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class AddMemberListener implements OnContactPickedListener {
    public final GroupDetailsActivity activity;

    public AddMemberListener(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void onContactPicked(List list, List list2) {
        ArrayList arrayList = new ArrayList(list);
        AppIconNotification.sendGroupIntent(IntentUtil.IntentType.ADD_MEMBER_TO_GROUP, activity.groupId, AppUtils.joinWithSeparator(";", (String[]) arrayList.toArray(new String[arrayList.size()])));
    }
}
