/*
 * Callback pair for a history response: a result with its text and acknowledged flag, or a cancel.
 */
package app.zenratix.fetch;

public interface HistoryListener {
    void onResult(String response, boolean acknowledged);

    void onCancel();
}
