/*
 * Writes outgoing signalling packets into a byte array supplied by the caller and returns the
 * number of bytes written, which senders use as the DatagramPacket length. Every packet has the
 * same four header bytes and a tag-1 field holding the current account's username. The plain
 * builders then add one id field. The signed builders add a sender-id field and a digest field
 * before that id field. The final tag is 160 for start packets and 63 for end packets, the same
 * values PacketRouter parses as the session id and the end id.
 */
package e2e.signal;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.util.HexDigest;

public final class PacketBuilder {
    /**
     * Every sender reads serverAddress and calls sendPacket through this field, so it must be
     * assigned before any packet is sent.
     */
    public static SIPProvider provider;

    // Bytes 2-3 of the header carry the total packet length, written last.
    // Each field is written as a 2-byte tag, a 2-byte length and the value.
    public static int buildStartPacket(byte[] buffer, String id) {
        // Bytes 4-7 are the tag-1 header of the local-id field: tag bytes 0 and 1, then a zero
        // high length byte and the id length.
        int i;
        buffer[0] = (byte) 0;
        buffer[1] = (byte) 110;
        buffer[4] = (byte) 0;
        buffer[5] = (byte) 1;
        byte[] bytes = getLocalId().getBytes();
        buffer[6] = (byte) 0;
        buffer[7] = (byte) bytes.length;
        int i2 = 8;
        for (byte b : bytes) {
            buffer[i2] = b;
            i2++;
        }
        // Tag bytes 0 and -96 form unsigned 0x00A0, which is 160. PacketRouter reads a field with
        // that tag as the session id.
        int i3 = i2 + 1;
        buffer[i2] = (byte) 0;
        int i4 = i3 + 1;
        buffer[i3] = (byte) -96;
        bytes = id.getBytes();
        int i5 = i4 + 1;
        buffer[i4] = (byte) 0;
        i4 = i5 + 1;
        buffer[i5] = (byte) bytes.length;
        for (byte b2 : bytes) {
            buffer[i4] = b2;
            i4++;
        }
        i = i4;
        // Example: a 5-byte local id and an 8-byte id give value bytes 8-12, a tag header at 13-16
        // and id bytes 17-24, so i is 25 and bytes 2-3 become 0 and 25.
        buffer[2] = (byte) ((i >> 8) & 255);
        buffer[3] = (byte) i;
        return i;
    }


    /**
     * Same layout and length as buildStartPacket, except the id field uses tag bytes 0 and 63,
     * which PacketRouter reads as destId2.
     */
    public static int buildEndPacket(byte[] buffer, String id) {
        int i;
        buffer[0] = (byte) 0;
        buffer[1] = (byte) 110;
        buffer[4] = (byte) 0;
        buffer[5] = (byte) 1;

        byte[] bytes = getLocalId().getBytes();
        buffer[6] = (byte) 0;
        buffer[7] = (byte) bytes.length;
        int i2 = 8;
        for (byte b : bytes) {
            buffer[i2] = b;
            i2++;
        }
        int i3 = i2 + 1;
        buffer[i2] = (byte) 0;
        int i4 = i3 + 1;
        buffer[i3] = (byte) 63;
        bytes = id.getBytes();
        int i5 = i4 + 1;
        buffer[i4] = (byte) 0;
        i4 = i5 + 1;
        buffer[i5] = (byte) bytes.length;
        for (byte b2 : bytes) {
            buffer[i4] = b2;
            i4++;
        }
        i = i4;
        buffer[2] = (byte) ((i >> 8) & 255);
        buffer[3] = (byte) i;
        return i;
    }

    /**
     * Fields in order: tag 1 with the local id, tag 5 with senderId, tag 2 with the digest, and
     * tag 160 with targetId. Each field adds four header bytes plus its value length to the
     * returned total.
     */
    public static int buildSignedStartPacket(byte[] buffer, String senderId, String targetId) {
        int i;
        buffer[0] = (byte) 0;
        buffer[1] = (byte) 110;
        buffer[4] = (byte) 0;
        buffer[5] = (byte) 1;

        byte[] bytes = getLocalId().getBytes();
        buffer[6] = (byte) 0;
        buffer[7] = (byte) bytes.length;
        int i2 = 8;
        for (byte b : bytes) {
            buffer[i2] = b;
            i2++;
        }
        int i3 = i2 + 1;
        buffer[i2] = (byte) 0;
        int i4 = i3 + 1;
        buffer[i3] = (byte) 5;
        bytes = senderId.getBytes();
        int i5 = i4 + 1;
        buffer[i4] = (byte) 0;
        i4 = i5 + 1;
        buffer[i5] = (byte) bytes.length;
        for (byte b2 : bytes) {
            buffer[i4] = b2;
            i4++;
        }
        // Tag 2 marks the digest field. PacketRouter has no branch for tag 2, so a receiver using
        // it skips this field by its length.
        i = i4 + 1;
        buffer[i4] = (byte) 0;
        i2 = i + 1;
        buffer[i] = (byte) 2;

        // Digest over sender id, local id and the account password
        ByteArray digest = new ByteArray(100);
        ByteArray digestInput = new ByteArray(100);
        // SIPProvider.current.dialerCallback must be a DialerAccountHolder. Any other type throws
        // ClassCastException, and the caller's catch receives it.
        digestInput.append(senderId).append(getLocalId()).append(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().password);
        HexDigest.digestInto(digest, digestInput);
        bytes = digest.getBytes();
        i = i2 + 1;
        buffer[i2] = (byte) 0;
        i2 = i + 1;
        buffer[i] = (byte) bytes.length;
        for (byte b3 : bytes) {
            buffer[i2] = b3;
            i2++;
        }
        i4 = i2 + 1;
        buffer[i2] = (byte) 0;
        i3 = i4 + 1;
        buffer[i4] = (byte) -96;
        byte[] bytes2 = targetId.getBytes();
        i = i3 + 1;
        buffer[i3] = (byte) 0;
        i2 = i + 1;
        buffer[i] = (byte) bytes2.length;
        for (byte b4 : bytes2) {
            buffer[i2] = b4;
            i2++;
        }
        // At this point i2 is the offset just past the last byte, so it is both the total length
        // and the return value.
        buffer[2] = (byte) ((i2 >> 8) & 255);
        buffer[3] = (byte) i2;
        return i2;
    }

    /**
     * Identical to buildSignedStartPacket, except the last field uses tag 63 instead of 160.
     */
    public static int buildSignedEndPacket(byte[] buffer, String senderId, String targetId) {
        int i;
        buffer[0] = (byte) 0;
        buffer[1] = (byte) 110;
        buffer[4] = (byte) 0;
        buffer[5] = (byte) 1;

        byte[] bytes = getLocalId().getBytes();
        buffer[6] = (byte) 0;
        buffer[7] = (byte) bytes.length;
        int i2 = 8;

        for (byte b : bytes) {
            buffer[i2] = b;
            i2++;
        }
        int i3 = i2 + 1;
        buffer[i2] = (byte) 0;
        int i4 = i3 + 1;
        buffer[i3] = (byte) 5;
        bytes = senderId.getBytes();
        int i5 = i4 + 1;
        buffer[i4] = (byte) 0;
        i4 = i5 + 1;
        buffer[i5] = (byte) bytes.length;
        for (byte b2 : bytes) {
            buffer[i4] = b2;
            i4++;
        }
        i = i4 + 1;
        buffer[i4] = (byte) 0;
        i2 = i + 1;
        buffer[i] = (byte) 2;

        // Digest over sender id, local id and the account password
        ByteArray digest = new ByteArray(100);
        ByteArray digestInput = new ByteArray(100);
        digestInput.append(senderId).append(getLocalId()).append(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().password);
        HexDigest.digestInto(digest, digestInput);
        bytes = digest.getBytes();
        i = i2 + 1;
        buffer[i2] = (byte) 0;
        i2 = i + 1;
        buffer[i] = (byte) bytes.length;

        for (byte b3 : bytes) {
            buffer[i2] = b3;
            i2++;
        }
        i4 = i2 + 1;
        buffer[i2] = (byte) 0;
        i3 = i4 + 1;
        buffer[i4] = (byte) 63;
        byte[] bytes2 = targetId.getBytes();
        i = i3 + 1;
        buffer[i3] = (byte) 0;
        i2 = i + 1;
        buffer[i] = (byte) bytes2.length;

        for (byte b4 : bytes2) {
            buffer[i2] = b4;
            i2++;
        }
        buffer[2] = (byte) ((i2 >> 8) & 255);
        buffer[3] = (byte) i2;
        return i2;
    }

    /**
     * Plain builders call this once and signed builders call it twice, once for the field and once
     * for the digest input. Each call reads the current account's username again.
     */
    public static String getLocalId() {
        return ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username;
    }
}
