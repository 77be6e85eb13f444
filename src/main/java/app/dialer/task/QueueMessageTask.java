/*
 * Moves one incoming message into the message manager's processing path. Its payload, call id,
 * counters, type and status are copied into a new QueueItem, which goes on the manager's incoming
 * queue. A ReceiverThread is started if none is running to take it off. Both the queue and the
 * thread reference belong to the manager and are shared with every task that uses it.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.data.MessageStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageType;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.dialer.task2.MessageManager;

public final class QueueMessageTask implements Runnable {
    public final DialerService.DialerMessageHolder service;
    public final ByteArray byteArray;
    public final String callId;
    public final int index;
    public final int sequenceNumber;
    public final MessageType messageType;
    public final MessageStatus messageStatus;

    public QueueMessageTask(DialerService.DialerMessageHolder service,
                     ByteArray byteArray,
                     String callId,
                     int index,
                     int sequenceNumber,
                     MessageType messageType,
                     MessageStatus messageStatus) {
        this.service = service;
        this.byteArray = byteArray;
        this.callId = callId;
        this.index = index;
        this.sequenceNumber = sequenceNumber;
        this.messageType = messageType;
        this.messageStatus = messageStatus;
    }

    @Override
    public void run() {
        MessageManager manager = service.service.connectionManager;
        // Field names differ between task and item: index goes into count and sequenceNumber
        // into seqno.
        MessageManager.QueueItem item = manager.new QueueItem();
        item.data = byteArray;
        item.callId = callId;
        item.count = index;
        item.seqno = sequenceNumber;
        item.messageType = messageType;
        item.messageStatus = messageStatus;
        // The item is offered before the thread check, so a newly started thread finds it already
        // queued.
        manager.incomingQueue.offer(item);
        // A Thread cannot be restarted once it ends, so a fresh ReceiverThread is built when none
        // exists or the last one has finished.
        if (manager.processorThread == null || !manager.processorThread.isAlive()) {
            manager.processorThread = manager.new ReceiverThread();
            manager.processorThread.start();
        }
    }
}
