package com.elvalio.itelmobiledialer.media;

import java.util.Arrays;

/**
 * Stand-in for the native narrow-band voice codec behind AudioInterface (payload 18, the G.729
 * family of the SDP: one 10-byte frame per 80 samples, 10 ms at 8 kHz), which no served package
 * provides. It keeps the frame sizes the callers count on but its own plain frame format:
 * adaptive delta modulation, one bit a sample (set when the sample lies above the running
 * estimate, which then steps up, else down; the step grows while the bits repeat and shrinks
 * when they alternate). Only this class's decode undoes it. A 2-byte frame (a silence
 * descriptor, which this encoder never sends) decodes to silence. The encoder and the decoder
 * keep separate state, so one instance serves the sending and the playing thread.
 */
public class AudioInterface {
    public static final int FRAME_SAMPLES = 80;
    public static final int FRAME_BYTES = 10;
    public static final int MIN_STEP = 16;
    public static final int MAX_STEP = 2048;

    public static AudioInterface instance;

    public final Delta encoder = new Delta();
    public final Delta decoder = new Delta();

    public static synchronized AudioInterface getInstance() {
        if (instance == null) {
            instance = new AudioInterface();
        }
        return instance;
    }

    /**
     * Encodes 80 samples of pcm into out at outOffset and returns the frame length, 10 (a voice
     * frame).
     */
    public int encode(short[] pcm, byte[] out, int outOffset) {
        synchronized (encoder) {
            for (int i = 0; i < FRAME_BYTES; i++) {
                int bits = 0;
                for (int j = 0; j < 8; j++) {
                    int sample = pcm[i * 8 + j];
                    boolean up = sample >= encoder.estimate;
                    encoder.step(up);
                    if (up) {
                        bits |= 0x80 >> j;
                    }
                }
                out[outOffset + i] = (byte) bits;
            }
        }
        return FRAME_BYTES;
    }

    /**
     * Decodes the frame of length bytes at offset into 80 samples at pcmOffset of pcm and returns
     * their number, 80; a frame of another length than 10 gives silence.
     */
    public int decode(byte[] in, int offset, int length, short[] pcm, int pcmOffset) {
        synchronized (decoder) {
            if (length != FRAME_BYTES) {
                Arrays.fill(pcm, pcmOffset, pcmOffset + FRAME_SAMPLES, (short) 0);
                return FRAME_SAMPLES;
            }
            for (int i = 0; i < FRAME_BYTES; i++) {
                int bits = in[offset + i] & 0xFF;
                for (int j = 0; j < 8; j++) {
                    decoder.step((bits & (0x80 >> j)) != 0);
                    pcm[pcmOffset + i * 8 + j] = (short) decoder.estimate;
                }
            }
        }
        return FRAME_SAMPLES;
    }

    /** The running estimate and step of one side; both sides take the same steps from the same bits. */
    public static class Delta {
        public int estimate;
        public int stepSize = MIN_STEP;
        public int history;

        public void step(boolean up) {
            history = ((history << 1) | (up ? 1 : 0)) & 0x7;
            if (history == 0 || history == 0x7) {
                stepSize = Math.min(MAX_STEP, stepSize + stepSize / 2);
            } else {
                stepSize = Math.max(MIN_STEP, stepSize - stepSize / 8);
            }
            // A small leak towards zero lets the decoder find its way back after a lost packet.
            estimate -= estimate >> 6;
            estimate += up ? stepSize : -stepSize;
            estimate = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, estimate));
        }
    }
}
