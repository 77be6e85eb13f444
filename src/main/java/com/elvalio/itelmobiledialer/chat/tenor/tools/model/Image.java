/*
 * Models an image as a URL plus a [width, height] array, reading -1 sizes when the array is
 * missing or not two long and an empty string for a missing URL.
 */
package com.elvalio.itelmobiledialer.chat.tenor.tools.model;

import android.text.TextUtils;

import java.io.Serializable;

public class Image implements Serializable {
    private static final long serialVersionUID = -8616498739266612929L;
    private String url;
    private int[] dimensions;

    /**
     * Example: [200, 100] gives 2.0; [100, 0] gives infinity and falls back; with no dimensions
     * both sides are -1, so the ratio is 1.0 and passes the check.
     */
    public float getAspectRatio() {
        float aspectRatio = (float) getWidth() / (float) getHeight();
        // Out-of-range or NaN ratios fall back to 16:9
        if (!(aspectRatio >= 0.01f) || !(aspectRatio <= 5.01f)) aspectRatio = 1.778f;
        return aspectRatio;
    }

    public int getHeight() {
        if (this.dimensions == null || this.dimensions.length != 2) {
            return -1;
        }
        return this.dimensions[1];
    }

    public String getUrl() {
        return TextUtils.isEmpty(this.url) ? "" : this.url;
    }

    public int getWidth() {
        if (this.dimensions == null || this.dimensions.length != 2) {
            return -1;
        }
        return this.dimensions[0];
    }
}
