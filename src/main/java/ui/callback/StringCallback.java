/*
 * Callback that receives a single string result through onResult.
 */
package ui.callback;

public interface StringCallback {

    void onResult(String message);
}
