package app.dialer.callback;

/**
 * Told how far a file upload has got (a percentage text, or "Compressing...").
 */
public interface ErrorListener {
    void uploadProgress(String callerId, String percentage);
}
