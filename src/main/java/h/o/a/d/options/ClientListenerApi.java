/*
 * Contract for an API client that can be connected and given a listener.
 */
package h.o.a.d.options;

public interface ClientListenerApi extends com.google.android.gms.common.api.Api.Client {
    void connect();

    void setListener(h.o.a.d.r.b.e_2 listener);
}
