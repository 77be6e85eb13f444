package com.elvalio.itelmobiledialer.video.encoding;

import android.content.Context;

import java.util.concurrent.BlockingQueue;

import app.video.encoder.NalUnit;
import media.rtp.packetize.PacketizerBase;

/**
 * The video encoder behind the camera preview: each preview frame goes to encodeFrame, and the
 * encoded NAL units go through nalQueue to the packetizer, which sends them as RTP. A subclass
 * sets the queue, the packetizer and its buffers, and opens the codec.
 */
public abstract class Encoder {
    public final int width;
    public final int height;
    public final Context context;
    public BlockingQueue<NalUnit> nalQueue;
    public PacketizerBase packetizer;
    public byte[] rotatedBuffer;
    public byte[] frameBuffer;
    public boolean encoderOpen;

    public Encoder(int width, int height, Context context) {
        this.width = width;
        this.height = height;
        this.context = context;
    }

    public abstract void encodeFrame(byte[] data);

    /** Stops the packetizer and drops what is still queued; no frame is encoded afterwards. */
    public void release() {
        encoderOpen = false;
        if (packetizer != null) {
            packetizer.running = false;
        }
        if (nalQueue != null) {
            nalQueue.clear();
        }
    }
}
