/*
 * Glide target that loads a Bitmap for one image view but shows it in another. The first view
 * given to the constructor is the Glide target. The view stored here is made visible with the
 * bitmap when the load succeeds and is hidden with GONE when the load is cleared.
 */
package app.chat.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class MessageImageTarget extends ImageViewTarget<Bitmap> {

    public final ImageView imageView;

    public MessageImageTarget(final MessageViewHolder holder, final ImageView imageView, final ImageView imageView2) {
        super(imageView);
        this.imageView = imageView2;
    }

    @Override
    public void onLoadCleared(final Drawable cleared) {
        this.imageView.setVisibility(View.GONE);
    }

    @Override
    public void setResource(final Bitmap resource) {

        this.imageView.setVisibility(View.VISIBLE);
        this.imageView.setImageBitmap(resource);
    }

}
