package server;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in server: the datagram coding of the signalling channel, the Java twin of the encode and
 * decode functions of the native stand-in stubs/native/revecoder/revecoder.c (REVECoder). Each
 * byte is mixed with a xorshift stream seeded from the operator code, so coding twice with the
 * same key gives the bytes back; the length never changes.
 */
public final class PacketCoder {

    /** The salt of data packets (isAckKey false), as in revecoder.c. */
    private static final int SALT_DATA = 0x5245;

    private PacketCoder() {
    }

    /**
     * Codes (or decodes, the same operation) length bytes of data from offset under the key.
     */
    public static byte[] code(byte[] data, int offset, int length, String key) {
        byte[] keyBytes = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        int state = seed(keyBytes, SALT_DATA);
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            state ^= state << 13;
            state ^= state >>> 17;
            state ^= state << 5;
            out[i] = (byte) (data[offset + i] ^ (state >>> 24));
        }
        return out;
    }

    /** FNV-1a over the key, started from the salt and closed with the key's length. */
    private static int seed(byte[] key, int salt) {
        int hash = 0x811c9dc5 ^ salt;
        for (byte b : key) {
            hash ^= b & 0xff;
            hash *= 16777619;
        }
        hash ^= key.length;
        hash *= 16777619;
        return hash != 0 ? hash : 0x9e3779b9;
    }
}
