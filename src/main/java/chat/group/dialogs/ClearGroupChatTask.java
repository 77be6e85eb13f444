/*
 * Runnable that clears the chat of the activity's group through MessageRepo. groupId is read when
 * the task runs, not when it is built.
 */
package chat.group.dialogs;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class ClearGroupChatTask implements Runnable {
    public final GroupDetailsActivity activity;

    public ClearGroupChatTask(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void run() {
        MessageRepo.get().clearGroupChatByGroupId(this.activity.groupId);
    }
}
