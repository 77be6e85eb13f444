package app.dialer.callback;

/**
 * Declares no methods, so it serves only as a type.
 */
public interface ReadyListener {
}
