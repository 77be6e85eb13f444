/*
 * Plays a looping ringback tone from the asset rtc_rbt.raw. run() decodes the asset into 16-bit
 * samples and writes 160-sample frames to an AudioTrack every 20 ms while the static playing flag
 * holds. stop() clears the flag and joins the thread, after which run() stops and releases the
 * track.
 */
package app.call.webrtc;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RbtPlayer implements java.lang.Runnable {
    public final android.media.AudioTrack audioTrack;
    public final android.content.Context context;
    public java.lang.Thread playerThread = null;
    public static volatile boolean playing;
    public short [] rbtData;
    public int readOffset = 0;
    public int dataLength = 0;
    /**
     * 160 samples at 8000 Hz is 20 ms, the same as the sleep between writes.
     */
    public final short[] frameBuffer = new short[160];
    
    public RbtPlayer(android.content.Context context, java.lang.String webrtcOffer) {
        super();
        this.context = context;
        // Voice-call stream, 8 kHz mono 16-bit PCM in streaming mode, with twice the minimum
        // buffer size.
        this.audioTrack = new android.media.AudioTrack(0, 8000, 4, 2, android.media.AudioTrack.getMinBufferSize(8000, 4, 2) * 2, 1);
        timber.log.Timber.Forest.i("RBT Player initialized", new java.lang.Object[0]);
    }
    
    public void stop() {
        timber.log.Timber.Forest.w("RBT Player stopped", new java.lang.Object[0]);
        app.call.webrtc.RbtPlayer.playing = false;
        try {
            if (this.playerThread != null) {
                this.playerThread.interrupt();
                this.playerThread.join();
                this.playerThread = null;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
    
    @Override
    public void run() {
        short[] data = null;
        try (java.io.InputStream inputStream = context.getAssets().open("rtc_rbt.raw")) {
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            // Each sample is two bytes, so dataLength is half the byte count; if reading fails,
            // data stays null and the loop below exits at once.
            data = new short[
                dataLength
                    = size >> 1
                ];
            ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        rbtData = data;
        timber.log.Timber.Forest.i("RBT data read.. Going to play rbt", new java.lang.Object[0]);
        while (playing) {
            if (rbtData == null) break;
            try {
                // A frame is copied only when all 160 samples fit; otherwise the previous frame is
                // written again.
                if (readOffset + frameBuffer.length <= dataLength) {
                    System.arraycopy(data, readOffset, frameBuffer, 0, frameBuffer.length);
                }
                // Example with dataLength 480: the offsets go 0, 160, 320, and since 320 is not
                // below 320 the next frame starts again at 0, looping the tone.
                readOffset =
                        (readOffset < dataLength - frameBuffer.length)
                                ? readOffset + frameBuffer.length
                                : 0
                ;
                synchronized (this.audioTrack) {
                    audioTrack.write(frameBuffer, 0, frameBuffer.length);
                }
                // play() is called after the first write and again only
                // if playback stopped.
                if (audioTrack.getPlayState() != android.media.AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.play();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        timber.log.Timber.Forest.i("RBT Playing finished", new java.lang.Object[0]);
        this.audioTrack.stop();
        this.audioTrack.release();
    }
}
