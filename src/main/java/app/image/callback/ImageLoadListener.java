/*
 * Callback pair that reports whether loading into an ImageView subtype succeeded or failed.
 */
package app.image.callback;

import android.widget.ImageView;

public interface ImageLoadListener<T extends ImageView> {
    void onImageLoaded(T image);

    void onImageFailed(T image);
}
