/*
 * Glide request listener that toggles an image view's visibility with the load outcome: hidden on
 * failure, shown when a resource arrives.
 */
package app.chat.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class ImageLoadListener implements com.bumptech.glide.request.RequestListener {
    public final ImageView imageView;

    public ImageLoadListener(MediaLinkFragment.LinkAdapter linkAdapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        this.imageView.setVisibility(View.GONE);
        // Returning false lets Glide go on with its default failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource source, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        this.imageView.setVisibility(View.VISIBLE);
        // Returning false lets Glide still deliver the resource to the target as usual; this
        // listener only changes visibility.
        return false;
    }
}
