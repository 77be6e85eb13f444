/*
 * Runnable singleton that clears the chat of every group id the message repository reports as
 * having active group messages, one group at a time.
 */
package app.account;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class ClearGroupChatsTask implements Runnable {
    public static final ClearGroupChatsTask INSTANCE = new ClearGroupChatsTask();

    public final void run() {
        for (String groupId : MessageRepo.get().allActiveGroupMessageGroupId()) {
            MessageRepo.get().clearGroupChatByGroupId(groupId);
        }

    }

}
