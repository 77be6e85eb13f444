/*
 * Forwards each video frame to a swappable target. Both methods synchronize on the sink, so
 * setTarget never overlaps a frame delivery, and frames that arrive with no target are dropped.
 */
package app.call.webrtc;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class ProxyVideoSink implements VideoSink {
    public VideoSink target;

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (target == null) {
            return;
        }

        target.onFrame(frame);
    }

    synchronized public void setTarget(VideoSink target) {
        this.target = target;
    }
}
