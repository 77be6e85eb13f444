package e2e.signal;

import java.util.HashMap;

public class ThreadRegistry {
    public static String lastSessionKey;
    public static String lastCallerId;
    public static String lastCalleeId;
    public static HashMap<String, Thread> threads = new HashMap<>();
}
