/*
 * A mutable record of one message's details, filled through simple setters. StoreTimestampTask
 * sets the local call ID, direction and status on it.
 */
package app.dialer.task2;

/**
 * Holds details of a message such as remote ID, local call ID, MIME type,
 * timestamp, file path, status and multi-part details.
 */
public class MessageDetails {

    /**
     * Status and direction start at 0. StoreTimestampTask sets direction to 0 and status to 1 or 0
     * from its flag.
     */
    public int status = 0;
    public int direction = 0;
    /**
     * Both part values stay 0 until they are set, and partNumber is not checked against partCount.
     */
    public int partCount;
    public int partNumber;

    /**
     * Text has no setter and is written directly.
     */
    public String text;
    public String phoneNumber;

    public String remoteId;
    public String localCallId;
    public String mimeType;
    public String filePath;

    public long timestamp;

    public void setRemoteId(String paramString) {
        this.remoteId = paramString;
    }

    public void setLocalCallId(String paramString) {
        this.localCallId = paramString;
    }

    public void setMimeType(String paramString) {
        this.mimeType = paramString;
    }

    public void setTimestamp(long paramLong) {
        this.timestamp = paramLong;
    }

    public void setFilePath(String paramString) {
        this.filePath = paramString;
    }

    public void setStatus(int paramInt) {
        this.status = paramInt;
    }

    public void setDirection(int paramInt) {
        this.direction = paramInt;
    }

    public void setPartCount(int paramInt) {
        this.partCount = paramInt;
    }

    public void setPhoneNumber(String paramString) {
        this.phoneNumber = paramString;
    }

    public void setPartNumber(int paramInt) {
        this.partNumber = paramInt;
    }
}
