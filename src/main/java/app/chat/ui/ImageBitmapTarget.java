/*
 * Glide target that shows a loaded bitmap in imageView and hides that view when the load is
 * cleared.
 */
package app.chat.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ImageBitmapTarget extends com.bumptech.glide.request.target.ImageViewTarget<Bitmap> {
    public final ImageView imageView;

    /**
     * Glide tracks targetView, but visibility changes and the bitmap go to the separate imageView
     * field.
     */
    public ImageBitmapTarget(MediaLinkFragment.LinkAdapter linkAdapter, ImageView targetView, ImageView imageView) {
        super(targetView);
        this.imageView = imageView;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        this.imageView.setVisibility(View.GONE);

    }

    @Override
    public void setResource(Bitmap resource) {
        // Made visible before the bitmap is set, reversing the hide done in onLoadCleared.
        this.imageView.setVisibility(View.VISIBLE);
        this.imageView.setImageBitmap(resource);
    }
}
