/*
 * Callback that receives the entered code as one string.
 */
package app.codeinput;

public interface CodeListener {
    void onCodeEntered(String code);
}
