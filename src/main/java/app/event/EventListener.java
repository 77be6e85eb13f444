/*
 * Receiver for EventBus events; returning true removes the listener after that dispatch.
 */
package app.event;

import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;

public interface EventListener {
    boolean onEvent(DialerEvent dialerEvent, BaseEvent baseEvent);
}
