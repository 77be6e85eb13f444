/*
 * Turns one call's UDP packets into PacketBuffers in the shared player's queue and drives that
 * player's playback state. The constructor copies the packet-format options from config. Unless
 * the social bypass option is 1, it also starts a ReceiverThread, which stays paused until resume
 * supplies the socket. onPacketReceived drops control and dummy packets, undoes the optional
 * compact format and reads the sequence number. It then enqueues the payload, splitting bundled
 * sub-packets when random outgoing is on. resume reloads options, loads the ringback tune,
 * prepares the AudioTrack and wakes the thread; pause and reset stop receiving or drop buffered
 * audio.
 */
package app.media.send;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.call.session.MediaSession;
import app.call.tone.TuneList;
import app.call.tone.TuneSelector;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MediaReceiver{
    /**
     * High byte used to rebuild full sequence numbers from one-byte trailers; it grows by one
     * after each wrap of the low byte.
     */
    public int sequenceOffset;
    /**
     * Set when a low byte of 20 or less arrives, marking a wrap in progress; it is cleared once
     * the new offset is committed.
     */
    public boolean wasLowSeq;
    public MediaSession session;
    public MediaDataPlayer player;

    public SIPProvider provider;
    public ReceiverThread receiverThread = null;
    public int rtpHeaderLength;
    public int oneByteSequence;
    /**
     * These are copies of config values taken in the constructor and in resume, so a config change
     * reaches onPacketReceived only after resume.
     */
    public boolean byteSaverEnabled = false;
    public int xorEnabled;
    public int duplicateOutgoing;
    /**
     * When true, pause and resume act even if the bypass option is 1, and onPacketReceived learns
     * the sender address.
     */
    public boolean socialMediaActive;
    public static volatile int counter = 0;

    public MediaReceiver(SIPProvider provider, MediaSession session){
        this.provider = provider;
        this.session            = session;
        this.byteSaverEnabled   = SIPProvider.getConfig().byteSaver > 0;
        this.xorEnabled         = SIPProvider.getConfig().useXorRTP;
        this.duplicateOutgoing  = SIPProvider.getConfig().duplicateOutgoingPacket;
        this.oneByteSequence    = SIPProvider.getConfig().useOneByteSequence;
        this.rtpHeaderLength    = SIPProvider.getConfig().getRtpHeaderLength();
        int jitterBufferLength  = SIPProvider.getConfig().jitterBufferLength;
        this.player             = MediaDataPlayer.getInstance(provider);
        socialMediaActive = false;
        // With the bypass option at 1 no thread is started here; resume creates one later only if
        // socialMediaActive is true.
        if(SIPProvider.getConfig().enableSocialBypass != 1) {
            receiverThread = new ReceiverThread(provider,player, this, session.socket);
            receiverThread.start();
        }
        timber.log.Timber.Forest.i("MediaReceiver Initialized for: "+ session.session.callId);
    }

    public void pause(){
        timber.log.Timber.Forest.w(session.session.callId.toString() + " pause receiving ");
        if((SIPProvider.getConfig().enableSocialBypass != 1) || socialMediaActive){
            if (receiverThread != null) {
                // The thread checks this flag only at the top of its loop, so a receive already
                // blocked on the socket still completes and its packet is handled.
                receiverThread.paused = true;
                timber.log.Timber.Forest.w("pauseReceiving() for " + receiverThread.mediaReceiver.session.session.callId);
            }
        }
    }

    public void onPacketReceived(DatagramPacket packet){
        int packetLength = packet.getLength();
        // A 16-byte packet whose first byte is 0x80 and whose payload type (the low seven bits of
        // byte 1) is 101 or 96 is dropped before anything is copied.
        if (packetLength == 16 && ((packet.getData()[0] & 0xFF) == 128)) {
            int data99 = packet.getData()[1] & 127;
            if (data99 == 101 || data99 == 96) {
                return;
            }
        }

        // The ten spare bytes leave room for the high sequence byte appended in the one-byte
        // sequence step.
        PacketBuffer buff = new PacketBuffer(packetLength + 10);

        System.arraycopy(packet.getData(), 0, buff.data, 0, packet.getLength());
        timber.log.Timber.Forest.i(session.session.callId.toString() + " got audio " + packetLength);
        if(socialMediaActive){
            MediaSession mediaSession = session;
            SocketAddress socketAddress = packet.getSocketAddress();
            // Learning runs before the size check, so even a dummy packet from a candidate address
            // sets addressLearned to 1. After that, later packets skip the scan.
            if (mediaSession.addressLearned == 0) {
                for (int i = 0; i < mediaSession.candidateAddresses.size(); i++) {
                    if (socketAddress.equals(mediaSession.candidateAddresses.get(i))) {
                        mediaSession.addressLearned = 1;
                        break;
                    }
                }
            }
        }
        if(packetLength > 1600){
            timber.log.Timber.Forest.i(session.session.callId.toString() + " got dummy "+packetLength);
            return;
        }

        if(byteSaverEnabled) {
            if(duplicateOutgoing != 0){
                // strip the trailing 255, 254, 253, ... marker bytes
                if(packetLength >= 2 && (buff.data[packetLength - 1] & 0xFF) == 255){
                    if((buff.data[packetLength - 2] & 0xFF) == 254){
                        int i = 1;
                        while(packetLength - 2 - i >= 0 && (buff.data[packetLength - 2 - i] & 0xFF) == (254 - i))
                            i++;
                        packetLength -= i + 1;
                    }
                }
            }
            // Byte 0 is the key and is left as is; unmasking runs after marker stripping, so the
            // markers are matched on the raw bytes.
            if(xorEnabled != 0){
                for (int i = 1; i < packetLength; i++)
                    buff.data[i] ^= buff.data[0];
            }

            if(oneByteSequence != 0 && packetLength > 0){
                timber.log.Timber.Forest.i(session.session.callId.toString()+" UseOneByteSequence");
                // Example with sequenceOffset 5: low byte 200 appends 4, giving 1224. Low byte 3
                // appends 5, giving 1283, and sets wasLowSeq. Low byte 30 then commits
                // sequenceOffset 6 and appends 5, giving 1310.
                int sequence = buff.data[packetLength - 1];
                int offset = sequenceOffset;
                int current = sequence & 0xFF;
                if(current <= 20) {
                    offset++;
                    wasLowSeq = true;
                } else if(current <= 50 && wasLowSeq){
                    offset++;
                    sequenceOffset = offset;
                    wasLowSeq = false;
                }
                offset--;
                buff.data[packetLength++] = (byte)(offset & 0xFF);
            }
        }
        // The compact form needs at least its two-byte sequence trailer; the standard form needs
        // header bytes 0 to 3, where the sequence number sits.
        if(packetLength < (byteSaverEnabled ? 2 : 4)){
            timber.log.Timber.Forest.i(session.session.callId.toString() + " got short packet " + packetLength);
            return;
        }
        int sequenceNumber;
        // Compact packets end in a little-endian number with the high byte last; standard ones
        // carry it big-endian in bytes 2 and 3. For example, trailer bytes 0x34, 0x12 give 0x1234.
        if(byteSaverEnabled)
            sequenceNumber = ((buff.data[packetLength - 1] & 0xFF) << 8) | (buff.data[packetLength - 2] & 0xFF);
        else
            sequenceNumber = ((buff.data[2] &  0xFF) << 8) | (buff.data[3] & 0xFF);

        // A number the queue does not report as unique is logged and dropped without enqueuing.
        if(player.packetQueue.isUniqueSequence(sequenceNumber)){
            int headerLength = 12;
            int payloadOffset = rtpHeaderLength;
            int payloadLength = packetLength - rtpHeaderLength;
            if(SIPProvider.getConfig().randomOutgoingPacket) {
                int offset = 0;
                byte[] data = buff.data;
                // Bytes 0 and 2 are swapped back before parsing, so the first length prefix is
                // read from the restored byte 0.
                byte idx = data[0];
                data[0] = data[2];
                data[2] = idx;
                // the packet carries several length-prefixed sub-packets
                while(offset < packetLength){
                    // Example with a header length of 12: prefix 40 takes the next 40 bytes. That
                    // gives a 26-byte payload at offset 12 and a sequence number from bytes 38 and
                    // 39. A zero prefix ends the loop, and so does one too long or too short.
                    int length = data[offset++] & 0xFF;
                    timber.log.Timber.Forest.i(session.session.callId.toString() + " randomoutgoingg tester lenght " + length);
                    if(length > 0) {
                        if(length > packetLength - offset || length < 2 || length < rtpHeaderLength + 2) {
                            timber.log.Timber.Forest.i(session.session.callId.toString() + " invalid sub-packet length " + length);
                            break;
                        }
                        PacketBuffer buffer = new PacketBuffer(length);
                        System.arraycopy(data, offset, buffer.data, 0, length);
                        offset += length;

                        int sequenceNo = ((buffer.data[length - 1] & 0xFF) << 8) | (buffer.data[length - 2] & 0xFF);

                        // Sub-packets carry no separate header length; the payload simply starts
                        // after rtpHeaderLength bytes and stops before the two-byte sequence
                        // trailer.
                        buffer.headerLength = 0;
                        buffer.payloadLength = length - rtpHeaderLength - 2;
                        buffer.payloadOffset = rtpHeaderLength;
                        buffer.codecType = session.audioCodec;
                        buffer.sequenceNumber = sequenceNo;

                        try{
                            player.packetQueue.enqueue(buffer);
                        }catch(Exception e)
                        {
                            timber.log.Timber.Forest.e(e);
                        }

                    }else
                    {
                        break;
                    }
                }
            }
            else {
                // The two-byte sequence trailer is not audio, so it comes off the payload, and the
                // header length is recorded as 0.
                if (byteSaverEnabled){
                    headerLength = 0;
                    payloadLength  = payloadLength - 2;
                } else if(payloadLength > 0 && (buff.data[payloadOffset] & 0x20) > 0)
                    payloadLength -= buff.data[payloadOffset + payloadLength - 1] & 0xFF;

                // Trailer or padding subtraction can drive the length below zero on malformed
                // input; such packets are never queued.
                if(payloadLength < 0){
                    timber.log.Timber.Forest.i(session.session.callId.toString() + " invalid payload length " + payloadLength);
                    return;
                }

                buff.headerLength = headerLength;
                buff.payloadLength = payloadLength;
                buff.payloadOffset = payloadOffset;
                buff.codecType = session.audioCodec;
                buff.sequenceNumber = sequenceNumber;

                try {
                    // An enqueue failure is only logged, and that packet is lost.
                    player.packetQueue.enqueue(buff);
                    timber.log.Timber.Forest.i(session.session.callId.toString() + " Data inserted in queue. Recv SeqNo: "+ sequenceNumber);
                }catch(Exception e){
                    timber.log.Timber.Forest.e(e);
                }
            }
        }
        else {
            timber.log.Timber.Forest.i(session.session.callId.toString() + " got duplciate " + packetLength+ " " + sequenceNumber);
        }
    }

    public void reset(){
        if (SIPProvider.loggingEnabled) timber.log.Timber.Forest.w("reset player called Recv SeqNo");
        // Clearing the queue and flushing the track together drop all audio received so far.
        player.packetQueue.reset();
        AudioTrack track = player.audioTrack;
        if (track != null) {
            // flush has no effect on a playing AudioTrack, so it is stopped first and restarted
            // afterwards.
            track.stop();
            player.audioTrack.flush();
            player.audioTrack.play();
        }
    }

    public void resume(String rbtTune){
        timber.log.Timber.Forest.w(session.session.callId.toString() + " resumeMedia() ");
        this.byteSaverEnabled   = SIPProvider.getConfig().byteSaver > 0;
        this.xorEnabled         = SIPProvider.getConfig().useXorRTP;
        this.duplicateOutgoing  = SIPProvider.getConfig().duplicateOutgoingPacket;
        this.oneByteSequence    = SIPProvider.getConfig().useOneByteSequence;
        this.rtpHeaderLength    = SIPProvider.getConfig().getRtpHeaderLength();
        int jitterBufferLength  = SIPProvider.getConfig().jitterBufferLength;
        // Packets queued before the resume are discarded so playback starts from fresh data.
        player.packetQueue.reset();
        player.idleCount = 0;
        if (SIPProvider.loggingEnabled) timber.log.Timber.Forest.w("init player called Recv SeqNo");
        // load the ringback tune only when it changed or was never loaded
        if (!rbtTune.equals(player.rbtTune) || player.rbtData == null) {
            short[] tune;
            InputStream stream = null;
            try {
                // With no listed tunes the bundled rbt.raw asset is used; otherwise
                // TuneSelector.nextIndex picks an entry, wrapped by the list size.
                if (TuneList.files.size() == 0) {
                    stream = player.provider.context.getAssets().open("rbt.raw");
                } else {
                    stream = player.provider.context.getAssets()
                            .open(TuneList.files.get(TuneSelector.nextIndex() % TuneList.files.size()));
                }
                int available = stream.available();
                byte[] bytes = new byte[available];
                stream.read(bytes);
                // The asset is raw little-endian 16-bit PCM, so the sample count is half the byte
                // count. For example, 16000 bytes give 8000 samples, one second at 8000 Hz.
                player.rbtLength = available >> 1;
                tune = new short[player.rbtLength];
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(tune);
            } catch (Exception e) {
                timber.log.Timber.Forest.e(e);
                // On failure rbtData ends up null, so ReceiverThread plays no ringback and the
                // next resume tries the load again.
                tune = null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            player.rbtData = tune;
            player.rbtTune = rbtTune;
            int mode = player.audioManager.getMode();
            // Only a mode outside call or communication is kept; otherwise 0 is stored, the value
            // of AudioManager.MODE_NORMAL.
            if (mode != AudioManager.MODE_IN_COMMUNICATION && mode != AudioManager.MODE_IN_CALL) {
                player.audioMode = mode;
            } else {
                player.audioMode = 0;
            }
            timber.log.Timber.Forest.i("tester testing here first " + player.audioMode);
        }
        AudioTrack track = player.audioTrack;
        // The track is rebuilt only when missing or uninitialized: voice-call stream, 8000 Hz mono
        // 16-bit, twice the minimum buffer, streaming mode.
        if (track == null || track.getState() == AudioTrack.STATE_UNINITIALIZED) {
            player.audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2,
                    AudioTrack.MODE_STREAM);
        }
        if (player.audioTrack != null) {
            player.audioTrack.flush();
            player.audioTrack.play();
        }
        // This is the same condition pause uses, so the thread is resumed only where it could also
        // be paused.
        if((SIPProvider.getConfig().enableSocialBypass != 1) || socialMediaActive){
            if (receiverThread == null || !receiverThread.isAlive()) {
                // A new thread starts paused, so resumeReceiving is what lets it begin receiving
                // on session.socket.
                receiverThread = new ReceiverThread(provider,player, this, session.socket);
                receiverThread.start();
                receiverThread.resumeReceiving( session.socket);
            } else {
                // The live thread is handed session.socket, which may differ from the socket it
                // held before the pause.
                receiverThread.resumeReceiving( session.socket);
            }
        }
    }
}
