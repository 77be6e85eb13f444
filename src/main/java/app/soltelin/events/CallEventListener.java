package app.soltelin.events;

import com.elvalio.itelmobiledialer.dialer.callEvent.CallEventType;

/**
 * Represents a listener of {@link CallEventType} events.
 */
public interface CallEventListener {
     /**
      * Called synchronously from CallEventBus.dispatch with a non-null type and data.
      */
     void onCallEvent(CallEventType callEventType, CallEventData callEventData);
}
