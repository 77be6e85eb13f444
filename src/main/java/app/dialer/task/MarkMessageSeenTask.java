/*
 * Marks the stored message with the given call ID as seen and saves it. It does nothing when the
 * message is missing or already has the Seen value.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;

import h.c0.e.q.f.burntimer.BurnManager;

public final class MarkMessageSeenTask implements Runnable {
    public final String callId;

    public MarkMessageSeenTask(String callId) {
        this.callId = callId;
    }

    @Override
    public final void run() {
        String baseUrl = DialerService.baseUrl;
        Message messageByCallId = MessageRepo.get().getMessageByCallId(callId);
        if (messageByCallId != null) {
            if (messageByCallId.deliveryStatus != MessageDeliveryStatus.Seen.getValue()) {
                messageByCallId.deliveryStatus = MessageDeliveryStatus.Seen.getValue();
                messageByCallId.futureSendTime = 0;
                long j = messageByCallId.burnTimerMillis;
                // A burn timer starts only once. With burnTimerMillis 5000 and no scheduled stamp,
                // the stamp becomes now plus 5000 and BurnManager schedules it; an existing
                // positive stamp is kept.
                if (j > 0 && messageByCallId.burnScheduledTimeStamp <= 0) {
                    messageByCallId.burnScheduledTimeStamp = System.currentTimeMillis() + j;
                    BurnManager.getInstance().scheduleBurn(messageByCallId);
                }
                // Since deliveryStatus was just set to the Seen value, notification is cleared
                // only if that value equals 3210.
                if (messageByCallId.deliveryStatus == 3210) {
                    messageByCallId.notification = 0;
                }
                MessageRepo.get().updateMessage(messageByCallId);
            }
        }
    }
}
