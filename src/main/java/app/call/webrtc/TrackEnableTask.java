/*
 * Stores the requested state in mediaManager.audioEnabled, then applies it to the audio track; the
 * flag is recorded even when audioTrack is null.
 */
package app.call.webrtc;

public final class TrackEnableTask implements Runnable {

  public final MediaManager mediaManager;
  public final boolean enabled;

  public TrackEnableTask(MediaManager mediaManager, boolean enabled) {
    this.mediaManager = mediaManager;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    mediaManager.audioEnabled = enabled;
    if (mediaManager.audioTrack != null) {
      mediaManager.audioTrack.setEnabled(enabled);
    }
  }
}
