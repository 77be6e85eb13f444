package org.webrtc.audio;

import android.content.Context;

/**
 * Stand-in for WebRTC's JavaAudioDeviceModule (org.jitsi:webrtc's native engine can't load on this
 * machine): no AudioRecord or AudioTrack is opened, so the callbacks given to the builder are never
 * called.
 */
public class JavaAudioDeviceModule implements AudioDeviceModule {
    /** Named by the app's start-error callbacks; the stand-in never reports one. */
    public enum AudioRecordStartErrorCode {
    }

    /** Named by the app's start-error callbacks; the stand-in never reports one. */
    public enum AudioTrackStartErrorCode {
    }

    /** Named by the app's samples callbacks; the stand-in records no samples. */
    public static class AudioSamples {
        private AudioSamples() {
        }
    }

    public interface SamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    public static class Builder {
        private Builder() {
        }

        public Builder setSamplesReadyCallback(SamplesReadyCallback samplesReadyCallback) {
            return this;
        }

        public Builder setUseHardwareAcousticEchoCanceler(boolean useHardwareAcousticEchoCanceler) {
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean useHardwareNoiseSuppressor) {
            return this;
        }

        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback audioRecordErrorCallback) {
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback audioTrackErrorCallback) {
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule();
        }
    }

    private JavaAudioDeviceModule() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    @Override
    public void release() {
    }
}
