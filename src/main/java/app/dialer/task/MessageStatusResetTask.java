package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

/**
 * Marks messages that are still downloading, or uploading without a reply,
 * as failed.
 */
public final class MessageStatusResetTask implements Runnable {

    /**
     * Holds no state, so this one shared instance can be posted any number of times.
     */
    public static final MessageStatusResetTask INSTANCE = new MessageStatusResetTask();

    @Override
    public void run() {
        MessageRepo.get().updateReceivingDownloadingMessageDeliveryStatusToFailed();
        MessageRepo.get().updateNoReplyUploadingMessageDeliveryStatusToFailed();
    }
}
