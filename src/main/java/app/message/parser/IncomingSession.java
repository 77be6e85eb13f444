package app.message.parser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State of one multi-packet transfer that IncomingPacketParser reassembles: the account it runs
 * for, the password nonce the server sent, which packets arrived, and the message parts received
 * so far (by call id, and grouped by message).
 */
public class IncomingSession {
    public String nonce;
    public String username;
    public String peer;
    public String device;
    public boolean[] received;
    public int totalPackets;
    public int receivedCount;
    public final HashMap<String, PacketEntry> packetsByCallId = new HashMap<>();
    public final HashMap<String, ArrayList<PacketEntry>> messageParts = new HashMap<>();

    /**
     * One received message part.
     */
    public class PacketEntry {
        public String fromUser;
        public String toUser;
        public String message;
        public long timeStamp;
        public int status;
        public String groupId;
        public String callId;
        public String itelInfo;
        public String tag;
        public int partCount;
        public int partIndex;
        public int editCount;
        public long futureTimeStamp;
    }
}
