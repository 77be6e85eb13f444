/*
 * Runnable that calls MessageRepo's deleteMessageByGroupId for the activity's group, reading
 * groupId at run time. ClearGroupChatTask calls clearGroupChatByGroupId instead.
 */
package chat.group.dialogs;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class DeleteGroupMessagesTask implements Runnable {
    public final GroupDetailsActivity activity;

    public DeleteGroupMessagesTask(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void run() {
        MessageRepo.get().deleteMessageByGroupId(this.activity.groupId);
    }
}
