/*
 * Options key whose equals and hashCode both throw NoSuchMethodError when called.
 */
package h.o.a.d.options;

public final class UnsupportedOptionsKey implements com.google.android.gms.common.api.Api.ApiOptions {
    @Override
    public final boolean equals(Object obj) {
        throw new NoSuchMethodError();
    }

    @Override
    public final int hashCode() {
        throw new NoSuchMethodError();
    }
}
