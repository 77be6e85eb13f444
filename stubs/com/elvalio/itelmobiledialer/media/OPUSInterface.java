package com.elvalio.itelmobiledialer.media;

/**
 * Stand-in for the native Opus codec behind OPUSInterface (payload 120), which no served package
 * provides. It codes the samples at the rate they are recorded and played (no resampling) in its
 * own plain packet format, which only this class's decode undoes: the sample count (2 bytes,
 * little-endian), then one G.711 mu-law byte a sample. There is no redundancy in a packet, so
 * decodeFec conceals the packet lost before this one with the last decoded samples at half their
 * level instead of recovering it.
 */
public class OPUSInterface {
    public static final int HEADER_BYTES = 2;
    public static final int BIAS = 0x84;
    public static final int CLIP = 32635;

    public final int sampleRate;
    public final int channels;
    public final int framesPerPacket;
    public short[] lastDecoded = new short[0];
    public boolean released;

    public OPUSInterface(int sampleRate, int channels, int framesPerPacket) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.framesPerPacket = framesPerPacket;
    }

    /** Encodes the first length samples of pcm into out and returns the packet length, 0 after release. */
    public synchronized int encode(short[] pcm, int length, byte[] out) {
        int count = Math.min(length, Math.min(pcm.length, Math.min(0xFFFF, out.length - HEADER_BYTES)));
        if (released || count <= 0) {
            return 0;
        }
        out[0] = (byte) (count & 0xFF);
        out[1] = (byte) (count >> 8 & 0xFF);
        for (int i = 0; i < count; i++) {
            out[HEADER_BYTES + i] = linearToMuLaw(pcm[i]);
        }
        return HEADER_BYTES + count;
    }

    /**
     * Decodes the packet of length bytes at offset into pcm and returns the number of samples, at
     * most maxSamples and the room in pcm; 0 for a packet that is not of this format.
     */
    public synchronized int decode(byte[] in, int offset, int length, short[] pcm, int maxSamples) {
        int count = packetSamples(in, offset, length, pcm, maxSamples);
        for (int i = 0; i < count; i++) {
            pcm[i] = muLawToLinear(in[offset + HEADER_BYTES + i]);
        }
        if (count > 0) {
            lastDecoded = new short[count];
            System.arraycopy(pcm, 0, lastDecoded, 0, count);
        }
        return count;
    }

    /**
     * Fills pcm for the packet lost just before this one, as long as this one: the last decoded
     * samples at half their level (silence where there are none). Returns the number of samples.
     */
    public synchronized int decodeFec(byte[] in, int offset, int length, short[] pcm, int maxSamples) {
        int count = packetSamples(in, offset, length, pcm, maxSamples);
        for (int i = 0; i < count; i++) {
            pcm[i] = lastDecoded.length == 0 ? 0 : (short) (lastDecoded[i % lastDecoded.length] / 2);
        }
        return count;
    }

    public synchronized void release() {
        released = true;
        lastDecoded = new short[0];
    }

    /** The sample count of a well-formed packet, cut to what the caller takes; else 0. */
    public static int packetSamples(byte[] in, int offset, int length, short[] pcm, int maxSamples) {
        if (length < HEADER_BYTES || offset < 0 || offset + length > in.length) {
            return 0;
        }
        int count = (in[offset] & 0xFF) | (in[offset + 1] & 0xFF) << 8;
        if (count != length - HEADER_BYTES) {
            return 0;
        }
        return Math.min(count, Math.min(maxSamples, pcm.length));
    }

    /** G.711 mu-law: sign, 3-bit segment and 4-bit mantissa of the biased magnitude, inverted. */
    public static byte linearToMuLaw(short sample) {
        int value = sample;
        int sign = value < 0 ? 0x80 : 0;
        if (value < 0) {
            value = -value;
        }
        value = Math.min(value, CLIP) + BIAS;
        int segment = 7;
        for (int mask = 0x4000; (value & mask) == 0 && segment > 0; mask >>= 1) {
            segment--;
        }
        int mantissa = value >> (segment + 3) & 0x0F;
        return (byte) ~(sign | segment << 4 | mantissa);
    }

    public static short muLawToLinear(byte coded) {
        int value = ~coded & 0xFF;
        int segment = value >> 4 & 0x07;
        int magnitude = (((value & 0x0F) << 3) + BIAS << segment) - BIAS;
        return (short) ((value & 0x80) != 0 ? -magnitude : magnitude);
    }
}
