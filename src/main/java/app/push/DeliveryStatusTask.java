/*
 * Updates one message's delivery status to the fixed value 404 through MessageRepo when run; it
 * holds only the two identifiers it was built with.
 */
package app.push;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.dialer.packet.PacketInfo;

public final class DeliveryStatusTask implements Runnable {
    public final PacketInfo lastPacket;
    public final String receiptMessageId;

    public DeliveryStatusTask(PacketInfo lastPacket, String receiptMessageId) {
        this.lastPacket = lastPacket;
        this.receiptMessageId = receiptMessageId;
    }

    @Override public final void run() {
        // Uses the packet's session id when a packet is given, otherwise the receipt message id.
        MessageRepo.get().updateMessageDeliveryStatus(
                lastPacket != null ? lastPacket.sessionId : receiptMessageId,
                404);
    }
}
