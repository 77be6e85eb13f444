/*
 * Shared error listener whose onException discards every exception it receives and does nothing
 * else.
 */
package app.dashboard.handlers;

import app.transfer.callbacks.ErrorListener;

public final class IgnoreErrorCallback implements ErrorListener {
    public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

    @Override
    public final void onException(Exception exc) {
    }
}
