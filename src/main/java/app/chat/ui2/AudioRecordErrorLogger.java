/*
 * Receives WebRTC's audio recording error callbacks and writes each one to the error log under the
 * tag "PeerConnectionManager", with a prefix naming the callback that fired.
 */
package app.chat.ui2;

import android.util.Log;

import app.util.text.TextHelper;

import org.webrtc.audio.JavaAudioDeviceModule;

public class AudioRecordErrorLogger implements JavaAudioDeviceModule.AudioRecordErrorCallback {
    public AudioRecordErrorLogger(VideoCallFragment callManager) {
    }

    @Override
    public void onWebRtcAudioRecordError(String s) {
        String prefix = "onWebRtcAudioRecordError: ";
        TextHelper.logErrorPair(prefix, s, "PeerConnectionManager");
    }

    @Override
    public void onWebRtcAudioRecordInitError(String s) {
        String prefix = "onWebRtcAudioRecordInitError: ";
        TextHelper.logErrorPair(prefix, s, "PeerConnectionManager");
    }

    @Override
    public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode audioRecordStartErrorCode, String s) {
        // The start error also carries an error code, so the code and the message are joined as
        // "code. message" and logged directly.
        Log.e("PeerConnectionManager", "onWebRtcAudioRecordStartError: " + audioRecordStartErrorCode + ". " + s);
    }
}
