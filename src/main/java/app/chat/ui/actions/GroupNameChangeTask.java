/*
 * Announces a group rename by looking up the group by the activity's groupId and sending a
 * CHANGE_GROUP_NAME intent whose content carries the current name and the new one.
 */
package app.chat.ui.actions;

import com.elvalio.itelmobiledialer.ims.GroupChatCreationActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.IntentUtil;

import app.chat.media.AppUtils;
import app.util.text.TextHelper;

public final class GroupNameChangeTask implements Runnable {
    public final GroupChatCreationActivity activity;
    public final String groupName;

    @Override
    public final void run() {
        Group group = AppUtils.getGroupById(activity.groupId);
        // The payload is built from group.name, which is read before any rename, then the fixed
        // separator token, then the new name; any receiver that splits it must use the same token.
        String content = TextHelper.appendThreeStrings(new StringBuilder(), group.name, "_:::*:::_", groupName);
        AppIconNotification.sendIntent(IntentUtil.IntentType.CHANGE_GROUP_NAME, activity.groupId, content);
    }

    public GroupNameChangeTask(GroupChatCreationActivity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }
}
