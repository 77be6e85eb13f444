package app.call.webrtc;

import java.io.OutputStream;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * The sample callback discards its samples. lock must be non-null before ReleaseTask runs,
 * since it synchronizes on it.
 */
public class SamplesRecorder implements JavaAudioDeviceModule.SamplesReadyCallback {
    public Object lock;
    public boolean recording;
    public long bytesWritten; // Number of bytes written to file.
    public OutputStream outputStream;

    public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples audioSamples) {
    }
}
