package app.dialer.model;

public class CallRecord {

    public String callId;              // Identifier for the call
    public String phoneNumber;         // Phone number involved in the call
    public String contactName;
    public String note;                // Optional note attached to the call
    public boolean outgoing;
    public boolean connected;          // Indicates if the call was connected
    public short state;                // Call state
    public long startTime;             // Timestamp when the call started
    public long endTime;               // Timestamp when the call ended
    public long duration;              // Duration of the call
    public double volume;

    /**
     * note starts as an empty string rather than null. The other String fields stay null until
     * they are assigned.
     */
    public CallRecord() {
        state = 0;
        endTime = 0L;
        duration = 0L;
        connected = false;
        note = "";
    }
}
