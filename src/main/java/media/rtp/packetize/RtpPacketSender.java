/*
 * Builds RTP packets in one reusable 1120-byte buffer and sends them as UDP datagrams. The
 * constructor writes the fixed header bytes. Callers then set the timestamp, advance the sequence
 * number, optionally set the marker, write the payload from offset 12, and call send with the
 * total length, which clears the marker again.
 */
package media.rtp.packetize;

import android.util.Log;

import app.call.session.MediaSession;
import app.video.broadcast.VideoBroadcasts;
import app.util.text.TextHelper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Random;

public class RtpPacketSender {
    public DatagramSocket socket;
    public int timestamp;
    public int ssrc;
    public byte[] packetBuffer;
    public short sequenceNumber;

    public RtpPacketSender() throws SocketException {
        socket = new DatagramSocket();
        packetBuffer = new byte[1120];
        sequenceNumber = 0;
        // The random SSRC is written once into bytes 8 to 11 and never changes afterwards.
        ssrc = new Random().nextInt();

        // RTP header
        // byte 0: version 2, no padding, no extension, no CSRC
        // byte 1: marker bit and payload type 99
        packetBuffer[0] = (byte)0x80;
        packetBuffer[1] = (byte)0;
        // Payload type 99 fits in the low seven bits, leaving the marker bit 0x80 clear.
        packetBuffer[1] |= 99;
        // 2-3 Sequence Number
        // 4-7 timestamp
        // 8-11 ssrc
        packetBuffer[8] = (byte)((ssrc>>24)&0xff);
        packetBuffer[9] = (byte)((ssrc>>16)&0xff);
        packetBuffer[10] = (byte)((ssrc>>8)&0xff);
        packetBuffer[11] = (byte)(ssrc&0xff);
    }

    public void setMarker() {
        packetBuffer[1] |= 0x80;
    }

    public void send(int size) {
        // Only the first size bytes go out, so size must include the 12 header bytes.
        DatagramPacket packet = new DatagramPacket(packetBuffer, size);
        packet.setSocketAddress(MediaSession.sharedAddress);
        TextHelper.logDebugBuilder(new StringBuilder().append("sendVideoData: ").append(VideoBroadcasts.decoderReady).append(" SIPProvider.videoSocket: ").append(MediaSession.sharedSocket),
                (MediaSession.sharedSocket != null) ? TextHelper.newBuilderWithString(" SIPProvider.videoSocket.isClosed(): ").append(MediaSession.sharedSocket.isClosed()).toString()
                        : "", "RTPSocket");
        try {

            // When this check fails the packet is silently dropped, but its sequence number was
            // already consumed by advanceSequence.
            if(MediaSession.sharedSocket != null && !MediaSession.sharedSocket.isClosed()
                    && VideoBroadcasts.decoderReady) {
                MediaSession.sharedSocket.send(packet);
                Log.d("RTPSocket", "Rtp sent using LocalVideoSocket: " + MediaSession.sharedSocket.getLocalSocketAddress() + " to :" + MediaSession.sharedAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // clear the marker bit for the next packet
        packetBuffer[1] &= 0x7f;
    }

    public void advanceSequence() {
        //sets sequence number
        packetBuffer[2] = (byte)((sequenceNumber>>8)&0xff);
        packetBuffer[3] = (byte)(sequenceNumber&0xff);

        // The short wraps from 32767 to -32768, yet the written bytes still step from 0x7FFF to
        // 0x8000, and later from 0xFFFF to 0x0000.
        sequenceNumber++;
    }

    public void setTimestamp(long timestamp) {
        // Only the low 32 bits of the 90 kHz value are kept, matching RTP's wrapping 32-bit
        // timestamp.
        this.timestamp = (int)timestamp;
        packetBuffer[4] = (byte) ((this.timestamp >> 24) & 0xff);
        packetBuffer[5] = (byte) ((this.timestamp >> 16) & 0xff);
        packetBuffer[6] = (byte) ((this.timestamp >> 8) & 0xff);
        packetBuffer[7] = (byte) (this.timestamp & 0xff);
    }
}
