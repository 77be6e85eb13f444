/*
 * Tears down a MediaManager's media in a fixed order: audio source, capturer, video source,
 * surface helper, remote sink, factory, samples recorder, internal tracing, the EGL context, the
 * session helper, and finally the shared ChatMessageUtils executor. Each object is disposed and
 * its field nulled, so a field that is already null is skipped on a later run.
 */
package app.call.webrtc;

import app.chat.message.util.ChatMessageUtils;

import java.io.IOException;
import java.io.OutputStream;

import org.webrtc.MediaSource;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;

import timber.log.Timber;

public final class ReleaseTask implements Runnable {
    public final MediaManager mediaManager;

    public ReleaseTask(MediaManager mediaManager) {
        this.mediaManager = mediaManager;
    }

    @Override
    public final void run() {

        Timber.i("Closing audio source.", new Object[0]);
        MediaSource mediaSource = mediaManager.audioSource;
        if (mediaSource != null) {
            mediaSource.dispose();
            mediaManager.audioSource = null;
        }
        Timber.i("Stopping capture.", new Object[0]);
        VideoCapturer videoCapturer = mediaManager.videoCapturer;
        if (videoCapturer != null) {
            try {
                // An interrupt here is rethrown as a RuntimeException, which ends the task before
                // any later step runs.
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The capturer is disposed and nulled right after this, so RestartVideoTask, which
            // needs a non-null capturer, will not restart it.
            mediaManager.videoCapturerStopped = true;

            mediaManager.videoCapturer.dispose();
            mediaManager.videoCapturer = null;
        }
        Timber.i("Closing video source.", new Object[0]);
        VideoSource videoSource = mediaManager.videoSource;
        if (videoSource != null) {
            videoSource.dispose();
            mediaManager.videoSource = null;
        }
        SurfaceTextureHelper surfaceTextureHelper = mediaManager.surfaceTextureHelper;
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            mediaManager.surfaceTextureHelper = null;
        }
        mediaManager.remoteSink = null;
        Timber.i("Closing peer connection factory.", new Object[0]);
        // The factory is disposed after the video and audio sources it created.
        PeerConnectionFactory peerConnectionFactory = mediaManager.peerConnectionFactory;
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
            mediaManager.peerConnectionFactory = null;
        }
        Timber.i("Closing peer connection done.", new Object[0]);

        if (mediaManager.samplesRecorder != null) {
            Timber.i("Closing audio file for recorded input audio.", new Object[0]);
            SamplesRecorder samplesRecorder = mediaManager.samplesRecorder;
            Timber.d("stop");
            // Under the recorder's lock, recording stops, the stream is closed and the byte count
            // resets to 0. A failed close is logged, and the stream is still dropped.
            synchronized (samplesRecorder.lock) {
                samplesRecorder.recording = false;
                OutputStream outputStream = samplesRecorder.outputStream;
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Timber.e("Failed to close file with saved input audio: " + e);
                    }
                    samplesRecorder.outputStream = null;
                }
                samplesRecorder.bytesWritten = 0L;
            }
            mediaManager.samplesRecorder = null;
        }
        PeerConnectionFactory.stopInternalTracingCapture();
        PeerConnectionFactory.shutdownInternalTracer();
        // The EGL context may already have been released; the exception is logged and teardown
        // continues.
        try {
            mediaManager.eglBase.release();
        } catch (Exception e) {
            Timber.e("rootEglBase already released");
        }
        try {
            mediaManager.releaseSessionHelper();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs last, and only when the executor exists and is still running, so a second run skips
        // it.
        if (ChatMessageUtils.executor != null && !ChatMessageUtils.executor.isShutdown()) {
            ChatMessageUtils.executor.shutdown();
        }

    }
}
