package org.webrtc;

import java.nio.ByteBuffer;

/**
 * Stand-in for WebRTC's DataChannel (org.jitsi:webrtc's native engine can't load on this machine):
 * the app never opens one, so this holds only what it names.
 */
public class DataChannel {
    public static class Init {
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        OPEN, CLOSED
    }

    private final String label;
    private volatile State state = State.OPEN;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public State state() {
        return state;
    }

    /** No message ever arrives, so the observer is never called. */
    public void registerObserver(Observer observer) {
    }

    public void dispose() {
        state = State.CLOSED;
    }
}
