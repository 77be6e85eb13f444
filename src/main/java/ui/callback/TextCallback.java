/*
 * Callback that receives a single string message through onMessage.
 */
package ui.callback;

public interface TextCallback {

    void onMessage(String message);
}
