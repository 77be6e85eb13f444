/*
 * Holds one shared, publicly mutable list of event listeners, reached through a static instance.
 */
package app.events;

import java.util.ArrayList;
import java.util.List;

public class EventRegistry {
    public static EventRegistry instance = new EventRegistry();
    public List<EventListener> listeners = new ArrayList<>();
}
