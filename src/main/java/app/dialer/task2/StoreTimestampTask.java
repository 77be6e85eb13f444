/*
 * Runs as a Runnable on whatever executes it. It first settles the call ID, preferring the one the
 * database has stored for the timestamp. It then stores the payload in MessageManager's multi-part
 * store under that ID and records the same ID, a direction of 0 and a status in the
 * MessageDetails. The callIds array and the details object are shared with the caller, so the
 * caller sees these writes.
 */
package app.dialer.task2;

import com.elvalio.itelmobiledialer.sdkdb.SDKDatabase;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * Looks up the local call ID stored for the timestamp, puts the part into
 * the multi-part message store and updates the message details.
 */
public final class StoreTimestampTask implements Runnable {

    private final MessageManager handler;
    private final long timestamp;
    /**
     * Only element 0 is read and written, so the array must have at least one element.
     */
    private final String[] callIds;
    private final int messageType;
    private final ByteArray payload;
    private final int partCount;
    private final MessageDetails details;
    private final AtomicBoolean cancelled;

    public StoreTimestampTask(MessageManager paramMessageManager, long paramLong, String[] paramArrayOfString, int paramInt1, ByteArray paramByteArray, int paramInt2, MessageDetails paramMessageDetails, AtomicBoolean paramAtomicBoolean) {
        this.handler = paramMessageManager;
        this.timestamp = paramLong;
        this.callIds = paramArrayOfString;
        this.messageType = paramInt1;
        this.payload = paramByteArray;
        this.partCount = paramInt2;
        this.details = paramMessageDetails;
        this.cancelled = paramAtomicBoolean;
    }

    public final void run() {
        MessageManager messageManager = this.handler;
        long l = this.timestamp;
        String[] arrayOfString = this.callIds;
        int i = this.messageType;
        ByteArray byteArray = this.payload;
        int j = this.partCount;
        MessageDetails messageDetails = this.details;
        AtomicBoolean atomicBoolean = this.cancelled;
        Objects.requireNonNull(messageManager);
        // When the database has no ID for the timestamp, the caller's callIds[0] is kept
        // unchanged.
        if (SDKDatabase.getInstance().messageHistoryDao().getlocalCallIDFromTimeStamp(l) != null)
            arrayOfString[0] = SDKDatabase.getInstance().messageHistoryDao().getlocalCallIDFromTimeStamp(l);
        // This must follow the lookup so that the store and the details get the same call ID.
        messageManager.multiPartMessages.put(l, i, byteArray, arrayOfString[0], j);
        Timber.i("ts: " + l + " " + byteArray + " " + j, new Object[0]);
        messageDetails.setLocalCallId(arrayOfString[0]);
        messageDetails.setDirection(0);
        // Reads the flag at this moment: 1 if it is set, otherwise 0.
        messageDetails.setStatus(atomicBoolean.get() ? 1 : 0);
    }
}
