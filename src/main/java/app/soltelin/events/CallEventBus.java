/*
 * Process-wide dispatcher that hands a call event type and its data to each listener in the public
 * list. Dispatch calls them synchronously, on the caller's thread, in list order.
 */
package app.soltelin.events;

import com.elvalio.itelmobiledialer.dialer.callEvent.CallEventType;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the call event bus.
 *
 * A Call event bus for dispatching callback events.
 */
public final class CallEventBus {
    public static final CallEventBus NONE = null;
    public static CallEventBus instance = new CallEventBus();
    public final ArrayList<CallEventListener> listeners = new ArrayList<>();

    public final void dispatch(CallEventType callEventType, CallEventData callEventData) {
        // Both arguments must be non-null. A listener that throws stops delivery to the listeners
        // after it.
        Intrinsics.checkNotNullParameter(callEventType, "callEventType");
        Intrinsics.checkNotNullParameter(callEventData, "callEventData");
        for (CallEventListener listener : listeners) {
            listener.onCallEvent(callEventType, callEventData);
        }
    }
}
