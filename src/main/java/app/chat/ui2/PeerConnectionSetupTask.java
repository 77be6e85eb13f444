/*
 * Builds the WebRTC media stack for a call on a background thread. It initialises the library and
 * creates a peer connection factory with an audio device module and EGL-backed video codec
 * factories. It then creates local audio and camera tracks, gathers them into one local stream,
 * and asks the handler to create the peer connection. The results are written into the shared
 * handler and into the VideoCallFragment's sinks, which RemoteStreamRunnable later rewires when
 * remote media arrives. The whole setup is skipped while a call is already running, and failures
 * are only logged.
 */
package app.chat.ui2;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.util.Log;

import com.elvalio.revechatsdk.webrtc.WebRTCHandler;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

public class PeerConnectionSetupTask extends AsyncTask {
    private final VideoCallFragment callManager;

    public PeerConnectionSetupTask(VideoCallFragment callManager) {
        this.callManager = callManager;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        try {
            Log.d("TAG", "SetupPeerConnection: capturing local video:" + callManager.rtcHandler.isWebRTCCallRunning());
            // Setup runs only when no call is active, so a second start during a call does not
            // rebuild the factory or reopen the camera.
            if (!callManager.rtcHandler.isWebRTCCallRunning()) {

                // One-time global library setup with the Intel VP8 field trial and the internal
                // tracer turned on; it must come before the factory is built.
                PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(callManager.getContext())
                        .setFieldTrials("WebRTC-IntelVP8/Enabled/")
                        .setEnableInternalTracer(true)
                        .createInitializationOptions());
                PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

                AudioRecordErrorLogger audioRecordErrorLogger = new AudioRecordErrorLogger(callManager);
                AudioTrackErrorLogger audioTrackErrorLogger = new AudioTrackErrorLogger(callManager);

                // The audio module uses the device's echo canceller and noise suppressor, and
                // reports samples and errors to the listener classes.
                AudioDeviceModule adm = JavaAudioDeviceModule.builder(callManager.getContext())
                        .setSamplesReadyCallback(new AudioSamplesListener(callManager))
                        .setUseHardwareAcousticEchoCanceler(true)
                        .setUseHardwareNoiseSuppressor(true)
                        .setAudioRecordErrorCallback(audioRecordErrorLogger)
                        .setAudioTrackErrorCallback(audioTrackErrorLogger)
                        .createAudioDeviceModule();
                Log.i("PeerConnectionManager", "Factory networkIgnoreMask option: " + options.networkIgnoreMask);

                // The encoder and decoder share the fragment's EGL context; the two flags turn
                // Intel VP8 encoding on and H.264 High profile off.
                DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(callManager.eglBase.getEglBaseContext(), true, false);
                DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(callManager.eglBase.getEglBaseContext());

                // The factory is stored on the WebRTCHandler singleton, and the steps below read
                // it back through callManager.rtcHandler.
                WebRTCHandler.INSTANCE.peerConnectionFactory = PeerConnectionFactory.builder()
                        .setOptions(options)
                        .setAudioDeviceModule(adm)
                        .setVideoEncoderFactory(encoderFactory)
                        .setVideoDecoderFactory(decoderFactory)
                        .createPeerConnectionFactory();

                Log.i("PeerConnectionManager", "Peer connection factory created.");
                // Drops this code's own reference to the module once the factory has been built
                // with it.
                adm.release();

                // Routes audio as a voice call through the earpiece rather than the loudspeaker.
                callManager.rtcHandler.audioManager = ((AudioManager) callManager.context.getSystemService(Context.AUDIO_SERVICE));
                callManager.rtcHandler.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                callManager.rtcHandler.audioManager.setSpeakerphoneOn(false);
                callManager.rtcHandler.localAudioSource = callManager.rtcHandler.peerConnectionFactory.createAudioSource(new MediaConstraints());
                callManager.rtcHandler.localAudioTrack = callManager.rtcHandler.peerConnectionFactory.createAudioTrack("audio", callManager.rtcHandler.localAudioSource);
                callManager.rtcHandler.localAudioTrack.setEnabled(true);
                Log.d("TAG", "capturing local audio");
                // Video capture has its own catch, so a camera failure is logged while the
                // ringback tone and the peer connection setup still go ahead.
                try {
                    Log.d("TAG", "capturing local video");
                    VideoCapturer videocapturer = VideoCallFragment.createVideoCapturer(callManager);
                    SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", callManager.eglBase.getEglBaseContext());
                    callManager.rtcHandler.localVideoSource = callManager.rtcHandler.peerConnectionFactory.createVideoSource(videocapturer.isScreencast());
                    videocapturer.initialize(surfaceTextureHelper, callManager.getContext(), callManager.rtcHandler.localVideoSource.getCapturerObserver());
                    // Requests 1280 by 720 frames at 15 frames per second.
                    videocapturer.startCapture(1280, 720, 15);
                    callManager.rtcHandler.localVideoTrack = callManager.rtcHandler.peerConnectionFactory.createVideoTrack("video", callManager.rtcHandler.localVideoSource);
                    callManager.rtcHandler.localVideoTrack.setEnabled(true);
                    Log.d("TAG", "capturing local video");
                    callManager.rtcHandler.localMediaStream = callManager.rtcHandler.peerConnectionFactory.createLocalMediaStream("localstream");
                    callManager.rtcHandler.localMediaStream.addTrack(callManager.rtcHandler.localAudioTrack);
                    callManager.rtcHandler.localMediaStream.addTrack(callManager.rtcHandler.localVideoTrack);
                    // Chained assignment: pipSink and localSink both become remoteRenderer and
                    // remoteSink becomes pipRenderer, so the local camera first fills the large
                    // renderer until RemoteStreamRunnable swaps them.
                    callManager.pipSink = callManager.localSink = callManager.remoteRenderer;
                    callManager.remoteSink = callManager.pipRenderer;

                    callManager.rtcHandler.localVideoTrack.addSink(callManager.localSink);
                    Log.d("TAG", "setting local renderer");
                } catch (Exception e) {
                    Log.d("TAG", "local render error: " + e);
                }

                // When getCallOriginator returns 0, a ring tone plays on the voice call stream at
                // volume 80 while the connection is made.
                if (callManager.rtcHandler.getCallOriginator() == 0) {
                    callManager.rtcHandler.dtmfGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
                    callManager.rtcHandler.dtmfGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
                }
                // Created last, after the local audio and video tracks and the local stream exist.
                callManager.rtcHandler.createPeerConnection();

            }

        } catch (Exception exception) {
            // Catches anything thrown by the outer setup; the task always returns null.
            Log.d("TAG", "End Call Error: " + exception);
        }
        return null;
    }


}
