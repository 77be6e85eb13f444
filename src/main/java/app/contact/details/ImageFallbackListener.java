/*
 * Glide listener for link thumbnails that puts the attachment icon into the holder's thumbnail
 * both when loading fails and when a bitmap arrives.
 */
package app.contact.details;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kloudtalk.app.R;

public final class ImageFallbackListener implements RequestListener<Bitmap> {
    public final SharedMediaViewHolder holder;

    public ImageFallbackListener(SharedMediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        this.holder.binding.thumbnailView.setImageResource(R.drawable.ic_attachment);
        // Returning false lets Glide still notify the target of the failure.
        return false;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        this.holder.binding.thumbnailView.setImageResource(R.drawable.ic_attachment);
        // Returning false lets Glide pass the bitmap on to the target, whose setResource then
        // replaces this icon.
        return false;
    }
}
