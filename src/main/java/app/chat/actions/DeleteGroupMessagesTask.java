/*
 * Runnable that asks MessageRepo to delete the messages stored under the item's numberOrGroupId;
 * whoever schedules it decides which thread it runs on.
 */
package app.chat.actions;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class DeleteGroupMessagesTask implements Runnable {
    public final /* synthetic */ ChatListItem f$0;

    public /* synthetic */ DeleteGroupMessagesTask(ChatListItem chatListItem) {
        this.f$0 = chatListItem;
    }

    @Override
    public final void run() {
        MessageRepo.get().deleteMessageByGroupId(this.f$0.numberOrGroupId);
    }
}
