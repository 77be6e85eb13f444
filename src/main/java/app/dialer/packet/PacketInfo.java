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
    /**
     * A file message to send again (DialerService.sendFileMessage): the peer or group id, the local
     * file, whether it goes to a group, the edit count of a resend (0 = first send), the quoted
     * message of a reply and how often its upload was retried.
     */
    public String recipient;
    public String filePath;
    public boolean isGroup;
    public int sendFlag;
    public ByteArray quotePreview;
    public String quoteFromUser;
    public String quoteCallId;
    public int retryCount;
}
