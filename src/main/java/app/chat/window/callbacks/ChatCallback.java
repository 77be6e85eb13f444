/*
 * Declares an empty interface with no methods.
 */
package app.chat.window.callbacks;

public interface ChatCallback {
}
