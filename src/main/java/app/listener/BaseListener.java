package app.listener;

/**
 * Common supertype of the listener interfaces; declares no methods.
 */
public interface BaseListener {
}
