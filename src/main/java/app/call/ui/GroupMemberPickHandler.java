/*
 * Sends an "addgroupmember" command for each picked number, each tagged with the activity's
 * current group id; a null or empty pick only shows a message.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import java.util.List;

import contact.picker.listener.OnContactPickedListener;

public final class GroupMemberPickHandler implements OnContactPickedListener {
    public final AVConferenceCallActivity activity;

    public GroupMemberPickHandler(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContactPicked(List contactList, List contactNameList) {

        if (contactList != null && contactList.size() > 0) {
            // The raw list is cast to List<String>, so each element must be a number string; one
            // command goes out per entry, duplicates included.
            for (String number : (List<String>) contactList) {
                activity.sendGroupCommand("addgroupmember", activity.groupId, number);
            }
        } else {
            AppLogger.showMessage("no contacts selected");
        }
    }
}
