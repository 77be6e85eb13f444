/*
 * Owns the local media of a call: the factory, the audio and video sources and tracks, the
 * capturer, and the sinks and helpers around them. The constructor stores its collaborators and
 * queues WebRTC initialisation on a background thread without waiting for it. createAudioTrack and
 * startVideoCapture dereference peerConnectionFactory, so it must be set before either runs. The
 * task classes in this package read and write these public fields directly, which makes the fields
 * their shared state.
 */
package app.call.webrtc;

import android.content.Context;
import android.util.SparseArray;

import app.chat.message.util.ChatMessageUtils;

import java.util.HashMap;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpSender;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import timber.log.Timber;

public class MediaManager {
    public final PeerConnectionParameters parameters;
    public final Context appContext;
    public final EglBase eglBase;
    public VideoCapturer videoCapturer;
    public VideoSink remoteSink;
    public boolean videoEnabled = true;
    public boolean audioEnabled = true;
    /**
     * Set by ReleaseTask after stopCapture. RestartVideoTask restarts capture only while this is
     * true, and then clears it.
     */
    public boolean videoCapturerStopped;
    public PeerConnectionFactory peerConnectionFactory;
    public VideoSource videoSource;
    public SurfaceTextureHelper surfaceTextureHelper;
    public VideoTrack videoTrack;
    public AudioTrack audioTrack;
    public AudioSource audioSource;
    public RbtPlayer sessionHelper;
    /**
     * SetMaxBitrateTask does nothing while this is null.
     */
    public RtpSender rtpSender;
    public SamplesRecorder samplesRecorder;

    public MediaManager(Context appContext,
                        EglBase eglBase,
                        PeerConnectionParameters parameters,
                        VideoSink remoteSink, VideoCapturer videoCapturer) {
        new HashMap<>();
        new SparseArray<>();
        this.eglBase = eglBase;
        this.appContext = appContext;
        this.parameters = parameters;
        this.remoteSink = remoteSink;
        this.videoCapturer = videoCapturer;
        // Passed as-is to WebRtcInitTask, which runs through ChatMessageUtils.runInBackground.
        final String fieldTrials = "WebRTC-IntelVP8/Enabled/";

        ChatMessageUtils.runInBackground(new WebRtcInitTask(fieldTrials,appContext));
    }

    /**
     * Only logs the message with a "Peerconnection error: " prefix; both audio error handlers end
     * up here for all of their callbacks.
     */
    public static void reportError(MediaManager mediaManager, String errorMessage){
        Timber.e("Peerconnection error: " + errorMessage);
    }

    /**
     * Returns null and creates nothing when audioProcessing is false. Otherwise the four
     * constraints switch on echo cancellation, gain control, high-pass filtering and noise
     * suppression, and the new track starts in the audioEnabled state.
     */
    public AudioTrack createAudioTrack() {
        // Create audio constraints.
        if (parameters.audioProcessing) {
            MediaConstraints audioConstraints = new MediaConstraints();
            Timber.i("enabling audio processing");
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));

            audioSource = peerConnectionFactory.createAudioSource(audioConstraints);

            audioTrack = peerConnectionFactory.createAudioTrack("ARDAMSa0", audioSource);
            audioTrack.setEnabled(audioEnabled);

            return audioTrack;
        }

        return null;
    }

    /**
     * Runs only when the videoCapturer field is non-null, whatever capturer is passed in. The
     * surface helper and source must exist before initialize, which wires the capturer to the
     * source's observer. Capture starts at the configured size and 15 frames per second.
     */
    public VideoTrack startVideoCapture(VideoCapturer capturer) {
        if (isVideoCallEnabled()) {

            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());

            videoSource = peerConnectionFactory.createVideoSource(capturer.isScreencast(), true);

            capturer.initialize(surfaceTextureHelper, appContext, videoSource.getCapturerObserver());

            capturer.startCapture(parameters.videoWidth, parameters.videoHeight, 15);

            videoTrack = peerConnectionFactory.createVideoTrack("ARDAMSv0", videoSource);
            videoTrack.setEnabled(videoEnabled);
            // The local track is attached to remoteSink, so that sink receives the captured
            // frames.
            videoTrack.addSink(remoteSink);

            return videoTrack;
        }

        return null;
    }

    public final boolean isVideoCallEnabled() {
        Timber.i(new StringBuilder("isVideoCallEnabled(): peerConnectionParameters.videoCallEnabled: ").append(true).append(" manager.videoCapturer: ").append(videoCapturer).toString());
        return videoCapturer != null;
    }

    public final boolean isVideoCallEnabled3() {
        return isVideoCallEnabled();
    }

    public void restartVideoSource() {
        ChatMessageUtils.runInBackground(new RestartVideoTask(this));
    }

    /**
     * Nulls the field after stop, so a second call does nothing.
     */
    public void releaseSessionHelper() {
        if (sessionHelper != null) {
            sessionHelper.stop();
            sessionHelper = null;
        }
    }

    /**
     * Queues a StopCaptureTask in the background and returns at once.
     */
    public void releaseMedia() {
        ChatMessageUtils.runInBackground(new StopCaptureTask(this));
    }
}
