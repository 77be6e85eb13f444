package org.webrtc;

/**
 * Stand-in for WebRTC's StatsReport (org.jitsi:webrtc's native engine can't load on this machine):
 * only named by the app (it never asks for stats), so it has no members.
 */
public class StatsReport {
    private StatsReport() {
    }
}
