package app.soltelin.events;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the base event data class.
 */
public class CallEventData {
    /**
     * callId must be non-null. It is checked here but not stored.
     */
    public CallEventData(String callId) {
        Intrinsics.checkNotNullParameter(callId, "callId");
    }
}
