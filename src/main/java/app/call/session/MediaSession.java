/*
 * Owns the RTP side of one call: it binds a UDP audio socket on a randomly chosen port, writes the
 * SDP body describing codecs and media direction, and keeps the state that the AudioSendThread and
 * MediaReceiver built in its constructor share with signalling. buildSdp answers with only the
 * current codec once the owning session has a lastPayload, and otherwise offers either the full
 * codec list or just the configured one, recording offered payload types in payloadTypes.
 * sendKeepAlive pushes random UDP packets to keepAliveTargets through the same socket, and close
 * releases the socket and stops the sender and receiver threads. The static fields are shared by
 * all calls and reset by each new MediaSession.
 */
package app.call.session;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants.CallPaymentTypes;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants.CallTypes;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.media.send.AudioSendThread;
import app.media.send.MediaReceiver;
import app.media.send.ReceiverThread;
import app.media.CodecProbe;
import app.media.send.SocketPool;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class MediaSession {
    /**
     * Static and volatile, so one value is seen by every session; here it is only written into the
     * log line buildSdp emits.
     */
    public static volatile int sessionVersion = 264;
    public CallSession session;
    public SIPProvider provider;
    public CallTypes callType = CallTypes.CALLTYPE_AUDIO;
    public int rtpTimestamp = 0;
    public int rtpSequence = 0;
    public int videoPort = 0;
    public int audioPort = 0;
    /**
     * The DTMF payload type 101 matches the telephone-event line buildSdp always writes, and
     * audioCodec 18 selects the G729 branches there until changed.
     */
    public int dtmfPayloadType;
    /**
     * The volatile fields can be written by one thread and read by another, and each read sees the
     * latest write.
     */
    public volatile int audioCodec;
    public volatile int payloadType;
    public volatile InetSocketAddress localAddress;
    public volatile int remoteRtpPort;
    /**
     * Static, so all sessions share these four; each new MediaSession zeroes sharedCounter and
     * sharedPort and replaces sharedAddress with a wildcard address, affecting any call already
     * running.
     */
    public volatile static DatagramSocket sharedSocket;
    public volatile static InetSocketAddress sharedAddress;
    public static int sharedPort;
    public static int sharedCounter;
    public ByteArray tokenBuffer = new ByteArray(16);
    public volatile DatagramSocket socket = null;
    /**
     * buildSdp appends each payload type it offers, in offer order; nothing in this class clears
     * the list.
     */
    public ArrayList<Integer> payloadTypes = new ArrayList<>();
    public volatile boolean ready;
    public volatile boolean running;
    public volatile boolean connected;
    public volatile boolean paused;
    /**
     * onHold: this call is held (no audio goes out); sendHoldFlag: a hold request for it is on its
     * way to the other party.
     */
    public volatile boolean onHold;
    public volatile boolean sendHoldFlag;
    public long lastKeepAliveTimeMillis;
    public List<InetSocketAddress> candidateAddresses = new ArrayList<>();
    public List<InetSocketAddress> keepAliveTargets = new ArrayList<>();
    public int maxKeepAliveSize = 200; // upper bound of a random keep-alive packet size
    /**
     * keepAliveMode 1 spaces the keep-alives of the social bypass 30 to 60 s apart, any other value
     * 1 s; addressLearned turns 1 once media came from one of candidateAddresses.
     */
    public int keepAliveMode;
    public int addressLearned;
    public AudioSendThread audioThread;

    public MediaReceiver videoThread;

    public MediaSession(SIPProvider provider, CallSession session) {
        this.provider = provider;
        this.session = session;
        dtmfPayloadType = 101;
        audioCodec = 18;

        // pick audio and video ports that differ from the SIP port and from each other
        do {
            audioPort = SocketPool.randomModulo(1000, 4000);
        } while (audioPort == provider.localSipPort);

        do {
            videoPort = SocketPool.randomModulo(10000, 20000);
        } while (videoPort == provider.localSipPort || videoPort == audioPort);

        // When binding fails the port is raised by one and tried again until a socket opens, so
        // audioPort always ends as the port actually bound, which buildSdp advertises in the
        // m=audio line.
        while (socket == null) {
            try {
                socket = new DatagramSocket(audioPort);
            } catch (SocketException e) {
                audioPort++;
            }
        }

        sharedCounter = 0;
        sharedPort = 0;
        // InetSocketAddress(0) is the wildcard address with port 0.
        localAddress = new InetSocketAddress(0);
        sharedAddress = new InetSocketAddress(0);
        remoteRtpPort = 0;
        lastKeepAliveTimeMillis = 0;
        // Sender and receiver are built last, after socket and the address and counter fields hold
        // their starting values.
        audioThread = new AudioSendThread(provider, this);
        videoThread = new MediaReceiver(provider, this);
    }


    public void buildSdp(ByteArray content, boolean conn, boolean recv) {
        content.append("v=0\r\no=- 22469580 22469580 IN IP4 ");
        content.append(provider.localIp);
        content.append("\r\ns=").append(provider.sdpSessionName).append("\r\nc=IN IP4 ");

        if (conn) {
            content.append("0.0.0.0").append("\r\n");
        } else {
            content.append(provider.localIp).append("\r\n");
        }
        content.append("t=0 0\r\nm=audio ");
        content.append(audioPort);

        // Answer path: only the current audioCodec is listed next to DTMF 101, and payloadTypes is
        // left untouched. For opus (audioCodec 120) the negotiated payloadType field is advertised
        // instead of the fixed 120.
        if (session.lastPayload != null) {
            if (this.audioCodec == 120) {
                content.append(" RTP/AVP ").append(this.payloadType).append(" 101").append("\r\n");
                content.append("a=rtpmap:").append(this.payloadType).append(" opus/48000/2").append("\r\n");
            } else if (this.audioCodec == 9818) {
                content.append(" RTP/AVP 9818 101").append("\r\n");
                content.append("a=rtpmap:9818 PCMAG729/8000").append("\r\n");
            } else if (this.audioCodec == 9018) {
                content.append(" RTP/AVP 9018 101").append("\r\n");
                content.append("a=rtpmap:9018 PCMUG729/8000").append("\r\n");
            } else if (this.audioCodec == 8) {
                content.append(" RTP/AVP 8 101").append("\r\n");
                content.append("a=rtpmap:8 PCMA/8000").append("\r\n");
            } else if (this.audioCodec == 0) {
                content.append(" RTP/AVP 0 101").append("\r\n");
                content.append("a=rtpmap:0 PCMU/8000").append("\r\n");
            } else if (this.audioCodec == 18) {
                content.append(" RTP/AVP 18 101").append("\r\n");
                // A non-zero audioSetting announces G729 with annexb=no; zero announces G729a
                // without an fmtp line.
                if (SIPProvider.getConfig().audioSetting != 0) {
                    content.append("a=rtpmap:18 G729/8000").append("\r\n");
                    content.append("a=fmtp:18 annexb=no").append("\r\n");
                } else {
                    content.append("a=rtpmap:18 G729a/8000").append("\r\n");
                }
            }
        } else {
            // Full offer: paid calls list 18 0 8; free calls put opus first, e.g. "m=audio <port>
            // RTP/AVP 120 18 0 8 101" with 120, 18, 0, 8 added to payloadTypes, followed by the
            // matching rtpmap lines.
            if (SIPProvider.settings.offerAllCodecs) {
                if (session.paymentType == CallPaymentTypes.PAID_CALL) {
                    content.append(" RTP/AVP 18 0 8 101").append("\r\n");
                    payloadTypes.add(18);
                    payloadTypes.add(0);
                    payloadTypes.add(8);
                } else {
                    content.append(" RTP/AVP 120 18 0 8 101").append("\r\n");
                    payloadTypes.add(120);
                    payloadTypes.add(18);
                    payloadTypes.add(0);
                    payloadTypes.add(8);

                    content.append("a=rtpmap:120 opus/48000/2").append("\r\n");
                }
                if (SIPProvider.getConfig().audioSetting != 0) {
                    content.append("a=rtpmap:18 G729/8000").append("\r\n");
                    content.append("a=fmtp:18 annexb=no").append("\r\n");
                } else {
                    content.append("a=rtpmap:18 G729a/8000").append("\r\n");
                }

                content.append("a=rtpmap:0 PCMU/8000").append("\r\n");

                content.append("a=rtpmap:8 PCMA/8000").append("\r\n");

            } else {
                // Single-codec offer: the same mapping as the answer path, except opus always uses
                // 120, and the offered type is recorded in payloadTypes.
                if (this.audioCodec == 120) {
                    content.append(" RTP/AVP 120 101").append("\r\n");
                    payloadTypes.add(120);

                    content.append("a=rtpmap:120 opus/48000/2").append("\r\n");
                } else if (this.audioCodec == 9818) {
                    content.append(" RTP/AVP 9818 101").append("\r\n");
                    payloadTypes.add(9818);
                    content.append("a=rtpmap:9818 PCMAG729/8000").append("\r\n");

                } else if (this.audioCodec == 9018) {
                    content.append(" RTP/AVP 9018 101").append("\r\n");
                    payloadTypes.add(9018);
                    content.append("a=rtpmap:9018 PCMUG729/8000").append("\r\n");

                } else if (this.audioCodec == 8) {
                    content.append(" RTP/AVP 8 101").append("\r\n");
                    payloadTypes.add(8);
                    content.append("a=rtpmap:8 PCMA/8000").append("\r\n");
                } else if (this.audioCodec == 0) {
                    payloadTypes.add(0);
                    content.append(" RTP/AVP 0 101").append("\r\n");
                    content.append("a=rtpmap:0 PCMU/8000").append("\r\n");
                } else if (this.audioCodec == 18) {
                    payloadTypes.add(18);
                    content.append(" RTP/AVP 18 101").append("\r\n");
                    if (SIPProvider.getConfig().audioSetting != 0) {
                        content.append("a=rtpmap:18 G729/8000").append("\r\n");
                        content.append("a=fmtp:18 annexb=no").append("\r\n");
                    } else {
                        content.append("a=rtpmap:18 G729a/8000").append("\r\n");
                    }
                }
            }
        }

        // The telephone-event line is written on every path, offering DTMF events 0 to 15 on
        // payload type 101.
        content.append("a=rtpmap:101 telephone-event/8000\r\na=fmtp:101 0-15").append("\r\n");
        // Each outgoing frame counts as 10 ms, so a setting of 2 frames per packet gives
        // a=ptime:20.
        content.append("a=ptime:").append(SIPProvider.getConfig().OUTGOING_FRAME_PER_PACKET * 10).append("\r\n");
        String s = "morgan video callType == CALLTYPE_VIDEO = " + (this.callType == CallTypes.CALLTYPE_VIDEO) + " " + sessionVersion;
        Timber.i(s);
        // A video line on videoPort with H.264 as payload 99 is added only when an H.264 encoder
        // was detected and the call is a video call.
        if (CodecProbe.hasH264Encoder && this.callType == CallTypes.CALLTYPE_VIDEO) {
            content.append("m=video ").append(videoPort).append(" RTP/AVP 99").append("\r\n");
            content.append("a=rtpmap:99 h264/90000").append("\r\n");
        }
        if (conn) {
            if (recv) {
                content.append("a=recvonly").append("\r\n");
            } else {
                content.append("a=sendonly").append("\r\n");
            }
        } else {
            content.append("a=sendrecv").append("\r\n");
        }

    }

    /**
     * Tears down in order: the socket is closed and cleared first, then the audio sender is
     * paused, stopped and joined, then the receiver threads are signalled. Both thread fields end
     * null, so a second close finds nothing left to stop.
     */
    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        if (audioThread != null) {
            audioThread.pauseSending();
            AudioSendThread sender = audioThread;
            // Only a sender still marked running is interrupted and joined; join waits for its run
            // to finish, so its social bypass receivers are cleared only after the sender no
            // longer drives them.
            if (sender.running) {
                sender.running = false;
                try {
                    sender.interrupt();
                    sender.join();
                } catch (Exception e) {
                    Timber.e(e);
                }
                // with social bypass the sender also holds receiver threads that must be stopped
                if (SIPProvider.getConfig().enableSocialBypass == 1) {
                    SocketPool group = sender.socialBypassSender;
                    if (group != null) {
                        // Each receiver thread gets running=false plus an interrupt, but is not
                        // joined; its slot is nulled at once.
                        for (int i = 0; i < group.socketCount; i++) {
                            if (group.receiverThreads[i] != null) {
                                ReceiverThread receiverThread = group.receiverThreads[i];
                                Timber.d("Requested for closing..");
                                receiverThread.running = false;
                                receiverThread.interrupt();
                                group.receiverThreads[i] = null;
                            }
                        }
                    }
                }
            }
            audioThread = null;
        }

        if (videoThread != null) {
            videoThread.pause();
            MediaReceiver receiver = videoThread;
            // The video receiver's own thread is stopped unless social bypass is enabled and the
            // receiver reports social media active; in that case its receiverThread is left as it
            // is here.
            if (SIPProvider.getConfig().enableSocialBypass != 1 || !receiver.socialMediaActive) {
                ReceiverThread receiverThread = receiver.receiverThread;
                if (receiverThread != null) {
                    Timber.d("Requested for closing..");
                    receiverThread.running = false;
                    receiverThread.interrupt();
                    receiver.receiverThread = null;
                }
            }
            videoThread = null;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * For each target a new packet of 1 to maxKeepAliveSize bytes (nextInt(200) + 1 gives 1..200
     * with the default) is filled with byte values 0..9 and sent from the audio socket. Send
     * errors are swallowed per packet, so one failing target does not stop the rest.
     */
    public void sendKeepAlive() {
        Timber.d("sending keep alive messages");
        for (int i = 0; i < keepAliveTargets.size(); i++) {
            int nAlive = (new Random().nextInt(maxKeepAliveSize)) + 1;
            byte[] randomData = new byte[nAlive];
            for (int j = 0; j < nAlive; j++) {
                randomData[j] = (byte) (new Random().nextInt(10));
            }
            DatagramPacket jojon = new DatagramPacket(randomData, randomData.length);
            jojon.setSocketAddress(keepAliveTargets.get(i));
            try {
                socket.send(jojon);
            } catch (Exception e) {
            }
        }
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Holds the call: the audio sender stops sending until the call is resumed.
     */
    public void hold() {
        // Only the local sender is paused; the socket and receivers stay open, and sendHoldFlag is
        // not touched here.
        onHold = true;
        if (audioThread != null) {
            audioThread.pauseSending();
        }
    }


}
