/*
 * Receives WebRTC's audio playback error callbacks and writes each one to the error log under the
 * tag "PeerConnectionManager", with a prefix naming the callback that fired.
 */
package app.chat.ui2;

import android.util.Log;

import app.util.text.TextHelper;

import org.webrtc.audio.JavaAudioDeviceModule;

public class AudioTrackErrorLogger implements JavaAudioDeviceModule.AudioTrackErrorCallback {
    public AudioTrackErrorLogger(VideoCallFragment callManager) {
    }

    @Override
    public void onWebRtcAudioTrackError(String s) {
        String prefix = "onWebRtcAudioTrackError: ";
        TextHelper.logErrorPair(prefix, s, "PeerConnectionManager");
    }

    @Override
    public void onWebRtcAudioTrackInitError(String s) {
        String prefix = "onWebRtcAudioTrackInitError: ";
        TextHelper.logErrorPair(prefix, s, "PeerConnectionManager");
    }

    @Override
    public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode audioTrackStartErrorCode, String s) {
        // The start error also carries an error code, so the code and the message are joined as
        // "code. message" and logged directly.
        Log.e("PeerConnectionManager", "onWebRtcAudioTrackStartError: " + audioTrackStartErrorCode + ". " + s);
    }
}
