package app.chat.transfer;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The last upload or download percentage of each file message, keyed by its call id; the service
 * writes it and the chat rows read it when bound.
 */
public final class ProgressStore {

    public static final ConcurrentHashMap<String, String> progressByCaller = new ConcurrentHashMap<>();

    private ProgressStore() {
    }
}
