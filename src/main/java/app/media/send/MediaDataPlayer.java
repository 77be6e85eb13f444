/*
 * Plays received call audio on its own thread. run() takes packets from packetQueue, cuts non-Opus
 * payloads into 80, 10 and 2-byte pieces and passes Opus payloads whole. decodeAndPlay turns each
 * piece into samples in pcmBuffer and writes them to an 8 kHz mono AudioTrack. Along the way it
 * updates MediaReceiver.counter and MediaSession.sharedPort, feeds the echo canceller when the
 * speaker is on, and copies 80-sample frames into recordedFrames while recording is enabled. The
 * constructor starts the thread, getInstance replaces an instance whose thread has ended, and
 * pausePlayback pauses the track and empties the queue.
 */
package app.media.send;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.call.session.MediaSession;
import app.dialer.ui.Ringer;

import com.elvalio.itelmobiledialer.media.AudioInterface;
import com.elvalio.itelmobiledialer.media.OPUSInterface;
import com.elvalio.itelmobiledialer.media.PriorityPacketQueue;
import com.elvalio.itelmobiledialer.media.WebRTCEchoCanceller;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import java.util.LinkedList;

@SuppressLint("NewApi")
public class MediaDataPlayer extends Thread {
    public SIPProvider sipProvider;
    public AudioManager audioManager;
    public WebRTCEchoCanceller echoCanceller;

    public AudioInterface audioDecoder;
    public OPUSInterface opusDecoder;
    public MuLawCodec g711Decoder;
    public AdpcmCodec adpcmDecoder;

    public AudioTrack audioTrack;
    public float maxVolume = AudioTrack.getMaxVolume();

    public PriorityPacketQueue packetQueue;

    public int jitterBufferLength;
    /**
     * Volatile so that a write from another thread ends the run() loop after its current packet.
     */
    public volatile boolean running = false;

    public byte[] frameBuffer = new byte[800];
    public int sessionState;
    public String label = "";

    public static int frameCount = 100;
    public int pendingCount = 0;
    public int lostCount = 0;
    /**
     * Counts the 10- and 2-byte pieces played from the current packet and is reset for each
     * non-Opus packet.
     */
    public int smallPacketCount;

    public int frameIndex = 0;
    public long playEndTime = 0;
    public long popStartTime = 0;
    public short[] sampleBuffer;
    public short[] pcmBuffer = new short[480];

    // Local ringback: the tune's samples, its asset name, the play position and one 20 ms frame.
    public short[] rbtData;
    public String rbtTune;
    public int rbtLength;
    public int rbtPosition;
    public short[] rbtFrame = new short[160];
    /** Receive loops without audio since the last packet or ringback frame. */
    public int idleCount;
    /** The audio mode before the call took the audio (0 = it was already a call mode). */
    public int audioMode;
    public SIPProvider provider;

    /**
     * Everything run() reads is set up before start() is called last, so the new thread never sees
     * a missing queue, track or decoder.
     */
    public MediaDataPlayer(SIPProvider provider) {
        super("MediaDataPlayer");

        sipProvider = provider;
        this.provider = provider;

        audioManager = (AudioManager) sipProvider.context.getSystemService(Context.AUDIO_SERVICE);
        int opusFramePerPacket = SIPProvider.getConfig().OUTGOING_FRAME_PER_PACKET;
        echoCanceller = WebRTCEchoCanceller.getInstance(audioManager);

        audioDecoder = AudioInterface.getInstance();
        opusDecoder = new OPUSInterface(SIPProvider.sessionInfo.opusSampleRate, SIPProvider.sessionInfo.opusBitrate, 6);

        g711Decoder = MuLawCodec.getInstance();
        adpcmDecoder = AdpcmCodec.getInstance();

        // The track is built for 8000 Hz mono 16-bit audio and given twice this minimum buffer
        // size.
        int minBufferSize = AudioTrack.getMinBufferSize(8000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        int streamMode = AudioTrack.MODE_STREAM;

        audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                2 * minBufferSize, streamMode);

        audioTrack.setStereoVolume(maxVolume, maxVolume);

        jitterBufferLength = SIPProvider.getConfig().jitterBufferLength;
        // These statics are shared by every instance, so each new player overwrites them with 20.
        frameCount = 20;
        targetDelay = 20;
        packetQueue = new PriorityPacketQueue(frameCount, 20, 800, jitterBufferLength);
        start();
        if (SIPProvider.debugLogging)
            timber.log.Timber.Forest.i("player thread started");
    }

    public static int targetDelay = 5 * 20;
    /**
     * -1 means no Opus packet has been played yet, which turns off the gap check.
     */
    public int lastOpusSequence = -1;
    /**
     * Static, so it counts clipped samples across all players and calls.
     */
    public static int clipCount = 0;

    /**
     * The multiplier is 10^(gain/10), computed in float. Gain 3 gives about 1.995, so a sample of
     * 20000 becomes 39900, which is clipped to 32767 and counted. Samples that stay in range get
     * 0.5 added and are then truncated toward zero.
     */
    public static void applyGain(short[] pcm, int offset, int frame, double gain) {
        float multiplier = (float) Math.pow(10.0, gain * 2 / 20.0);

        for (int i = 0; i < frame; i++) {
            int targetIndex = i + offset;
            float target = pcm[targetIndex] * multiplier;

            if (target > Short.MAX_VALUE) {
                clipCount++;
                pcm[targetIndex] = Short.MAX_VALUE;
            } else if (target < Short.MIN_VALUE) {
                clipCount++;
                pcm[targetIndex] = Short.MIN_VALUE;
            } else {
                pcm[targetIndex] = (short) (target + 0.5f);
            }
        }
    }

    /**
     * Plays one piece of payload that starts at offset. payloadType picks the decoder, and isFEC
     * matters only for type 120. Every exception is caught and logged, so a bad piece never ends
     * the run() loop that calls it.
     */
    public final void decodeAndPlay(byte[] rtpPayload, int offset, int payloadLength,
                                    int payloadType, boolean isFEC) {
        timber.log.Timber.Forest.i("Codec Type: " + payloadType + " length: " + payloadLength);
        System.out.println(getName() + "Codec Type: " + payloadType + " length: " + payloadLength);


        if (payloadLength <= frameBuffer.length && (payloadLength + offset) <= rtpPayload.length) {
            System.arraycopy(rtpPayload, offset, frameBuffer, 0, payloadLength);
        }
        // While the ringer is active, the piece is dropped before any decoding, counting or
        // recording.
        if (Ringer.ringing) {

            return;
        }

        try {

            int decodedLength;

            if (payloadType == 120) {
                // For Opus, the decoder's return value is the sample count used for counting,
                // gain, playback and recording.
                if (isFEC) {
                    decodedLength = opusDecoder.decodeFec(rtpPayload, offset, payloadLength, pcmBuffer, 2000);
                    timber.log.Timber.Forest.w("OPUS FEC packet length: %s", decodedLength);
                } else {
                    decodedLength = opusDecoder.decode(rtpPayload, offset, payloadLength, pcmBuffer, 2000);
                }
            } else {
                if (payloadType == 18) {
                    audioDecoder.decode(rtpPayload, offset, payloadLength, pcmBuffer, frameIndex);
                } else if (payloadType == 8) {
                    adpcmDecoder.decode(rtpPayload, offset, payloadLength, pcmBuffer, frameIndex);
                } else if (payloadType == 0) {
                    g711Decoder.decode(rtpPayload, offset, payloadLength, pcmBuffer, frameIndex);
                } else if (payloadLength == 10) {
                    audioDecoder.decode(rtpPayload, offset, payloadLength, pcmBuffer, frameIndex);
                } else if (payloadType == 9818) {
                    adpcmDecoder.decode(rtpPayload, offset, payloadLength, pcmBuffer, frameIndex);
                } else if (payloadType == 9018) {
                    g711Decoder.decode(rtpPayload, offset, payloadLength, pcmBuffer, frameIndex);
                }

                frameIndex++;
                // G.711 pieces give one sample per byte; other non-Opus payloads are played as
                // one 80-sample frame
                decodedLength = 80;
                // Example: type 9018 with 80 bytes gives 80 samples and with 2 bytes gives 2; with
                // 10 bytes it stays at 80.
                if (payloadType == 0 || payloadType == 8 || ((payloadType == 9018 || payloadType == 9818) && payloadLength != 10)) {
                    decodedLength = payloadLength;
                }
            }


            // The counter advances one per full 80 samples, and at least one per call: 160 or 200
            // Opus samples add 2, and a 2-sample piece adds 1.
            if (decodedLength > 80) {
                synchronized (MediaReceiver.class) {
                    MediaReceiver.counter += decodedLength / 80;
                }
            } else {
                synchronized (MediaReceiver.class) {
                    MediaReceiver.counter++;
                }
            }

            if (SIPProvider.getConfig().orgVoiceGain > 0) {
                applyGain(pcmBuffer, 0, decodedLength, SIPProvider.getConfig().orgVoiceGain);
            }

            // Samples are written only while the track is playing, and play() is called at the end
            // of this method. So the first piece after construction or a pause is counted and
            // recorded but not written.
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                if (audioManager.isSpeakerphoneOn()) {
                    echoCanceller.feedPlayerDataPJ(pcmBuffer, decodedLength / 80);
                }

                // Serializes writes with any other code that locks the same AudioTrack.
                synchronized (audioTrack) {
                    audioTrack.write(pcmBuffer, 0, decodedLength);
                }
            }
            if (SIPProvider.recordingEnabled) {
                // Only whole 80-sample frames are copied: a 2-sample piece stores nothing and 200
                // samples store two frames.
                for (int i = 0; i <= decodedLength - 80; i += 80) {
                    short[] storePCM = new short[80];
                    System.arraycopy(pcmBuffer, i, storePCM, 0, 80);
                    recordedFrames.add(storePCM);
                }
            }

            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
                audioTrack.play();

        } catch (Exception e) {
            timber.log.Timber.Forest.e(e);
        }
        // Reached after the try even when it threw, but not after the ringing return.
        frameIndex = 0;
    }


    /**
     * Static, so frames from every player go into one list. Each entry is its own 80-sample copy
     * because pcmBuffer is reused.
     */
    public static LinkedList<short[]> recordedFrames = new LinkedList<short[]>();

    @Override
    public void run() {
        running = true;

        // Raises this thread to the urgent audio priority so that playback is scheduled ahead of
        // ordinary work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        if (SIPProvider.debugLogging)
            timber.log.Timber.Forest.i("run() player thread started Recv SeqNo");
        while (running) {

            popStartTime = System.currentTimeMillis();

            if (SIPProvider.debugLogging)
                timber.log.Timber.Forest.w("Queue size : " + packetQueue.getSize());

            PacketBuffer pBuffer = null;

            try {
                // A failed dequeue is logged and handled the same way as an empty queue.
                pBuffer = packetQueue.dequeue();
            } catch (Exception e) {
                timber.log.Timber.Forest.e(e);
            }

            if (SIPProvider.debugLogging)
                timber.log.Timber.Forest.w("Data Popping time : " + (System.currentTimeMillis() - popStartTime));

            // Goes straight to the next dequeue without waiting here.
            if (pBuffer == null) {
                if (SIPProvider.debugLogging)
                    timber.log.Timber.Forest.w("No data to play. continuing..");


                continue;
            }

            int recvSeq = pBuffer.sequenceNumber;
            int packetPayloadStart = pBuffer.payloadOffset;
            // Pieces run from headerLength up to payloadLength, and each is read at payloadOffset
            // plus the running index i.
            int packetDataStartPoint = pBuffer.headerLength;
            int packetDataEndPoint = pBuffer.payloadLength;
            int packetPayloadType = pBuffer.codecType;

            if (SIPProvider.debugLogging)
                timber.log.Timber.Forest.i("Recv SeqNo popping sequence to play : " + recvSeq + " buffer Size: "
                        + packetQueue.getSize());
            int i = packetDataStartPoint;

            if (packetPayloadType != 120) {
                smallPacketCount = 0;
                MediaSession.sharedPort += (packetDataEndPoint - i);
                // Type 18 skips the whole 80-byte pieces and is cut into 10-byte ones. Example for
                // type 0 with bytes 0 to 105: one 80-byte piece, two 10-byte pieces and two 2-byte
                // pieces, and the last single byte is not played.
                while (packetPayloadType == 120 || (i + 79) < packetDataEndPoint
                        && packetPayloadType != 18) {

                    decodeAndPlay(pBuffer.data, packetPayloadStart + i, 80, packetPayloadType, false);
                    i += 80;
                }

                while ((i + 9) < packetDataEndPoint) {
                    decodeAndPlay(pBuffer.data, packetPayloadStart + i, 10, packetPayloadType, false);

                    i += 10;
                    smallPacketCount++;
                }

                while ((i + 1) < packetDataEndPoint) {

                    decodeAndPlay(pBuffer.data, packetPayloadStart + i, 2, packetPayloadType, false);

                    i += 2;
                    smallPacketCount++;
                }
            } else {
                int opusPayloadLength = packetDataEndPoint - packetDataStartPoint;

                try {
                    MediaSession.sharedPort += opusPayloadLength;
                    if (opusPayloadLength > 0) {
                        timber.log.Timber.Forest.i("lastOpusSequence: " + lastOpusSequence + " seqNo: " + recvSeq);
                        // A jump in the sequence number causes one FEC decode of the current
                        // packet before its normal decode, so last 41 and received 43 give FEC
                        // then normal. An older or repeated number skips FEC and still becomes
                        // lastOpusSequence.
                        if (lastOpusSequence != -1 && lastOpusSequence < (recvSeq - 1)) {
                            timber.log.Timber.Forest.w("Got missing packet. Going to calculate FEC Packet for: %s", (recvSeq - 1));
                            decodeAndPlay(pBuffer.data, packetPayloadStart + i,
                                    opusPayloadLength, packetPayloadType, true);
                        }

                        lastOpusSequence = recvSeq;

                        decodeAndPlay(pBuffer.data, packetPayloadStart + i, opusPayloadLength,
                                packetPayloadType, false);
                    }

                } catch (
                        Exception e) {
                    timber.log.Timber.Forest.e(e);
                }

            }
            playEndTime = System.currentTimeMillis();

            if (SIPProvider.debugLogging)
                timber.log.Timber.Forest.v("Playing time: " + (playEndTime - popStartTime));
        }
        timber.log.Timber.Forest.e("OUT OF WHILE");

    }

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile MediaDataPlayer instance = null;

    /**
     * Returns the current player, or builds and starts a new one when there is none or its thread
     * has ended, such as after running was cleared. The provider is ignored while a live instance
     * exists.
     */
    public static MediaDataPlayer getInstance(SIPProvider provider) {
        if (instance == null || !instance.isAlive()) {
            synchronized (MediaDataPlayer.class) {
                if (instance == null || !instance.isAlive()) {
                    instance = new MediaDataPlayer(provider);
                }
            }
        }
        return instance;
    }

    /**
     * Pauses the track only if it is initialized and logs any failure, then always resets the
     * queue. The thread keeps running, and the next decodeAndPlay calls play() again.
     */
    public void pausePlayback() {
        if (SIPProvider.debugLogging)
            timber.log.Timber.Forest.w("pause player called Recv SeqNo");

        timber.log.Timber.Forest.i("dana testing here pause mode: " + sessionState);

        try {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
                audioTrack.pause();
        } catch (Exception e) {
            timber.log.Timber.Forest.e(e);
        }
        packetQueue.reset();
    }
}
