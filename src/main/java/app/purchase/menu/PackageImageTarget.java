/*
 * Glide target that places a loaded group image into a footer ImageView. The request is built with
 * asBitmap, so onResourceReady can cast its resource to Bitmap; the holder argument is not stored.
 */
package app.purchase.menu;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class PackageImageTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final ImageView imageView;

    public PackageImageTarget(PackageMenuAdapter.SubItemsViewHolder outerThis, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Object object, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) object;
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
        // The footer keeps whatever image it shows.
    }
}
