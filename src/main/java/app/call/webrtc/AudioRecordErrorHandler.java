/*
 * Receives the three audio-recording error callbacks of WebRTC's JavaAudioDeviceModule. It logs
 * each one under the callback's name and passes the message on to MediaManager.reportError, which
 * logs it a second time with its own prefix.
 */
package app.call.webrtc;

import org.webrtc.audio.JavaAudioDeviceModule;

import timber.log.Timber;

public class AudioRecordErrorHandler implements JavaAudioDeviceModule.AudioRecordErrorCallback {
    public final MediaManager mediaManager;

    public AudioRecordErrorHandler(MediaManager mediaManager) {
        this.mediaManager = mediaManager;
    }

    @Override
    public void onWebRtcAudioRecordError(String errorMessage) {
        Timber.e("onWebRtcAudioRecordError: " + errorMessage);
        MediaManager.reportError(mediaManager,errorMessage);
    }

    @Override public void onWebRtcAudioRecordInitError(String errorMessage) {
        Timber.e("onWebRtcAudioRecordInitError: " + errorMessage);
        MediaManager.reportError(mediaManager,errorMessage);
    }

    @Override
    public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
        // The start error code appears only in this log line; reportError receives just the
        // message.
        Timber.e("onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage);
        MediaManager.reportError(mediaManager,errorMessage);
    }
}
