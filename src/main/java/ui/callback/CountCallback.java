/*
 * Callback that supplies a count through getCount and receives onCancel.
 */
package ui.callback;

public interface CountCallback {

    int getCount();
    void onCancel();
}
