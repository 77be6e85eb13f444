package app.chat.ui2;

import android.util.Log;

import app.util.text.TextHelper;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Receives audio-recording errors from WebRTC's Java audio device module and writes each one to
 * the log under one shared tag. It keeps no state.
 */
public class VoiceAudioRecordErrorLogger implements JavaAudioDeviceModule.AudioRecordErrorCallback {

    /**
     * The fragment argument is accepted but not stored.
     */
    public VoiceAudioRecordErrorLogger(VoiceCallFragment fragment) {
    }

    @Override
    public void onWebRtcAudioRecordInitError(String errorMessage) {
        // The message is passed to the text helper together with its prefix and log tag, rather
        // than logged directly.
        TextHelper.logErrorPair("onWebRtcAudioRecordInitError: ", errorMessage, "PeerConnectionManager");
    }

    @Override
    public void onWebRtcAudioRecordStartError(
            JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
        // Start failures also carry an error code, which is logged before the message.
        Log.e("PeerConnectionManager", "onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage);
    }

    @Override
    public void onWebRtcAudioRecordError(String errorMessage) {
        TextHelper.logErrorPair("onWebRtcAudioRecordError: ", errorMessage, "PeerConnectionManager");
    }
}
