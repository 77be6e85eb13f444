package org.webrtc;

/**
 * Stand-in for WebRTC's StatsObserver (org.jitsi:webrtc's native engine can't load on this
 * machine): receives stats reports.
 */
public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
