package app.call.webrtc;

/**
 * Only the audio-processing flags and the capture size are stored. createAudioTrack and the
 * capture tasks read them.
 */
public class PeerConnectionParameters {
    public final boolean audioProcessing;
    public final boolean noAudioProcessing;
    public final int videoWidth;
    public final int videoHeight;
    /**
     * Every call carries audio. externalAdm builds the Java audio device module (any but the legacy
     * audio device); the video codecs are the hardware ones on the shared EGL context.
     */
    public final boolean audioCallEnabled = true;
    public final boolean externalAdm;
    public final boolean hardwareCodecs = true;

    public PeerConnectionParameters(boolean audioProcessing, boolean loopback, boolean tracing, boolean useCamera2, int videoWidth, int videoHeight, int videoMaxBitrate, int audioStartBitrate, String fieldTrials, boolean noAudioProcessing, boolean aecDump, int videoFps, String audioCodec, boolean saveInputAudioToFile, boolean useOpenSLES, boolean disableBuiltInAEC, boolean disableBuiltInAGC, boolean disableBuiltInNS, boolean disableWebRtcAGCAndHPF, boolean enableRtcEventLog, boolean useLegacyAudioDevice,boolean createPeerConnectionFactoryOptions, boolean videoFlexfecEnabled, DataChannelParameters dataChannelParameters, boolean videoCallEnabled) {
        this.audioProcessing = audioProcessing;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.noAudioProcessing = noAudioProcessing;
        this.externalAdm = !useLegacyAudioDevice;
    }
}
