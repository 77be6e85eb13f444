/*
 * Options key whose instances are all interchangeable. Any two instances are equal because every
 * compared value is unset, and all share one hash from a fixed array, so equality and hashing
 * agree. The shared INSTANCE field can be used wherever an options object is required.
 */
package h.o.a.d.options;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class DefaultOptionsKey implements com.google.android.gms.common.api.Api.ApiOptions {
    @NonNull
    public static final DefaultOptionsKey INSTANCE = new DefaultOptionsKey();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DefaultOptionsKey)) {
            return false;
        }
        DefaultOptionsKey defaultOptionsKey = (DefaultOptionsKey) obj;
        // All compared option values are unset, so each comparison is between nulls.
        return com.google.android.gms.common.internal.Objects.equal(null, null) && com.google.android.gms.common.internal.Objects.equal(null, null) && com.google.android.gms.common.internal.Objects.equal(null, null) && com.google.android.gms.common.internal.Objects.equal(null, null) && com.google.android.gms.common.internal.Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array holds only constants, so every instance gets the same hash, as equals requires
        // when any two instances compare equal.
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
