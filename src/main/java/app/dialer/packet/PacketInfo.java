package app.dialer.packet;

import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

/**
 * Holds metadata and payload details of a packet.
 */

public class PacketInfo {
    public String destinationAddress;
    public String sessionId;
    public String callId;                // Call identifier
    public String codec;
    public String sourceAddress;
    public boolean encrypted;            // Whether payload is encrypted
    public ByteArray payload;            // Data payload of the packet
    public long timestamp;               // Timestamp of the packet
    public int sequence = 0;             // Sequence number
    /**
     * length is set on its own, separately from payload. Nothing here keeps the two in step.
     */
    public int length;
}
