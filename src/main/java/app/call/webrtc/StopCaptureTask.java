/*
 * Stops the MediaManager's video capturer at most once, then sets videoCapturerStopped so later
 * runs skip it; an interrupted stopCapture still marks it stopped.
 */
package app.call.webrtc;

import timber.log.Timber;

public final class StopCaptureTask implements Runnable {

  public final MediaManager mediaManager;

  public StopCaptureTask(MediaManager mediaManager) {
    this.mediaManager = mediaManager;
  }

  @Override
  public final void run() {
    if (mediaManager.videoCapturer != null && !mediaManager.videoCapturerStopped) {
      Timber.i("Stop video source.");
      try {
        mediaManager.videoCapturer.stopCapture();
      } catch (InterruptedException e) {
      }
      mediaManager.videoCapturerStopped = true;
    }
  }
}
