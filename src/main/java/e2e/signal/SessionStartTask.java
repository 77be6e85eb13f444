/*
 * When E2E support is on, sends one start packet for the session id, registers a pending Session
 * with that id as fromId, and starts a thread. The thread resends the packet three times unless
 * PacketRouter interrupts it first.
 */
package e2e.signal;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import java.net.DatagramPacket;

import timber.log.Timber;

public class SessionStartTask implements Runnable {
    public String sessionId;
    public SessionStartTask(String sessionId) {
        this.sessionId = sessionId;
    }
    @Override
    public void run() {
        String sessionId = this.sessionId;

        int e2eEnabled = SIPProvider.getInstance().e2eSupport;
        // A value of zero means support is off, and nothing is sent or registered.
        if (e2eEnabled != 0) {
            try {
                byte[] buf = new byte[1000];
                int packetLength = PacketBuilder.buildStartPacket(buf, sessionId);
                DatagramPacket datagramPacket = new DatagramPacket(buf, packetLength);
                datagramPacket.setSocketAddress(PacketBuilder.provider.serverAddress);
                PacketBuilder.provider.sendPacket(datagramPacket);

                // Create the session and store it in PacketRouter
                Session session = new Session(sessionId, null);
                // An existing pending session is kept. The new resend thread still replaces any
                // thread already registered for the id.
                if (!PacketRouter.sessions.containsKey(sessionId)) {
                    PacketRouter.sessions.put(sessionId, session);
                }

                // Schedule resends of the packet
                Thread resendThread = new Thread(session.new StartTask());
                ThreadRegistry.threads.put(sessionId, resendThread);
                resendThread.start();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }
}
