/*
 * Converts between 64-bit NTP timestamps and Java millisecond times. The timestamps are stored
 * big-endian in byte arrays as 32-bit seconds followed by a 32-bit fraction, so each timestamp
 * call needs eight bytes from offset.
 */
package app.dialer.ui;

public class NtpTimestamp {
    public long refTime;
    public long origTime;
    public long xmitTime;

    // Reads a big-endian unsigned 32-bit value
    public final long readUInt32(byte[] buffer, int offset) {
        int b0 = buffer[offset];
        int b1 = buffer[(offset + 1)];
        int b2 = buffer[(offset + 2)];
        int b3 = buffer[(offset + 3)];
        // Restores the unsigned value of a sign-extended byte: 0xF0 reads as -16, and 128 + (-16 &
        // 0x7F) = 128 + 112 = 240.
        if ((b0 & 0x80) == 128) {
            b0 = 128 + (b0 & 0x7F);
        }
        if ((b1 & 0x80) == 128) {
            b1 = 128 + (b1 & 0x7F);
        }
        if ((b2 & 0x80) == 128) {
            b2 = 128 + (b2 & 0x7F);
        }
        if ((b3 & 0x80) == 128) {
            b3 = 128 + (b3 & 0x7F);
        }
        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + b3;
    }

    // 2208988800 is the number of seconds between the NTP epoch (1900) and the Unix epoch (1970)
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUInt32(buffer, offset);
        long fraction = readUInt32(buffer, offset + 4);
        // The fraction counts units of 1/2^32 second, so 0x80000000 * 1000 / 4294967296 gives 500
        // ms.
        return (seconds - 2208988800L) * 1000L + fraction * 1000L / 4294967296L;
    }

    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        // The millisecond remainder is scaled by 2^32, and dividing by 1000 below yields the
        // 32-bit fraction. For example, 1500 ms gives 500 * 2^32 / 1000 = 2^31, written as 0x80
        // 0x00 0x00.
        long fraction = (time - seconds * 1000L) * 4294967296L;
        int index = offset;
        buffer[index++] = ((byte) (int) ((seconds + 2208988800L) >> 24));
        buffer[index++] = ((byte) (int) ((seconds + 2208988800L) >> 16));
        buffer[index++] = ((byte) (int) ((seconds + 2208988800L) >> 8));
        buffer[index++] = ((byte) (int) ((seconds + 2208988800L) >> 0));
        buffer[index++] = ((byte) (int) (fraction / 1000L >> 24));
        buffer[index++] = ((byte) (int) (fraction / 1000L >> 16));
        buffer[index++] = ((byte) (int) (fraction / 1000L >> 8));
        buffer[index] = ((byte) (int) (Math.random() * 255.0D));
    }
}
