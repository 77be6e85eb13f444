/*
 * Callback that receives a piece of text whenever it changes.
 */
package chat.callbacks;

public interface TextCallback {
    void onTextChanged(String text);
}
