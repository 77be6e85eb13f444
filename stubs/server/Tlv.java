package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server: the binary packets of provisioning and sign-up (SIPProvider, SignUpPacketProcessor).
 * A packet is a 2-byte type, a 2-byte length and attributes of 2-byte type, 2-byte length and value.
 * Reading goes to the end of the datagram (the client's builders fill the length field in
 * several ways); writing sets the length field as the reader of that packet type expects.
 */
public final class Tlv {

    public final int type;
    public final List<int[]> attributes = new ArrayList<>();
    public final List<byte[]> values = new ArrayList<>();

    public Tlv(int type) {
        this.type = type;
    }

    /** Reads a packet; attributes that run past the end are dropped. */
    public static Tlv parse(byte[] data, int length) {
        Tlv packet = new Tlv(((data[0] & 0xff) << 8) | (data[1] & 0xff));
        int pos = 4;
        while (pos + 4 <= length) {
            int attributeType = ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
            int attributeLength = ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
            if (pos + 4 + attributeLength > length) {
                break;
            }
            byte[] value = new byte[attributeLength];
            System.arraycopy(data, pos + 4, value, 0, attributeLength);
            packet.add(attributeType, value);
            pos += 4 + attributeLength;
        }
        return packet;
    }

    public Tlv add(int attributeType, byte[] value) {
        attributes.add(new int[]{attributeType});
        values.add(value);
        return this;
    }

    public Tlv add(int attributeType, String value) {
        return add(attributeType, value.getBytes(StandardCharsets.UTF_8));
    }

    /** A two-byte number, as the status attributes are. */
    public Tlv addShort(int attributeType, int value) {
        return add(attributeType, new byte[]{(byte) (value >> 8), (byte) value});
    }

    public byte[] get(int attributeType) {
        for (int i = attributes.size() - 1; i >= 0; i--) {
            if (attributes.get(i)[0] == attributeType) {
                return values.get(i);
            }
        }
        return null;
    }

    public String getString(int attributeType) {
        byte[] value = get(attributeType);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    /**
     * The packet's bytes. With headerIncluded the length field counts the whole packet (what the
     * sign-up reply parsers read as their end), otherwise only the attributes (provisioning).
     */
    public byte[] toBytes(boolean headerIncluded) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type >> 8);
        out.write(type);
        out.write(0);
        out.write(0);
        for (int i = 0; i < attributes.size(); i++) {
            int attributeType = attributes.get(i)[0];
            byte[] value = values.get(i);
            out.write(attributeType >> 8);
            out.write(attributeType);
            out.write(value.length >> 8);
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        byte[] bytes = out.toByteArray();
        int length = headerIncluded ? bytes.length : bytes.length - 4;
        bytes[2] = (byte) (length >> 8);
        bytes[3] = (byte) length;
        return bytes;
    }
}
