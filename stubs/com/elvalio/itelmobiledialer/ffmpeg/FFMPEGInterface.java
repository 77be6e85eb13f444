package com.elvalio.itelmobiledialer.ffmpeg;

/**
 * Stand-in for the native ffmpeg H.264 encoder behind FFMPEGInterface, which no served package
 * provides. It writes what FfmpegEncoder splits and packetizes, an Annex B byte stream (NAL units
 * after 00 00 01 start codes, the unit type in the low 5 bits of the byte after the code), but
 * with its own plain content that no H.264 decoder reads: after initencoder, the first frame
 * starts with a parameter unit (type 7: width, height, frame rate and bit rate, 2 bytes each, in
 * kbit/s for the rate) and an empty one (type 8); every frame is one picture unit, type 5 once a
 * second and type 1 between, holding the frame's luma averaged over 4x4 blocks, one byte a block,
 * row by row. Payload bytes are escaped as H.264 does (03 after two zero bytes when a byte of 0
 * to 3 follows, and after a last zero byte), so no start code appears inside a unit.
 */
public class FFMPEGInterface {
    public static final int BLOCK = 4;

    public static FFMPEGInterface instance;

    public boolean open;
    public int width;
    public int height;
    public int frameRate;
    public int bitRate;
    public long frameCount;

    public static synchronized FFMPEGInterface getInstance() {
        if (instance == null) {
            instance = new FFMPEGInterface();
        }
        return instance;
    }

    /** Opens the encoder for frames of width x height; the codec id is not read (always H.264). */
    public synchronized void initencoder(int codec, int height, int width, int frameRate, int bitRate) {
        this.width = width;
        this.height = height;
        this.frameRate = Math.max(1, frameRate);
        this.bitRate = bitRate;
        this.frameCount = 0;
        this.open = true;
    }

    /**
     * Encodes the planar YUV 4:2:0 frame of width x height in the first length bytes of frame into
     * out and returns the number of bytes written; 0 when the encoder is closed, the frame is
     * short or out has no room.
     */
    public synchronized int encode(byte[] frame, int length, byte[] out, int width, int height) {
        int columns = width / BLOCK;
        int rows = height / BLOCK;
        if (!open || columns <= 0 || rows <= 0 || length < width * height || frame.length < length) {
            return 0;
        }
        Writer writer = new Writer(out);
        try {
            if (frameCount == 0) {
                writer.startUnit(0x67);
                writer.putShort(width);
                writer.putShort(height);
                writer.putShort(frameRate);
                writer.putShort(bitRate / 1000);
                writer.endUnit();
                writer.startUnit(0x68);
                writer.endUnit();
            }
            writer.startUnit(frameCount % frameRate == 0 ? 0x65 : 0x41);
            for (int row = 0; row < rows; row++) {
                for (int column = 0; column < columns; column++) {
                    int sum = 0;
                    for (int y = 0; y < BLOCK; y++) {
                        int start = (row * BLOCK + y) * width + column * BLOCK;
                        for (int x = 0; x < BLOCK; x++) {
                            sum += frame[start + x] & 0xFF;
                        }
                    }
                    writer.put(sum / (BLOCK * BLOCK));
                }
            }
            writer.endUnit();
        } catch (ArrayIndexOutOfBoundsException noRoom) {
            return 0;
        }
        frameCount++;
        return writer.position;
    }

    public synchronized void closeencoder() {
        open = false;
    }

    /** Writes NAL units with start codes and escaped payload bytes into a buffer. */
    public static class Writer {
        public final byte[] out;
        public int position;
        public int zeros;

        public Writer(byte[] out) {
            this.out = out;
        }

        public void startUnit(int header) {
            out[position++] = 0;
            out[position++] = 0;
            out[position++] = 1;
            out[position++] = (byte) header;
            zeros = 0;
        }

        public void put(int value) {
            value &= 0xFF;
            if (zeros >= 2 && value <= 3) {
                out[position++] = 3;
                zeros = 0;
            }
            out[position++] = (byte) value;
            zeros = value == 0 ? zeros + 1 : 0;
        }

        public void putShort(int value) {
            put(value >> 8);
            put(value);
        }

        public void endUnit() {
            if (zeros > 0) {
                out[position++] = 3;
            }
            zeros = 0;
        }
    }
}
