/*
 * Applies a delivery status to the message with a given call id and queues the save through
 * Executor with MessageSaveTask; an unknown call id does nothing.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;

import h.c0.e.q.f.burntimer.BurnManager;

public final class MessageStatusTask implements Runnable {
    public final String callId;
    public final MessageDeliveryStatus status;

    @Override
    public final void run() {
        Message message = MessageRepo.get().getMessageByCallId(callId);
        if (message != null) {
            message.deliveryStatus = status.getValue();
            if (status == MessageDeliveryStatus.Successful) {
                message.futureSendTime = 0;
                long burnTimerMillis = message.burnTimerMillis;
                // Scheduled only once: with burnTimerMillis 30000, the first Successful update at
                // time T sets T+30000, and later updates see a positive stamp and skip.
                if (burnTimerMillis > 0 && message.burnScheduledTimeStamp <= 0) {
                    message.burnScheduledTimeStamp = System.currentTimeMillis() + burnTimerMillis;
                    BurnManager.getInstance().scheduleBurn(message);
                }
            }
            Executor.ex(new MessageSaveTask(message));
        }
    }

    public MessageStatusTask(String callId2, MessageDeliveryStatus status2) {
        this.callId = callId2;
        this.status = status2;
    }
}
