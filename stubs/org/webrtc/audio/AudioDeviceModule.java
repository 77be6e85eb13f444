package org.webrtc.audio;

/**
 * Stand-in for WebRTC's AudioDeviceModule (org.jitsi:webrtc's native engine can't load on this
 * machine): an audio device to hand to the factory and release.
 */
public interface AudioDeviceModule {
    void release();
}
