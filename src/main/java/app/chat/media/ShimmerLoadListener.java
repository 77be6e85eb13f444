/*
 * Reveals an image view and hides its shimmer and placeholder once a load ends. Both callbacks do
 * the same, so the image view is shown whether the load succeeded or failed.
 */
package app.chat.media;

import android.view.View;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.image.callback.ImageLoadListener;

public class ShimmerLoadListener implements ImageLoadListener<ImageView> {

    public final ImageView imageView;
    public final ShimmerFrameLayout shimmerLayout;
    public final ImageView placeholderView;

    public ShimmerLoadListener(ImageView imageView,
                               ShimmerFrameLayout shimmerLayout,
                               ImageView placeholderView)
    {
        this.imageView = imageView;
        this.shimmerLayout = shimmerLayout;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onImageLoaded(ImageView view) {
        imageView.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);
        placeholderView.setVisibility(View.GONE);
    }

    /**
     * Failure takes the same path, so the shimmer stops either way; the view argument is ignored
     * and the stored views are used instead.
     */
    @Override
    public void onImageFailed(ImageView view) {
        imageView.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);
        placeholderView.setVisibility(View.GONE);
    }
}
