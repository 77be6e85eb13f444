/*
 * Clears one unread counter for the conversation given by receiver.target. The counter is chosen
 * by two flags: receiver.isGroupChat picks group or direct chat, and unreadType picks encrypted or
 * normal. Those four combinations map to four MessageRepo calls.
 */
package app.notification.message;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.notification.notification_intent_receiver.MessageNotificationIntentReceiver;

public final class ClearUnreadCountRunnable implements Runnable {
    public final MessageNotificationIntentReceiver receiver;
    public final int unreadType;

    @Override
    public final void run() {
        // Type 1 is the encrypted unread count, anything else the normal one
        if (receiver.isGroupChat) {
            if (unreadType == 1) {
                MessageRepo.get().clearUnreadEncryptedGroupCount(receiver.target);
            } else {
                MessageRepo.get().clearUnreadNormalGroupCount(receiver.target);
            }
        } else if (unreadType == 1) {
            MessageRepo.get().clearUnreadEncryptedIMCount(receiver.target);
        } else {
            MessageRepo.get().clearUnreadNormalIMCount(receiver.target);
        }
    }

    public ClearUnreadCountRunnable(MessageNotificationIntentReceiver receiver, int unreadType) {
        this.receiver = receiver;
        this.unreadType = unreadType;
    }
}
