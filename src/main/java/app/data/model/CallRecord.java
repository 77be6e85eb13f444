/*
 * A flat call-log model, filled from the dialer's CallRecord by fromRecord, which maps source
 * fields onto targets with different names.
 */
package app.data.model;

public class CallRecord {

    public long timestamp;
    public String number;
    public String displayName;
    public String status;
    public String groupId;
    public int direction = 0;
    public short type = 0;
    public String callId;
    public int flags = 0;
    public double duration;
    public boolean isEncrypted;

    /**
     * Several values are relabelled: endTime becomes direction and duration becomes flags through
     * int casts, and volume becomes duration. groupId is always null.
     */
    public static CallRecord fromRecord(app.dialer.model.CallRecord r) {

        CallRecord m = new CallRecord();

        m.timestamp = r.startTime;
        m.number = r.phoneNumber;
        m.displayName = r.contactName;
        m.status = r.note;
        m.direction = (int) r.endTime;
        m.duration = r.volume;
        m.flags = (int) r.duration;
        m.type = r.state;
        m.isEncrypted = r.outgoing;
        m.groupId = null;
        m.callId = r.callId;

        return m;
    }
}
