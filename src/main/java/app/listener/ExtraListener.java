/*
 * Empty listener type that adds nothing to BaseListener.
 */
package app.listener;

public interface ExtraListener extends BaseListener {
}
