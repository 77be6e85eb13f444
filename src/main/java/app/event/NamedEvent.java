/*
 * Event with no fields of its own; listeners recognise it by its type alone.
 */
package app.event;

public class NamedEvent extends BaseEvent {
    public NamedEvent(String name) {
    }
}
