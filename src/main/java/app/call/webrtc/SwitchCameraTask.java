/*
 * Switches cameras when mediaManager.videoCapturer is a CameraVideoCapturer, reporting the result
 * to switchHandler. Any other capturer, or none at all, is only logged.
 */
package app.call.webrtc;

import org.webrtc.CameraVideoCapturer;

import timber.log.Timber;

public final class SwitchCameraTask implements Runnable {
    public final MediaManager mediaManager;
    public final CameraVideoCapturer.CameraSwitchHandler switchHandler;

    public SwitchCameraTask(MediaManager mediaManager, CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler) {
        this.mediaManager = mediaManager;
        this.switchHandler = cameraSwitchHandler;
    }

    @Override
    public final void run() {
        // instanceof is false for null, so a missing capturer also takes this logging branch.
        if (!(mediaManager.videoCapturer instanceof CameraVideoCapturer)) {
            Timber.i("Will not switch camera, video caputurer is not a camera", new Object[0]);
        } else if (mediaManager.videoCapturer != null) {
            Timber.i("Switch camera", new Object[0]);
            ((CameraVideoCapturer) mediaManager.videoCapturer).switchCamera(switchHandler);
        }
    }
}
