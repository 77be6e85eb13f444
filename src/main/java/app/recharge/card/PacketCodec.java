/*
 * Encodes and decodes the big-endian packets used by CardPaymentClient. A packet starts with a
 * 2-byte id and a 2-byte total length that counts this 4-byte header. Fields follow, each made of
 * a 2-byte id, a 2-byte length and raw bytes.
 */
package app.recharge.card;

public class PacketCodec {

    /**
     * Appends a field at the offset stored in the header and updates that stored length, so
     * writeHeader must run first. Each char keeps only its low byte. Example: after writeHeader(p,
     * 267) the bytes are 01 0B 00 04; writeString(801, "ab", p) then adds 03 21 00 02 61 62 and
     * returns 10.
     */
    public static int writeString(int id, String data, byte[] packet) {
        int curr = readShort(packet, 2);

        int i;
        int dataLen = data.length();
        packet[curr++] = (byte)(id >> 8 & 255);
        i = curr + 1;
        packet[curr] = (byte)(id & 255);
        curr = i + 1;
        packet[i] = (byte)(dataLen >> 8 & 255);
        packet[curr++] = (byte)(dataLen & 255);

        for (i = 0; i < dataLen; ++i) {
            packet[curr++] = (byte) data.charAt(i);
        }

        packet[2] = (byte)(curr >> 8 & 255);
        packet[3] = (byte)(curr & 255);
        return curr;
    }

    public static int writeHeader(byte[] packet, int id) {
        packet[0] = (byte)(id >> 8 & 255);
        packet[1] = (byte)(id & 255);
        packet[2] = 0;
        packet[3] = 4;
        return 4;
    }

    /**
     * Returns an unsigned value from 0 to 65535. The masks stop negative bytes from being
     * sign-extended.
     */
    public static int readShort(byte[] packet, int index) {
        return packet[index] << 8 & '\uff00' | packet[index + 1] & 255;
    }
}
