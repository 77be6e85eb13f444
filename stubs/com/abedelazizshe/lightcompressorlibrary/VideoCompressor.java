package com.abedelazizshe.lightcompressorlibrary;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for LightCompressor's compressor (com.github.AbedElazizShe:LightCompressor, not
 * served). The library's MediaCodec transcoder is not rebuilt: every compression starts and then
 * fails, and the caller keeps the original file.
 */
public final class VideoCompressor {
    private VideoCompressor() {
    }

    public static void start(Context context, Uri srcUri, String srcPath, String destPath, CompressionListener listener,
                             VideoQuality quality, boolean isMinBitRateEnabled, boolean keepOriginalResolution) {
        listener.onStart();
        listener.onFailure("Video compression is not available");
    }
}
