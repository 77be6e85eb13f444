/*
 * Records a delivery receipt from one peer for the message with the given call ID. It does so only
 * when that message exists in the repository and its deliveryStatus is not 3210.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageStatusRepo;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class MarkDeliveredTask implements Runnable {
    public final String callId;
    public final String peer;
    public final long timestamp;

	public MarkDeliveredTask(String callId, String peer, long timestamp) {
        this.callId = callId;
        this.peer = peer;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        String baseUrl = DialerService.baseUrl;
        Message messageByCallId = MessageRepo.get().getMessageByCallId(callId);
        // If the message is missing, the receipt is dropped with no write.
        if (messageByCallId != null && messageByCallId.deliveryStatus != 3210) {
            MessageStatusRepo.get().delivered(callId, peer, timestamp);
        }
    }
}
