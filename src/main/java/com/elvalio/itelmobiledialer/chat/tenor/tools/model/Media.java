/*
 * Adds a duration and a preview URL to Image; as with the image URL, a missing preview reads as an
 * empty string.
 */
package com.elvalio.itelmobiledialer.chat.tenor.tools.model;

import android.text.TextUtils;

public class Media extends Image {
    private static final long serialVersionUID = -8616498739266612929L;
    private double duration;
    private String preview;

    public double getDuration() {
        return duration;
    }

    public String getPreviewUrl() {
        return TextUtils.isEmpty(preview) ? "" : preview;
    }
}
