package app.dialer.callback;

/**
 * callback for indicating different status of the dialer
 */
public interface StatusListener {
    /**
     * Receives the new status text together with two flags supplied by the caller.
     */
    void onStatusChanged(String status, Boolean status2, boolean check);
}
