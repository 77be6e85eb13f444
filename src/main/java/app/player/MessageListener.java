/*
 * Callback type that receives a single string message from whatever notifies it.
 */
package app.player;

public interface MessageListener {
    void onMessage(String message);
}
