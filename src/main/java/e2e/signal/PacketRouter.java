/*
 * Parses one received signalling packet into up to six string fields, then acts on the first field
 * combination that matches. A packet carrying a sender id gets a signed start or end packet in
 * reply. A packet carrying key identities completes a pending exchange: it hands the values to a
 * background task, fills in the session state and interrupts the resend thread. The sessions map
 * and ThreadRegistry.threads are shared with Session and the start and end tasks, all keyed by the
 * same id.
 */
package e2e.signal;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.dialer.task.BuddyKeyUpdateTask;
import app.dialer.task.ReceivedGroupKeyUpdateTask;

import java.net.DatagramPacket;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class PacketRouter {
    /**
     * Pending exchanges keyed by id. SessionStartTask and SessionEndTask add entries. This class
     * removes an entry when a reply arrives, and the resend loop removes it when it stops.
     */
    public static ConcurrentHashMap<String, Session> sessions = new ConcurrentHashMap<String, Session>();

    public static void handlePacket(byte[] receivedBytes) {
        String senderId = null, departId = null, destId1 = null, destId2 = null, exKey = null, sessionId = null;

        // Fewer than four bytes cannot hold the length in bytes 2-3, so the packet is ignored.
        if (receivedBytes == null || receivedBytes.length < 4) {
            return;
        }
        int packetLength = ((receivedBytes[2] & 255) << 8) | (receivedBytes[3] & 255);
        // A declared length beyond the array is clamped to the array size. For example, a declared
        // 300 on a 120-byte array parses only 120 bytes.
        if (packetLength > receivedBytes.length) {
            packetLength = receivedBytes.length;
        }
        int index = 4;
        // Fields follow the header as a 2-byte tag, a 2-byte length and the value
        while (index + 4 <= packetLength) {
            int tagId = ((receivedBytes[index] & 255) << 8) | (receivedBytes[index + 1] & 255);
            int index3 = index + 2;
            int tagLength = ((receivedBytes[index3] & 255) << 8) | (receivedBytes[index3 + 1] & 255);
            index = index3 + 2;
            // A value that would run past the packet end stops parsing. Fields already read are
            // still acted on below.
            if (tagLength > packetLength - index) {
                break;
            }
            // Tags and lengths are read as unsigned 16-bit values. A repeated tag overwrites the
            // earlier value. Zero-length fields and unknown tags reach the final branch and are
            // skipped by their length.
            if (tagId == 5 && tagLength > 0) {
                senderId = new ByteArray(receivedBytes, index, tagLength).toString();
                index += tagLength;
            } else if (tagId == 161 && tagLength > 0) {
                departId = new ByteArray(receivedBytes, index, tagLength).toString();
                index += tagLength;
            } else if (tagId == 162 && tagLength > 0) {
                destId1 = new ByteArray(receivedBytes, index, tagLength).toString();
                index += tagLength;
            } else if (tagId == 63 && tagLength > 0) {
                destId2 = new ByteArray(receivedBytes, index, tagLength).toString();
                index += tagLength;
            } else if (tagId == 160 && tagLength > 0) {
                sessionId = new ByteArray(receivedBytes, index, tagLength).toString();
                index += tagLength;
            } else if (tagId == 164 && tagLength > 0) {
                exKey = new ByteArray(receivedBytes, index, tagLength).toString();
                index += tagLength;
            } else {
                index += tagLength;
            }
        }

        // Branches are tried in order. A packet with both a sender id and a session id is answered
        // as a start request even if it also carries key fields.
        if (senderId != null && sessionId != null) {
            if (SIPProvider.getInstance().e2eSupport != 0) {
                try {
                    byte[] buf = new byte[1000];
                    // The received session id becomes the reply's tag-160 field, and the sender id
                    // and a digest are added. Any build or send failure is logged.
                    int length = PacketBuilder.buildSignedStartPacket(buf, senderId, sessionId);
                    DatagramPacket datagramPacket = new DatagramPacket(buf, length);
                    datagramPacket.setSocketAddress(PacketBuilder.provider.serverAddress);
                    PacketBuilder.provider.sendPacket(datagramPacket);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        } else if (senderId != null && destId2 != null) {
            if (SIPProvider.getInstance().e2eSupport != 0) {
                try {
                    byte[] buf = new byte[1000];
                    int length = PacketBuilder.buildSignedEndPacket(buf, senderId, destId2);
                    DatagramPacket datagramPacket = new DatagramPacket(buf, length);
                    datagramPacket.setSocketAddress(PacketBuilder.provider.serverAddress);
                    PacketBuilder.provider.sendPacket(datagramPacket);
                } catch (Exception e2) {
                    Timber.e(e2);
                }
            }
        } else if (departId != null && destId1 != null && sessionId != null) {
            Executor.ex(new BuddyKeyUpdateTask(sessionId, departId, destId1));
            Session session = sessions.remove(sessionId);
            if (session != null) {
                session.state.callerIdentity = departId;
                session.state.peerIdentity = destId1;
            }
            Thread thread = ThreadRegistry.threads.remove(sessionId);
            if (thread != null) {
                thread.interrupt();
            }
        } else if (departId != null && destId1 != null && destId2 != null && exKey != null) {
            // When the end id equals the local username, the three values go to ThreadRegistry's
            // static fields instead of a group key task.
            if (destId2.equals(PacketBuilder.getLocalId())) {
                // the user's own keys: the private key opens what others send, the public key and
                // seed seal the copy kept of what the user sends
                ThreadRegistry.lastCallerId = exKey;
                ThreadRegistry.lastCalleeId = departId;
                ThreadRegistry.lastSessionKey = destId1;
            } else {
                Executor.ex(new ReceivedGroupKeyUpdateTask(destId2, departId, destId1, exKey));
            }
            // The session and its thread are found by destId2, the id that SessionEndTask
            // registered them under.
            Session session = sessions.remove(destId2);
            if (session != null) {
                session.state.callerIdentity = departId;
                session.state.peerIdentity = destId1;
                session.state.generatedUniqueIdentity = exKey;
            }
            Thread thread = ThreadRegistry.threads.remove(destId2);
            if (thread != null) {
                thread.interrupt();
            }
        }
    }
}
