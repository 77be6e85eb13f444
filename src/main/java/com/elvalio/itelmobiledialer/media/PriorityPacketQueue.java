package com.elvalio.itelmobiledialer.media;

import app.media.send.PacketBuffer;

import java.util.PriorityQueue;

/**
 * Jitter buffer of the call's incoming audio: MediaReceiver enqueues the packets as they arrive,
 * the MediaDataPlayer thread dequeues them in sequence order. After a reset or when the queue ran
 * dry, dequeue holds back until jitterBufferLength packets are waiting (or the wait of that many
 * frames has passed), so a late packet can still take its place. Sequence numbers are 16 bits and
 * wrap: 0 comes after 65535.
 */
public class PriorityPacketQueue {
    /** How far behind the last played packet a packet still counts as late rather than new. */
    public static final int MAX_LATE = 1000;
    public final int capacity;
    public final int frameMillis;
    public final int maxPacketSize;
    public final int jitterBufferLength;
    public final PriorityQueue<PacketBuffer> packets;
    /** The sequence number last handed to the player, -1 before the first. */
    public int lastSequence = -1;
    /** Set while the buffer fills up again: dequeue waits for jitterBufferLength packets. */
    public boolean buffering = true;

    /**
     * capacity: packets held at most (the oldest is dropped beyond it); frameMillis: play time of
     * one packet; maxPacketSize: longest payload accepted; jitterBufferLength: packets collected
     * before playing starts.
     */
    public PriorityPacketQueue(int capacity, int frameMillis, int maxPacketSize, int jitterBufferLength) {
        this.capacity = Math.max(1, capacity);
        this.frameMillis = Math.max(1, frameMillis);
        this.maxPacketSize = maxPacketSize;
        this.jitterBufferLength = Math.max(1, Math.min(jitterBufferLength, this.capacity));
        this.packets = new PriorityQueue<>(this.capacity + 1,
                (first, second) -> compareSequence(first.sequenceNumber, second.sequenceNumber));
    }

    /** Negative when first comes before second, seen across the 16-bit wrap. */
    public static int compareSequence(int first, int second) {
        return (short) (first - second);
    }

    /**
     * True when the packet's turn has passed: at or up to MAX_LATE behind the last one played. A
     * number further back is a sender that started its count over, and plays.
     */
    public boolean isLate(int sequenceNumber) {
        if (lastSequence == -1) {
            return false;
        }
        int distance = compareSequence(sequenceNumber, lastSequence);
        return distance <= 0 && distance > -MAX_LATE;
    }

    /**
     * Queues a packet in sequence order. A packet longer than maxPacketSize, or one whose turn has
     * passed, is dropped; when the queue is full the oldest packet makes room.
     */
    public synchronized void enqueue(PacketBuffer packet) {
        if (packet == null || packet.payloadLength > maxPacketSize) {
            return;
        }
        if (isLate(packet.sequenceNumber)) {
            return;
        }
        packets.add(packet);
        while (packets.size() > capacity) {
            packets.poll();
        }
        notifyAll();
    }

    /**
     * The next packet in sequence order. Waits while the queue is empty or still filling up, at
     * most jitterBufferLength frames; returns null if nothing came in that time.
     */
    public synchronized PacketBuffer dequeue() throws InterruptedException {
        long deadline = System.currentTimeMillis() + (long) frameMillis * jitterBufferLength;
        while (packets.isEmpty() || (buffering && packets.size() < jitterBufferLength)) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            wait(left);
        }
        PacketBuffer packet = packets.poll();
        if (packet == null) {
            buffering = true;
            return null;
        }
        buffering = false;
        lastSequence = packet.sequenceNumber;
        return packet;
    }

    public synchronized int getSize() {
        return packets.size();
    }

    /** False for a sequence number that is already queued or whose turn has passed (a duplicate). */
    public synchronized boolean isUniqueSequence(int sequenceNumber) {
        if (isLate(sequenceNumber)) {
            return false;
        }
        for (PacketBuffer packet : packets) {
            if (packet.sequenceNumber == sequenceNumber) {
                return false;
            }
        }
        return true;
    }

    /** Drops every queued packet and starts over: the next packets fill the buffer again. */
    public synchronized void reset() {
        packets.clear();
        lastSequence = -1;
        buffering = true;
        notifyAll();
    }
}
