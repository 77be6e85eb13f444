/*
 * Process-wide event bus created lazily by getInstance. Listeners register with addListener, and
 * dispatch calls each one, unregistering those whose onEvent returns true.
 */
package app.event;

import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {
    public static EventBus instance;
    public final Set<EventListener> listeners = Collections.synchronizedSet(new HashSet<>());

    public static synchronized EventBus getInstance() {
        EventBus eventBus;
        synchronized (EventBus.class) {
            if (instance == null) {
                instance = new EventBus();
            }
            eventBus = instance;
        }
        return eventBus;
    }

    public synchronized void addListener(EventListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    public synchronized void dispatch(DialerEvent event, BaseEvent data) {
        // Removal waits until the loop ends, because removing from the HashSet while iterating
        // over it would throw ConcurrentModificationException. The order in which listeners are
        // called is not defined.
        List<EventListener> toRemove = new ArrayList<>();
        for (EventListener listener : this.listeners) {
            if (listener.onEvent(event, data)) {
                toRemove.add(listener);
            }
        }
        this.listeners.removeAll(toRemove);
    }
}
