/*
 * Handles playback errors the way the recording handler handles recording errors. Each of the
 * three JavaAudioDeviceModule audio-track error callbacks is logged under its own name and then
 * forwarded as a plain message to MediaManager.reportError, which only logs.
 */
package app.call.webrtc;

import org.webrtc.audio.JavaAudioDeviceModule;

import timber.log.Timber;

public class AudioTrackErrorHandler implements JavaAudioDeviceModule.AudioTrackErrorCallback {
    public final MediaManager mediaManager;

    public AudioTrackErrorHandler(MediaManager mediaManager) {
        this.mediaManager = mediaManager;
    }

    @Override public void onWebRtcAudioTrackError(String errorMessage) {
        Timber.e("onWebRtcAudioTrackError: " + errorMessage);
        MediaManager.reportError(mediaManager,errorMessage);
    }

    @Override public void onWebRtcAudioTrackInitError(String errorMessage) {
        Timber.e("onWebRtcAudioTrackInitError: " + errorMessage);
        MediaManager.reportError(mediaManager,errorMessage);
    }

    @Override
    public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
        // errorCode is logged here but dropped when forwarding, so reportError cannot tell start
        // failures apart.
        Timber.e("onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage);
        MediaManager.reportError(mediaManager,errorMessage);
    }
}
