/*
 * Immutable event payload carrying a call id and a duration string, compared by value on both
 * fields.
 */
package app.soltelin.events;

import app.util.text.TextHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a data class for a call duration event.
 */
public final class CallEventDurationData extends CallEventData {
    public final String callId;
    public final String duration;

    public CallEventDurationData(String callId, String duration) {
        super(callId);
        // The base constructor already rejects a null call id. This repeats that check and then
        // also rejects a null duration.
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(duration, "duration");
        this.callId = callId;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallEventDurationData)) {
            return false;
        }
        CallEventDurationData other = (CallEventDurationData) o;
        if (!Intrinsics.areEqual(callId, other.callId)) {
            return false;
        }
        if (!Intrinsics.areEqual(duration, other.duration)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: callId "a" hashes to 97 and duration "b" hashes to 98, giving 97 * 31 + 98 =
        // 3105. Objects that are equal therefore share a hash.
        int i = callId.hashCode() * 31;
        return duration.hashCode() + i;
    }

    @Override
    public String toString() {
        // Produces text such as CallEventDurationData(callId=x, duration=y).
        return TextHelper.newBuilderWithString("CallEventDurationData(callId=").append(callId).append(", duration=")
                .append(duration).append(')').toString();
    }
}
