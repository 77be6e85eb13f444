package com.abedelazizshe.lightcompressorlibrary;

/** Stand-in for LightCompressor's progress listener (LightCompressor, not served). */
public interface CompressionListener {
    void onStart();

    void onSuccess();

    void onFailure(String failureMessage);

    void onProgress(float percent);

    void onCancelled();
}
