/*
 * Glide bitmap target for a profile picture that draws a loaded bitmap into imageView and falls
 * back to the letter avatar for name when no bitmap arrives or the load fails.
 */
package app.dialer.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

import app.chat.media.AppUtils;

/**
 * A profile picture load: the picture shows in imageView; without one the name's letter avatar
 * does.
 */
public class ProfileImageTarget extends ImageViewTarget<Bitmap> {
    public final ImageView imageView;
    public final String name;

    /**
     * Glide binds the request to view, but results and fallbacks go to imageView, which may be a
     * different view.
     */
    public ProfileImageTarget(ImageView view, ImageView imageView, String name) {
        super(view);
        this.imageView = imageView;
        this.name = name;
    }

    @Override
    protected void setResource(@Nullable Bitmap resource) {
        if (resource != null) {
            imageView.setImageBitmap(resource);
        } else {
            AppUtils.setAvatarImage(name, imageView);
        }
    }

    /**
     * errorDrawable is not used; the letter avatar is shown instead.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        AppUtils.setAvatarImage(name, imageView);
    }
}
