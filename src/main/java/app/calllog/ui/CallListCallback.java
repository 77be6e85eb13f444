package app.calllog.ui;

/**
 * Marker interface with no members.
 */
public interface CallListCallback {
}
