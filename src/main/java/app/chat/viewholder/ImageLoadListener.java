/*
 * Glide request listener that makes the image view visible when a load succeeds and sets it to
 * GONE when it fails, so a failed image takes no room in the row.
 */
package app.chat.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Object> {

    public final ImageView imageView;

    public ImageLoadListener(final MessageViewHolder holder, final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(final GlideException e, final Object model, final Target<Object> target, final boolean isFirstResource) {
        this.imageView.setVisibility(View.GONE);
        // Returning false lets Glide continue its normal failure handling, such as showing an
        // error placeholder on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(final Object resource, final Object model, final Target<Object> target, final DataSource dataSource, final boolean isFirstResource) {

        // The cast requires this listener to be used only on requests that deliver a Bitmap; any
        // other resource type throws here.
        final Bitmap bitmap = (Bitmap) resource;
        this.imageView.setVisibility(View.VISIBLE);
        // Returning false lets Glide still set the resource on its target.
        return false;
    }
}
