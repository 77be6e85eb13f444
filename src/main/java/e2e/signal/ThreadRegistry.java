/*
 * Holds static state shared by the signalling classes: resend threads keyed by session id, and
 * three strings that PacketRouter sets.
 */
package e2e.signal;

import java.util.concurrent.ConcurrentHashMap;

public class ThreadRegistry {
    public static String lastSessionKey;
    public static String lastCallerId;
    public static String lastCalleeId;
    public static ConcurrentHashMap<String, Thread> threads = new ConcurrentHashMap<>();
}
