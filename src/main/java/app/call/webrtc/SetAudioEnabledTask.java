/*
 * Writes enabled into mediaManager.videoEnabled and, when a video track exists, into that track.
 * startVideoCapture also reads videoEnabled, so a track created later starts in the same state.
 */
package app.call.webrtc;

import org.webrtc.MediaStreamTrack;

public final class SetAudioEnabledTask implements Runnable {
    public final MediaManager mediaManager;
    public final boolean enabled;

    public SetAudioEnabledTask(MediaManager mediaManager, boolean enabled) {
        this.mediaManager = mediaManager;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        mediaManager.videoEnabled = enabled;
        MediaStreamTrack mediaStreamTrack = mediaManager.videoTrack;
        if (mediaStreamTrack != null) {
            mediaStreamTrack.setEnabled(enabled);
        }
    }
}
