/*
 * Callback that the audio device module hands each block of recorded microphone samples to; it
 * takes no action on them.
 */
package app.chat.ui2;

import org.webrtc.audio.JavaAudioDeviceModule;

public class AudioSamplesListener implements JavaAudioDeviceModule.SamplesReadyCallback {
    public AudioSamplesListener(VideoCallFragment callManager) {
    }

    @Override
    public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples audioSamples) {
    }
}
