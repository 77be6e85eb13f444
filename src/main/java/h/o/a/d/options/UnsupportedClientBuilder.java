/*
 * Client builder that never produces a client. Every build call casts its options argument to
 * UnsupportedOptionsKey and then throws NoSuchMethodError.
 */
package h.o.a.d.options;

import android.content.Context;
import android.os.Looper;

public final class UnsupportedClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings settings, Object obj,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failureListener) {
        // The cast runs first, so an options object of another type fails with ClassCastException
        // before the error below.
        UnsupportedOptionsKey unsupportedOptionsKey = (UnsupportedOptionsKey) obj;
        throw new NoSuchMethodError();
    }
}
