/*
 * Restarts a stopped capture at the configured width and height and 15 frames per second, then
 * clears videoCapturerStopped so a repeat run does nothing. Without a capturer, or if capture was
 * never stopped, it is a no-op.
 */
package app.call.webrtc;

import timber.log.Timber;

public final class RestartVideoTask implements Runnable {
    public final MediaManager mediaManager;

    public RestartVideoTask(MediaManager mediaManager) {
        this.mediaManager = mediaManager;
    }

    @Override
    public final void run() {
        if (mediaManager.videoCapturer != null && mediaManager.videoCapturerStopped) {
            Timber.i("Restart video source.", new Object[0]);
            mediaManager.videoCapturer.startCapture(mediaManager.parameters.videoWidth, mediaManager.parameters.videoHeight, 15);
            mediaManager.videoCapturerStopped = false;
        }
    }
}
