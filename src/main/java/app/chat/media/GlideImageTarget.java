/*
 * Glide target that draws the loaded bitmap into a second ImageView, and puts the close icon there
 * when the load is cleared; the first view is the one handed to the base target.
 */
package app.chat.media;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.kloudtalk.app.R;

public class GlideImageTarget extends com.bumptech.glide.request.target.ImageViewTarget<Bitmap> {

    public final ImageView imageView;

    public GlideImageTarget(ImageView view, ImageView imageView) {
        super(view);
        this.imageView = imageView;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        imageView.setImageResource(R.drawable.ic_close_red_circle);
    }

    @Override
    public void setResource(Bitmap resource) {
        imageView.setImageBitmap(resource);
    }
}
