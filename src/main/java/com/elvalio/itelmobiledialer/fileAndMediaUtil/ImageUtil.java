/*
 * Turns drawables and bitmaps into bitmaps for display and loads image files, paths and URIs into
 * ImageViews through Glide. Each loader first handles a missing source itself, by showing a
 * fallback resource or an avatar built from placeholder text. Otherwise it builds a bitmap request
 * whose disk-cache strategy and cache signature decide when a stored result is reused. The result
 * goes to an ImageViewTarget subclass that puts the bitmap on the view, or the fallback when the
 * load is cleared. Loaders given an Activity tie the request to it, the others use the context
 * from AppContextHolder, and the two loadImage overloads only forward to loaders.
 */
package com.elvalio.itelmobiledialer.fileAndMediaUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.kloudtalk.app.R;

import app.dialer.ui.AppContextHolder;
import app.dialer.ui.TagLogger;
import app.chat.media.AppUtils;
import app.chat.message.util.ChatMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Executors;

import java.io.File;
import java.lang.ref.WeakReference;

public class ImageUtil {

    // Looked up once for its side effect when the class is loaded, before the logger is created.
    static {
        ChatMessageUtils.getResourceString(com.karumi.dexter.R.string.app_name);
    }

    /**
     * Shared tag logger; in the code here only setImageInChatBubble writes to it, logging the path
     * and which target callback ran.
     */
    public static final TagLogger logger = new TagLogger("imageLogger");

    /**
     * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap; the bounds are set
     * to the whole canvas before drawing so it fills the bitmap exactly. A drawable with no
     * intrinsic size reports -1, and Bitmap.createBitmap rejects a width or height of zero or less
     * with an IllegalArgumentException.
     */
    public static Bitmap getBitmapFromDrawableResource(Context context, int drawableId) {
        Drawable drawable = context.getDrawable(drawableId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
        drawable.draw(c);

        return bitmap;
    }


    /**
     * Masks the bitmap to a circle: an opaque circle is drawn on a transparent canvas of the same
     * size, then the bitmap is drawn with SRC_IN so only pixels under the circle keep their
     * colour. Center and radius are integer halves, and the radius uses the width only: a 200x100
     * bitmap gets center (100, 50) and radius 100, which spans the full height, so just the
     * corners are cut away. A null input returns the decoded person drawable instead.
     */
    public static Bitmap getCircularBitmap(Bitmap originalBitmap) {

        if (originalBitmap == null) {
            return BitmapFactory.decodeResource(ChatMessageUtils.resources, R.drawable.person);
        } else {
            Bitmap output = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(output);

            // Only this colour's full alpha matters, since SRC_IN takes the later bitmap's colours
            // wherever the circle has alpha, so its RGB part never shows.
            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());

            paint.setAntiAlias(true);
            // Starts from fully transparent pixels so everything outside the circle stays
            // invisible after the masked draw.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawCircle(originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2,
                    originalBitmap.getWidth() / 2, paint);
            // Must be set after the circle is drawn and before the bitmap; without it the bitmap
            // would cover the whole rectangle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(originalBitmap, rect, rect, paint);
            return output;
        }
    }

    /**
     * A null URI only sets the fallback and starts no request. Otherwise the bitmap skips the disk
     * cache, and the memory-cache signature is the file's last-modified time, so a changed file
     * gets a new key; File.lastModified returns 0 when no file exists at the URI's path, so such
     * URIs share one constant signature.
     */
    public static void loadImageUri(Activity activity, Uri imageUri, final ImageView imageView, final int fallbackImage) {

        if (imageUri == null) {
            imageView.setImageResource(fallbackImage);
        }
        final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);

        if (imageUri != null) {
            File imageFile = new File(imageUri.getPath());

            RequestBuilder glideRequest = Glide.with(activity).asBitmap().load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new ObjectKey(String.valueOf(imageFile.lastModified())));

            glideRequest.into(new com.bumptech.glide.request.target.ImageViewTarget<Bitmap>(imageViewWeakReference.get()) {


                @Override
                public void onLoadCleared(@Nullable Drawable errorDrawable) {
                    // Glide calls this when the request is cleared, for instance when the same
                    // view gets a new request, so the old bitmap gives way to the fallback.
                    imageViewWeakReference.get().setImageResource(fallbackImage);
                }

                @Override
                public void setResource(@NonNull Bitmap resource) {
                    // A null resource also falls back to the caller's resource id.
                    if (resource != null) {
                        imageViewWeakReference.get().setImageBitmap(resource);
                    } else {
                        imageViewWeakReference.get().setImageResource(fallbackImage);
                    }
                }
            }

                    );
        }

    }

    /**
     * Like loadImageUri but for a file path, with the current minute (milliseconds divided by
     * 60000) as the signature instead of the file time: calls at 120000 ms and 179999 ms both give
     * key 2 and can reuse the memory-cached bitmap, while one at 180000 ms gives 3 and loads
     * again. A null path only sets the fallback.
     */
    public static void loadImagePath(Activity activity, String imagePath, final ImageView imageView, final int fallbackImage) {
        if (imagePath == null) {
            imageView.setImageResource(fallbackImage);
        } else {
            final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
            File imageFile = new File(imagePath);
            RequestBuilder glideRequest = Glide.with(activity).asBitmap().load(imagePath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new ObjectKey(String.valueOf(System.currentTimeMillis() / 60000)))
                    .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                        // Both listener callbacks return false, which lets Glide go on to deliver
                        // the result or the failure to the target as usual.
                        @Override
                        public boolean onResourceReady(@NonNull Bitmap resource, @NonNull Object model, Target<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @NonNull Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    });
            glideRequest.into(new com.bumptech.glide.request.target.ImageViewTarget<Bitmap>(imageViewWeakReference.get()) {

                @Override
                public void setResource(@NonNull Bitmap resource) {
                    if (resource != null) {
                        imageViewWeakReference.get().setImageBitmap(resource);
                    } else {
                        imageViewWeakReference.get().setImageResource(fallbackImage);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable errorDrawable) {
                    imageViewWeakReference.get().setImageResource(fallbackImage);
                }


            }
                    );

        }


    }
    /**
     * Treats an empty or whitespace-only path like null and shows the fallback. The request is
     * built on the context held by AppContextHolder, so no Activity is needed; caching matches
     * loadImagePath, with a per-minute signature and no disk cache. Here setResource passes the
     * bitmap on without a null check.
     */
    public static void loadImageFromPath(String imagePath, ImageView imageView, int fallbackImage) {

        if (imagePath != null && !imagePath.trim().equals("")) {
            final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
            File imageFile = new File(imagePath);
            RequestBuilder glideRequest = (RequestBuilder) Glide.with(AppContextHolder.getInstance().context).asBitmap().load(imagePath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new ObjectKey(String.valueOf(System.currentTimeMillis() / 60000)));

            glideRequest.into(new com.bumptech.glide.request.target.ImageViewTarget<Bitmap>(imageViewWeakReference.get()) {

                @Override
                public void setResource(@NonNull Bitmap resource) {
                    imageViewWeakReference.get().setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable errorDrawable) {
                    imageViewWeakReference.get().setImageResource(fallbackImage);
                }


            }
                    );


        } else {

            imageView.setImageResource(fallbackImage);
        }


    }


    /**
     * Empty or blank paths get the avatar built from placeHolderText. Otherwise a thumbnail at 20%
     * of full size is requested alongside the full image, Glide's disk cache keeps the original
     * source data (DATA), and the file's last-modified time keys the cache so an edited file loads
     * afresh. Null results and cleared loads both return to the text avatar.
     */
    public static void loadImageWithFallback(Activity activity, String imagePath, ImageView imageView, String placeHolderText) {

        if (imagePath == null || imagePath.trim().equals("")) {
            ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
        } else {
            File imageFile = new File(imagePath);
            final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
            RequestBuilder glideRequest = Glide.with(activity).asBitmap().load(imagePath)
                    .thumbnail(.2f)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .signature(new ObjectKey(String.valueOf(imageFile.lastModified())));

            glideRequest.into(new com.bumptech.glide.request.target.ImageViewTarget<Bitmap>(imageViewWeakReference.get()) {

                @Override
                public void setResource(@NonNull Bitmap resource) {

                    if (resource != null) {
                        imageViewWeakReference.get().setImageBitmap(resource);

                    } else {
                        ((AppUtils) null).setAvatarImage(placeHolderText, imageViewWeakReference.get());
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable errorDrawable) {
                    ((AppUtils) null).setAvatarImage(placeHolderText, imageViewWeakReference.get());
                }
            }
                    );
        }
    }

    /**
     * Same flow as loadImageWithFallback, but the disk cache keeps the decoded result (RESOURCE)
     * rather than the source data, and the callbacks hold the ImageView directly instead of
     * through a weak reference.
     */
    public static void loadImageWithPlaceholder(Activity activity, String imagePath, ImageView imageView, String placeHolderText) {

        if (imagePath == null || imagePath.trim().equals("")) {
            ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
        } else {
            File imageFile = new File(imagePath);
            RequestBuilder glideRequest = Glide.with(activity).asBitmap().load(imagePath)
                    .thumbnail(.2f)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .signature(new ObjectKey(String.valueOf(imageFile.lastModified())));

            glideRequest.into(new com.bumptech.glide.request.target.ImageViewTarget<Bitmap>(imageView) {

                @Override
                public void setResource(@NonNull Bitmap resource) {

                    if (resource != null) {
                        imageView.setImageBitmap(resource);

                    } else {
                        ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable errorDrawable) {
                    ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
                }


            }
                    );
        }

    }

    /**
     * Text-avatar variant that needs no Activity: it uses the AppContextHolder context, no disk
     * cache and the per-minute signature, so a bitmap is reused from memory only within the same
     * minute.
     */
    public static void loadImageWithPlaceholderNoActivity(String imagePath, ImageView imageView, String placeHolderText) {

        if (imagePath == null || imagePath.trim().equals("")) {
            ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
        } else {
            File file = new File(imagePath);
            RequestBuilder glideRequest = Glide.with(AppContextHolder.getInstance().context).asBitmap().load(imagePath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new ObjectKey(String.valueOf(System.currentTimeMillis() / 60000)));

            glideRequest.into(new com.bumptech.glide.request.target.ImageViewTarget<Bitmap>(imageView) {

                @Override
                public void setResource(@NonNull Bitmap resource) {

                    if (resource != null) {
                        imageView.setImageBitmap(resource);

                    } else {
                        ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable errorDrawable) {
                    ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
                }

            }

                    );
        }


    }

    /**
     * Fills an image view inside a chat bubble. A blank path shows a tinted white drawable when
     * isFileImage is set, or else a centred broken-file icon; a path to an existing file is loaded
     * with a 20% thumbnail and a cross-fade, and a path to a missing file leaves the view as it
     * was.
     */
    public static void setImageInChatBubble(String imagePath, ImageView imageView, boolean isFileImage) {

        logger.logInfo("setImageInChatBubble: imagePath :" + imagePath);
        if (imagePath == null || imagePath.trim().equals("")) {


            if (isFileImage) {
                imageView.setImageResource(R.drawable.white);
                // Puts a translucent black tint over the white drawable.
                imageView.setColorFilter(0x33000000);


            } else {


                // A colour filter stays on the view, so it is reset here to keep the tint from an
                // earlier file-image call off the broken-file icon.
                imageView.setColorFilter(0);
                imageView.setImageResource(R.drawable.ic_broken_file);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


            }


        } else {
            final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
            File file = new File(imagePath);


            logger.logInfo("path in chat " +imagePath);


            // Only an existing file is requested; otherwise nothing is changed and the view keeps
            // whatever it showed before.
            if (file.exists()) {

                RequestBuilder<Bitmap> glideRequest = Glide.with(AppContextHolder.getInstance().context).asBitmap().load(file);
                // Cross-fades from the view's previous drawable into the loaded bitmap.
                com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions gifDrawableTransformation = new com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions();
                gifDrawableTransformation.crossFade();
                // The error drawable is what Glide shows when the load fails; this request skips
                // the disk cache entirely.
                glideRequest = (RequestBuilder) glideRequest
                        .transition(gifDrawableTransformation)
                        .thumbnail(.2f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.ic_broken_file);

                glideRequest.into(new com.bumptech.glide.request.target.ImageViewTarget<Bitmap>(imageViewWeakReference.get()) {

                    @Override
                    public void setResource(@NonNull Bitmap resource) {

                        imageViewWeakReference.get().setImageBitmap(resource);
                        logger.logInfo("setImageInChatBubble: setResource");
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable errorDrawable) {

                        logger.logInfo("setImageInChatBubble: onLoadFailed");
                        // On clear, file images switch to
                        // ic_fake_drawable_for_calculating_image_view_boundary_in_chat_bubble and
                        // other images to the broken-file icon.
                        if (isFileImage) {

                            imageViewWeakReference.get().setImageResource(R.drawable.ic_fake_drawable_for_calculating_image_view_boundary_in_chat_bubble);

                        } else {
                            imageViewWeakReference.get().setImageResource(R.drawable.ic_broken_file);
                        }
                    }
                });
            }

        }
    }

    public enum Quality {
        HIGH, LOW, VERY_LOW, AS_IS, THUMB
    }


    /** The dashboards' name for loadImagePath. */
    public static void loadImage(Activity activity, String imagePath, ImageView imageView, int fallbackImage) {
        loadImagePath(activity, imagePath, imageView, fallbackImage);
    }

    /** The name that lists use for loadImageFromPath. */
    public static void loadImage(String imagePath, ImageView imageView, int fallbackImage) {
        // Unlike the Activity overload, which passes a blank path on to Glide, this one also
        // treats a blank path as missing and binds to the AppContextHolder context.
        loadImageFromPath(imagePath, imageView, fallbackImage);
    }
}
