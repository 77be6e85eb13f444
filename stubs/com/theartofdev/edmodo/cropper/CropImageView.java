package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Stand-in for Android-Image-Cropper's crop view (com.theartofdev.edmodo:android-image-cropper,
 * not served): only its nested types are used, the guideline setting and the crop result.
 */
public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped image, or null when cropping failed. */
        public Uri getUri() {
            return uri;
        }
    }
}
