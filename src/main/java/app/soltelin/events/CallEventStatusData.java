/*
 * Immutable event payload carrying a call id and a status string, compared by value on both
 * fields.
 */
package app.soltelin.events;

import app.util.text.TextHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a data class for a call status event.
 */
public final class CallEventStatusData extends CallEventData {
    public final String callId;
    public final String status;

    public CallEventStatusData(String callId, String status) {
        super(callId);
        // The base constructor already rejects a null call id. This repeats that check and then
        // also rejects a null status.
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(status, "status");
        this.callId = callId;
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallEventStatusData)) {
            return false;
        }
        CallEventStatusData other = (CallEventStatusData) o;
        if (!Intrinsics.areEqual(callId, other.callId)) {
            return false;
        }
        if (!Intrinsics.areEqual(status, other.status)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: callId "1" hashes to 49 and status "2" hashes to 50, giving 49 * 31 + 50 =
        // 1569, so equal objects share a hash.
        int i = callId.hashCode() * 31;
        return status.hashCode() + i;
    }

    @Override
    public String toString() {
        // Produces text such as CallEventStatusData(callId=x, status=y).
        return TextHelper.newBuilderWithString("CallEventStatusData(callId=").append(callId).append(", status=")
                .append(status).append(')').toString();
    }
}
