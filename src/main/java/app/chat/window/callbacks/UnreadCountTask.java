package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class UnreadCountTask implements Runnable {
    public final ChatWindowActivity activity;

    public UnreadCountTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isGroup) {
            if (activity.isEncrypted) {
                MessageRepo.get().getUnreadEncryptedGroupCount(activity.chatId);
                MessageRepo.get().clearUnreadEncryptedGroupCount(activity.chatId);
            } else {
                MessageRepo.get().getUnreadNormalGroupCount(activity.chatId);
                MessageRepo.get().clearUnreadNormalGroupCount(activity.chatId);
            }
        } else if (activity.isEncrypted) {
            MessageRepo.get().getUnreadEncryptedIMCount(activity.chatId);
            MessageRepo.get().clearUnreadEncryptedIMCount(activity.chatId);
        } else {
            MessageRepo.get().getUnreadNormalIMCount(activity.chatId);
            MessageRepo.get().clearUnreadNormalIMCount(activity.chatId);
        }
    }
}
