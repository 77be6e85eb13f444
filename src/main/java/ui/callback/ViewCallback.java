/*
 * Callback with two no-argument hooks for a view, onRefresh and onClear.
 */
package ui.callback;

public interface ViewCallback {

    void onRefresh();
    void onClear();
}
