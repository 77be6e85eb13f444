package app.chat.media;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Request listener that shows the image and hides the shimmer and placeholder in both callbacks.
 * One receives a GlideException, the other the loaded bitmap.
 */
public class ShimmerRequestListener
    implements h.g.a.p.d_2<Bitmap> {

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
    public boolean a(GlideException e, Object model, h.g.a.p.h.j_2<Bitmap> target, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);
        placeholderView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(Bitmap resource, Object model, h.g.a.p.h.j_2<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);
        placeholderView.setVisibility(View.GONE);
        return false;
    }

}
