/*
 * Holds pending packets in one process-wide last-in first-out stack. push logs the new size, and
 * pop returns the newest packet or null.
 */
package app.message.parser;

import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class MessageStack {

    public static Stack<PendingPacket> packetStack = new Stack();
    public static ConcurrentHashMap<String, Boolean> flags = new ConcurrentHashMap();

    public static void push(PendingPacket packet) {

        packetStack.push(packet);
        Object[] objArr = new Object[0];
        timber.log.Timber.Forest.i("Adding in stack: " + packet.key + " stack Size: " + packetStack.size(), objArr);
    }

    public static PendingPacket pop() {

        synchronized (packetStack) {
            // Holding the stack's lock keeps the empty check and the pop together.
            return packetStack.isEmpty() ? null : packetStack.pop();
        }
    }
}
