/*
 * Value holder for one call party. The caller id and number are fixed and define equality and
 * hash; label and name are mutable and are filled in later by CallStateData.
 */
package app.call.ui;

import app.util.text.TextHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CallInfoData {
    public final String callerId;
    public final String number;
    public String label = "";
    public String name = "";

    public CallInfoData(String callerId, String str) {
        Intrinsics.checkNotNullParameter(callerId, "callerId");
        Intrinsics.checkNotNullParameter(str, "number");
        this.callerId = callerId;
        this.number = str;
    }

    /**
     * Label and name are not compared, so two entries with the same caller id and number are equal
     * even if their display text differs.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallInfoData)) {
            return false;
        }
        CallInfoData callInfoData = (CallInfoData) obj;
        if (!Intrinsics.areEqual(this.callerId, callInfoData.callerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.number, callInfoData.number)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the two key fields with the usual multiplier of 31, which keeps it consistent
        // with equals.
        int hashCode = (this.callerId.hashCode() * 31) + this.number.hashCode();
        return hashCode;
    }

    public java.lang.String toString() {
        return TextHelper.newBuilderWithString("CallInfoData(callerId=").append(this.callerId).append(", number=").append(this.number).append(')').toString();
    }
}
