/*
 * Static holder for a single PresenceListener reference, shared across the whole process.
 */
package app.state;

import app.listener.PresenceListener;

public final class SessionHolder {

    public static PresenceListener listener;
}
