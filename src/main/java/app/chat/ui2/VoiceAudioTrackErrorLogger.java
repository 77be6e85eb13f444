/*
 * Logs WebRTC audio playback errors from the Java audio device module under one shared tag. It
 * holds no state and takes no other action.
 */
package app.chat.ui2;

import android.util.Log;

import app.util.text.TextHelper;

import org.webrtc.audio.JavaAudioDeviceModule;

public class VoiceAudioTrackErrorLogger implements JavaAudioDeviceModule.AudioTrackErrorCallback {

    /**
     * The fragment parameter is ignored; nothing is kept.
     */
    public VoiceAudioTrackErrorLogger(VoiceCallFragment fragment) {
    }

    @Override
    public void onWebRtcAudioTrackInitError(String errorMessage) {
        // The text helper receives the prefix, the message and the tag as separate values.
        TextHelper.logErrorPair("onWebRtcAudioTrackInitError: ", errorMessage, "PeerConnectionManager");
    }

    @Override
    public void onWebRtcAudioTrackStartError(
            JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
        // The start-error variant adds the error code enum to the logged line, separated by ". "
        // from the message.
        Log.e("PeerConnectionManager", "onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage);
    }

    @Override
    public void onWebRtcAudioTrackError(String errorMessage) {
        TextHelper.logErrorPair("onWebRtcAudioTrackError: ", errorMessage, "PeerConnectionManager");
    }
}
