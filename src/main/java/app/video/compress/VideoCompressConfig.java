/*
 * Shared mutable static settings, defaulting to MEDIUM quality, maxHeight 720 and quality 100;
 * instance is always null.
 */
package app.video.compress;

import com.abedelazizshe.lightcompressorlibrary.VideoQuality;

public final class VideoCompressConfig {
    public static final VideoCompressConfig instance = null;
    public static VideoQuality videoQuality = VideoQuality.MEDIUM;
    public static int maxHeight = 720;
    public static int quality = 100;
}
