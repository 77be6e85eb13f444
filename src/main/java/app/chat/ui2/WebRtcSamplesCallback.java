/*
 * Receives recorded audio sample callbacks from JavaAudioDeviceModule and does nothing with them,
 * and the fragment argument is not kept.
 */
package app.chat.ui2;

import org.webrtc.audio.JavaAudioDeviceModule;

public class WebRtcSamplesCallback implements JavaAudioDeviceModule.SamplesReadyCallback {
    public WebRtcSamplesCallback(VoiceCallFragment fragment) {
    }

    @Override
    public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples audioSamples) {

    }
}
