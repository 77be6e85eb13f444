/*
 * A Runnable that, when run, asks MessageRepo to delete the messages of one chat, keyed by the
 * item's number or group id and its encrypted flag.
 */
package app.chat.actions;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

final class DeleteMessageTask implements Runnable {
    private final ChatListItem item;

    DeleteMessageTask(ChatListItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        MessageRepo.get().deleteMessageByNumber(item.numberOrGroupId, item.encrypted);
    }
}
