/*
 * Runnable that checks SMSRepo for the group message of a request ID. If it is not yet successful,
 * the task sets that request's delivery status to 1 and asks the signalling provider to send
 * pending SMS; otherwise it only logs.
 */
package app.sms.queue;

import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.repo.SMSRepo;

public final class GroupSendTask implements Runnable {
    public final SmsProvider provider;
    public final String requestId;

    public GroupSendTask(SmsProvider provider, String requestId) {
        this.provider = provider;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        if (!SMSRepo.get().isGroupMessageSuccessful(requestId)) {
            SMSRepo.get().updateSMSDeliveryStatusByRequestId(requestId, 1);
            provider.provider.sendPendingSms();
        } else {
            Log.e("sms", " already added.No need to send");
        }
    }
}
