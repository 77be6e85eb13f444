/*
 * Common type for the payloads that EventBus.dispatch hands to each EventListener.
 */
package app.event;

public abstract class BaseEvent {
}
