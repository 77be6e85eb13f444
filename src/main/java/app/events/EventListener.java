/*
 * Callback contract: implementers receive an event name together with a string value.
 */
package app.events;

public interface EventListener {
    public void onEvent(String eventName, String value);
}
