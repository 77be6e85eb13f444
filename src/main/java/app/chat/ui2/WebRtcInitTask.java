/*
 * Prepares WebRTC audio for a voice call in the background, and does nothing if a call is already
 * running. It initializes the library and builds a peer connection factory around a Java audio
 * device module with hardware echo cancellation and noise suppression. It then puts audio in
 * communication mode on the earpiece, creates the local audio source, track and stream, and asks
 * the handler to create the peer connection. The factory is written to the shared handler instance
 * and read back through the fragment's webRtcHandler field, so those must be the same object.
 */
package app.chat.ui2;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.util.Log;

import com.elvalio.revechatsdk.webrtc.WebRTCHandler;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

public class WebRtcInitTask extends AsyncTask {

    public final VoiceCallFragment callFragment;

    public WebRtcInitTask(VoiceCallFragment voiceCallFragment) {
        this.callFragment = voiceCallFragment;
    }

    @Override
    public Object doInBackground(Object[] objects) {

        // Skipping while a call runs keeps the fields below from being overwritten with a second
        // factory, track and stream.
        boolean b = callFragment.webRtcHandler.isWebRTCCallRunning();

        if(!b) {

            // Global initialization must come before any factory is built. Empty field trials and
            // the internal tracer are passed as options.
            PeerConnectionFactory.initialize(
                    PeerConnectionFactory.InitializationOptions
                            .builder(callFragment.getContext())
                            .setFieldTrials("")
                            .setEnableInternalTracer(true)
                            .createInitializationOptions());

            // Default options; only networkIgnoreMask is logged below.
            PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

            // Record and track errors go to loggers tied to the fragment, and the samples callback
            // gets the fragment too.
            VoiceAudioRecordErrorLogger recordErrorLogger = new VoiceAudioRecordErrorLogger(callFragment);
            VoiceAudioTrackErrorLogger trackErrorLogger = new VoiceAudioTrackErrorLogger(callFragment);

            AudioDeviceModule webRTCAudioDeviceModule = JavaAudioDeviceModule
                    .builder(callFragment.getContext())
                    .setSamplesReadyCallback(new WebRtcSamplesCallback(callFragment))
                    .setUseHardwareAcousticEchoCanceler(true)
                    .setUseHardwareNoiseSuppressor(true)
                    .setAudioRecordErrorCallback(recordErrorLogger)
                    .setAudioTrackErrorCallback(trackErrorLogger)
                    .createAudioDeviceModule();


            Log.i("PeerConnectionManager",
                    "Factory networkIgnoreMask option: " + options.networkIgnoreMask);
            WebRTCHandler.INSTANCE.peerConnectionFactory = PeerConnectionFactory
                    .builder()
                    .setOptions(options)
                    .setAudioDeviceModule(webRTCAudioDeviceModule)
                    .createPeerConnectionFactory();

            Log.i("PeerConnectionManager", "Peer connection factory created.");

            // The module is released once the factory has been built from it, and it is not used
            // again here.
            webRTCAudioDeviceModule.release();

            // Communication mode with the speaker off starts the call on the earpiece.
            // VoiceSpeakerToggleTask switches it later.
            callFragment.webRtcHandler.audioManager =  (AudioManager) callFragment.context.getSystemService(Context.AUDIO_SERVICE);
            callFragment.webRtcHandler.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            callFragment.webRtcHandler.audioManager.setSpeakerphoneOn(false);

            // The source comes from the factory assigned above, so that assignment must have
            // reached this same handler.
            callFragment.webRtcHandler.localAudioSource = callFragment.webRtcHandler.peerConnectionFactory.createAudioSource(new MediaConstraints());
            // This enabled track is the one VoiceMuteToggleTask toggles, and it is added to
            // "localstream" before the peer connection is created.
            callFragment.webRtcHandler.localAudioTrack = callFragment.webRtcHandler.peerConnectionFactory.createAudioTrack("audio", callFragment.webRtcHandler.localAudioSource);
            callFragment.webRtcHandler.localAudioTrack.setEnabled(true);

            callFragment.webRtcHandler.localMediaStream = callFragment.webRtcHandler.peerConnectionFactory.createLocalMediaStream("localstream");
            callFragment.webRtcHandler.localMediaStream.addTrack(callFragment.webRtcHandler.localAudioTrack);

            callFragment.webRtcHandler.createPeerConnection();

        }

        return null;
    }

}
