package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WebRTC's RtpParameters (org.jitsi:webrtc's native engine can't load on this
 * machine): a sender's encodings and their bitrate caps.
 */
public class RtpParameters {
    public static class Encoding {
        /** Null means no cap. */
        public Integer maxBitrateBps;

        Encoding() {
        }
    }

    public final List<Encoding> encodings = new ArrayList<>();

    RtpParameters() {
    }
}
