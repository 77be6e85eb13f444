/*
 * Declares an interface with no members.
 */
package app.dialer.ui;

public interface NotificationState {
}
