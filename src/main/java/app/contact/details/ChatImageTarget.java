/*
 * Glide target that draws a loaded bitmap into the holder's thumbnail and shows the attachment
 * icon when the load is cleared.
 */
package app.contact.details;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.kloudtalk.app.R;

import com.bumptech.glide.request.target.ImageViewTarget;

public final class ChatImageTarget extends ImageViewTarget<Bitmap> {
    public final SharedMediaViewHolder holder;

    @Override
    public void onLoadCleared(Drawable drawable) {
        this.holder.binding.thumbnailView.setImageResource(R.drawable.ic_attachment);
    }

    @Override
    public void setResource(Bitmap bitmap) {
        // Goes through the holder's binding, whose thumbnail is the same view the adapter passes
        // to the constructor.
        this.holder.binding.thumbnailView.setImageBitmap(bitmap);
    }

    public ChatImageTarget(SharedMediaViewHolder holder, ImageView imageview) {
        super(imageview);
        this.holder = holder;
    }
}
