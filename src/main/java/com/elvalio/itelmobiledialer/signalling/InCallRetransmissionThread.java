package com.elvalio.itelmobiledialer.signalling;

import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Resends the in-dialog requests (INFO, REFER, MERGE) that have not been answered yet, as SIP does
 * over UDP: after 500 ms, then doubling up to 4 s, at most 7 sends in all. A reply for the call id
 * cancels it.
 */
public class InCallRetransmissionThread extends Thread {

    public enum State {
        INFO,
        REFER,
        MERGE
    }

    /**
     * One request waiting for its answer.
     */
    public static class Pending {
        public final ByteArray message;
        public final State state;
        public int sendCount = 1;
        public long interval = 500L;
        public long nextSendTime;

        public Pending(ByteArray message, State state) {
            this.message = message;
            this.state = state;
            this.nextSendTime = System.currentTimeMillis() + interval;
        }
    }

    public final SIPProvider provider;
    public final ConcurrentHashMap<String, Pending> pending = new ConcurrentHashMap<>();
    public volatile boolean running = true;

    public InCallRetransmissionThread(SIPProvider provider) {
        super("InCallRetransmission");
        this.provider = provider;
        setDaemon(true);
    }

    /**
     * Sends message to the switch now and keeps it for resending under callId.
     */
    public void send(String callId, ByteArray message, State state) {
        pending.put(callId, new Pending(new ByteArray(message), state));
        provider.sendPacket(message, provider.switchAddress);
        synchronized (this) {
            notifyAll();
        }
    }

    public void cancel(String callId) {
        if (callId != null) {
            pending.remove(callId);
        }
    }

    public void shutdown() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        while (running) {
            long now = System.currentTimeMillis();
            for (java.util.Map.Entry<String, Pending> entry : pending.entrySet()) {
                Pending p = entry.getValue();
                if (p.nextSendTime > now) {
                    continue;
                }
                if (p.sendCount >= 7) {
                    pending.remove(entry.getKey(), p);
                    continue;
                }
                provider.sendPacket(p.message, provider.switchAddress);
                p.sendCount++;
                p.interval = Math.min(p.interval * 2, 4000L);
                p.nextSendTime = now + p.interval;
            }
            try {
                synchronized (this) {
                    wait(pending.isEmpty() ? 5000L : 100L);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
