/*
 * Glide request listener that, on success or failure, shows the image view and hides the shimmer
 * and placeholder, swapping the loading state for the image slot.
 */
package app.chat.media;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ShimmerRequestListener
    implements com.bumptech.glide.request.RequestListener<Bitmap> {

    public final ImageView imageView;
    public final ShimmerFrameLayout shimmerLayout;
    public final ImageView placeholderView;

    public ShimmerRequestListener(ImageView imageView,
                                  ShimmerFrameLayout shimmerLayout,
                                  ImageView placeholderView) {
        this.imageView = imageView;
        this.shimmerLayout = shimmerLayout;
        this.placeholderView = placeholderView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);
        placeholderView.setVisibility(View.GONE);
        // Returning false leaves the failure unhandled, so Glide still runs the target's own
        // failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);
        placeholderView.setVisibility(View.GONE);
        // Returning false lets Glide hand the bitmap on to the target; returning true would stop
        // it from reaching the view.
        return false;
    }

}
