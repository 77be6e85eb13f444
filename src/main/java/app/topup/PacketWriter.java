/*
 * Builds one binary request packet in an 8192-byte buffer: a 2-byte command, a 2-byte total length
 * counted from byte 0, then key-length-value fields, all big-endian. writeHeader must run first,
 * because every put reads the current length from bytes 2-3 to find where to append. copyPacket
 * then returns just the used bytes for sending.
 */
package app.topup;

public class PacketWriter {
	public int command;
	/**
	 * Number of fields added by putInt and putString.
	 */
	public int count;
	public byte[] buffer;

	public PacketWriter(int command) {
		this.buffer = new byte[8192];
		this.command = command;
		this.count = 0;
	}

	public static int readPacketLength(byte[] src) {
		int length = readUnsignedShort(src, 2);
		return length;
	}

	/**
	 * The copy includes the 4 header bytes, because the stored length counts them.
	 */
	public static byte[] copyPacket(byte[] src) {
		int length = readUnsignedShort(src, 2);
		byte[] buffer = new byte[length];
		int i;
		for (i = 0; i < length; i++) {
			byte b = src[i];
			buffer[i] = b;
		}
		return buffer;
	}

	public static int readUnsignedShort(byte[] src, int off) {
		int a = src[off] & 0xff;
		int b = src[off + 1] & 0xff;
		return (a << 8) | b;
	}

	/**
	 * Writes the key, a fixed length of 2, then the low 16 bits of value. For example,
	 * putInt(0x0322, 5) appends 03 22 00 02 00 05 and moves the length from 4 to 10, and a value
	 * of 70000 (0x11170) is written as 11 70.
	 */
	public void putInt(int key, int value) {
		int len = readPacketLength(buffer);

		buffer[len++] = (byte) ((key >> 8) & 255);
		buffer[len++] = (byte) (key & 255);

		buffer[len++] = (byte) 0;
		buffer[len++] = (byte) 2;

		buffer[len++] = (byte) ((value >> 8) & 255);
		buffer[len++] = (byte) (value & 255);

		buffer[2] = (byte) ((len >> 8) & 255);
		buffer[3] = (byte) (len & 255);

		count++;
	}

	/**
	 * Skips 2 bytes for the value length, writes each char as its low 8 bits, then fills in that
	 * length. For example, "123" appends the key, 00 03 and 31 32 33, adding 7 to the total
	 * length.
	 */
	public void putString(int key, String value) {
		int len = readPacketLength(buffer);

		buffer[len++] = (byte) ((key >> 8) & 255);
		buffer[len++] = (byte) (key & 255);

		len += 2;

		int i = len;

		int j, ch;

		for (j = 0; j < value.length(); j++) {
			ch = value.charAt(j);
			buffer[len++] = (byte) (ch & 255);
		}

		int l = len - i;

		buffer[i - 2] = (byte) ((l >> 8) & 255);
		buffer[i - 1] = (byte) (l & 255);

		buffer[2] = (byte) ((len >> 8) & 255);
		buffer[3] = (byte) (len & 255);

		count++;
	}

	// Writes the command and an initial packet length of 4 (header only).
	public void writeHeader() {
		buffer[0] = (byte) ((command >> 8) & 255);
		buffer[1] = (byte) (command & 255);
		buffer[2] = 0;
		buffer[3] = 4;
	}
}
