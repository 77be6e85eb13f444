/*
 * Static set of listeners; dispatch hands one data map to each listener in unordered HashSet
 * iteration.
 */
package app.push;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MessageListenerRegistry {
    public static final Set<MessageListener> listeners = new HashSet<>();

    public static void dispatch(Map<String, String> data) {
        for (MessageListener l : listeners) l.onMessage(data);
    }
}
