/*
 * Holds the four video quality labels, ordered from HD down to Low.
 */
package app.dialer.ui;

public interface VideoQualityOptions {
    public static final String[] QUALITY_LABELS = new String[]{"HD", "High", "Medium", "Low"};
}
