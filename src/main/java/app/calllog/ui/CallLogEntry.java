/*
 * Plain data holder for one call log record, with public mutable fields and no behavior. The
 * day-flag mappers read its date and pass the entry to CallLogItem.fromCallLog.
 */
package app.calllog.ui;

import java.util.Date;

public class CallLogEntry {
    public String callId;
    public String name;
    public String number;
    public int callType;
    public Date date;
    public boolean read;
    public long duration;
    public int count;
    public float rate;
    public String imagePath;
    public String contactName;
    public String subject;
    public boolean blocked;
    public String status;
    public String processedNumber;
    public String emailId;
    public boolean isBlocked;
    public int type;
    public String recordFilePath;
    public float callRate;
    public boolean isVideoCall;
    public String groupId;
    public String displayName;
}
