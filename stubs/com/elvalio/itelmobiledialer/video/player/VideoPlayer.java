package com.elvalio.itelmobiledialer.video.player;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the player of the video call's incoming H.264 stream (decoder and renderer, not
 * rebuilt here). It keeps the life cycle that RtpReceiver2 drives: prepare, a player thread that
 * runs while playing is set, release; it shows nothing.
 */
public class VideoPlayer implements Runnable {
    public enum RecorderState { IDLE, STARTED, STOPPED }

    public static volatile boolean playing;

    public Thread playerThread;
    public final AtomicReference<RecorderState> recorderState = new AtomicReference<>(RecorderState.IDLE);

    /** Makes a new player thread unless one is ready to start or running. */
    public synchronized void prepare() {
        if (playerThread == null || playerThread.getState() == Thread.State.TERMINATED) {
            playerThread = new Thread(this, "VideoPlayer");
        }
    }

    @Override
    public void run() {
        while (playing && !Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /** Stops the player thread; RtpReceiver2 sets playing again before it starts a new one. */
    public synchronized void release() {
        playing = false;
        recorderState.set(RecorderState.STOPPED);
        if (playerThread != null) {
            playerThread.interrupt();
        }
    }
}
