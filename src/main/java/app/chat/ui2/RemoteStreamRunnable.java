/*
 * Rewires the video views when the remote stream arrives: the local camera moves from the large
 * renderer to the picture-in-picture one, and the remote video takes the large one.
 */
package app.chat.ui2;

import android.util.Log;

import org.webrtc.MediaStream;

public class RemoteStreamRunnable implements Runnable {
    private final VideoCallFragment manager;
    private final MediaStream stream;

    public RemoteStreamRunnable(VideoCallFragment callManager, MediaStream stream) {
        manager = callManager;
        this.stream = stream;
    }

    @Override
    public void run() {
        Log.d("TAG", "remote media arrived");
        int defaultFlag = VideoCallFragment.DEFAULT_FLAG;
        // Detaches the local track from pipSink, which PeerConnectionSetupTask set to
        // remoteRenderer.
        manager.rtcHandler.localVideoTrack.removeSink(manager.pipSink);
        if (manager.pipSink != null) {
            // Takes the stream's first video track; on an empty track list, get(0) throws
            // IndexOutOfBoundsException.
            this.stream.videoTracks.get(0).addSink(manager.localSink);
            manager.rtcHandler.localVideoTrack.addSink(manager.remoteSink);
        }
    }
}
