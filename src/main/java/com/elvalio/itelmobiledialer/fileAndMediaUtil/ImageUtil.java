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

import app.core.common.helper.AppContextHolder;
import app.dialer.ui.Logger2;
import app.chat.media.AppUtils;
import app.chat.message.util.ChatMessageUtils;
import h.g.a.b_2;
import h.g.a.g_2;
import h.g.a.l.n.i_2;
import h.g.a.p.h.j_2;
import h.g.a.q.d_2;
import h.g.a.r.e_2;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Static helpers that fill an ImageView from a resource, bitmap, URI or file path, falling back to
 * a fixed image or a text avatar when the source is missing or fails.
 */
public class ImageUtil {

    // Looked up once for its side effect when the class is loaded, before the logger is created.
    static {
        ChatMessageUtils.getString(com.karumi.dexter.R.string.app_name);
    }

    public static final Logger2 logger = new Logger2("imageLogger");

    public static Bitmap getBitmapFromDrawableResource(Context context, int drawableId) {
        Drawable drawable = context.getDrawable(drawableId);
        // Drawables with no intrinsic size, such as plain colours, report -1 here, and
        // createBitmap rejects a width or height below 1.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Bounds must be set before draw; with the default empty bounds the drawable paints
        // nothing onto the canvas.
        drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
        drawable.draw(c);

        return bitmap;
    }


    /**
     * Returns a copy of the same size with everything outside a centred circle transparent, or the
     * person drawable when given null. The radius is half the width, so a 200x100 bitmap gets a
     * circle of radius 100 centred at (100, 50), which is cut off at the top and bottom edges.
     */
    public static Bitmap getCircularBitmap(Bitmap originalBitmap) {

        if (originalBitmap == null) {
            return BitmapFactory.decodeResource(ChatMessageUtils.resources, R.drawable.person);
        } else {
            Bitmap output = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(output);

            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());

            paint.setAntiAlias(true);
            // Starts from fully transparent pixels so the area outside the circle stays
            // see-through.
            canvas.drawARGB(0, 0, 0, 0);
            // Only this colour's full alpha matters: the bitmap drawn next replaces the circle's
            // colour but keeps its coverage.
            paint.setColor(color);
            canvas.drawCircle(originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2,
                    originalBitmap.getWidth() / 2, paint);
            // SRC_IN keeps source pixels only where the destination already has alpha, so the
            // circle has to be drawn before this mode is set and the bitmap after it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(originalBitmap, rect, rect, paint);
            return output;
        }
    }

    /**
     * A null URI only sets the fallback image; no load is started.
     */
    public static void loadImageUri(Activity activity, Uri imageUri, final ImageView imageView, final int fallbackImage) {

        if (imageUri == null) {
            imageView.setImageResource(fallbackImage);
        }
        final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);

        if (imageUri != null) {
            // The file's last-modified time goes into the request as a string. File reports 0 for
            // a path that does not exist, so every missing file passes the same "0".
            File imageFile = new File(imageUri.getPath());

            g_2 glideRequest = b_2.e(activity).l().H(imageUri)
                    .f(i_2.b)
                    .q(new d_2(String.valueOf(imageFile.lastModified())));

            glideRequest.D(new h.g.a.p.h.b_2<Bitmap>(imageViewWeakReference.get()) {


                @Override
                public void f(@Nullable Drawable errorDrawable) {
                    imageViewWeakReference.get().setImageResource(fallbackImage);
                }

                @Override
                public void k(@NonNull Bitmap resource) {
                    if (resource != null) {
                        imageViewWeakReference.get().setImageBitmap(resource);
                    } else {
                        imageViewWeakReference.get().setImageResource(fallbackImage);
                    }
                }
            }

                    , null, glideRequest, e_2.a);
        }

    }

    /**
     * A null path shows the fallback at once. An empty or blank path is not caught here and goes
     * on to a load, unlike the other path loaders.
     */
    public static void loadImagePath(Activity activity, String imagePath, final ImageView imageView, final int fallbackImage) {
        if (imagePath == null) {
            imageView.setImageResource(fallbackImage);
        } else {
            final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
            File imageFile = new File(imagePath);
            // The string passed below is whole minutes since the epoch, e.g. 1,500,000 ms / 60000
            // = 25, so calls within the same minute pass the same value and it changes once a
            // minute.
            g_2 glideRequest = b_2.e(activity).l().H(imagePath)
                    .f(i_2.b)
                    .q(new d_2(String.valueOf(System.currentTimeMillis() / 60000)))
                    .F(new h.g.a.p.d_2<Bitmap>() {
                        @Override
                        public boolean b(@NonNull Bitmap resource, @NonNull Object model, j_2<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean a(@Nullable GlideException e, @NonNull Object model, j_2<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    });
            glideRequest.D(new h.g.a.p.h.b_2<Bitmap>(imageViewWeakReference.get()) {

                @Override
                public void k(@NonNull Bitmap resource) {
                    if (resource != null) {
                        imageViewWeakReference.get().setImageBitmap(resource);
                    } else {
                        imageViewWeakReference.get().setImageResource(fallbackImage);
                    }
                }

                @Override
                public void f(@Nullable Drawable errorDrawable) {
                    imageViewWeakReference.get().setImageResource(fallbackImage);
                }


            }
                    , null, glideRequest, e_2.a);

        }


    }
    /**
     * Loads through the application context held by AppContextHolder rather than an Activity; a
     * null, empty or whitespace-only path shows the fallback.
     */
    public static void loadImageFromPath(String imagePath, ImageView imageView, int fallbackImage) {

        if (imagePath != null && !imagePath.trim().equals("")) {
            final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
            File imageFile = new File(imagePath);
            g_2 glideRequest = (g_2) b_2.f(AppContextHolder.getInstance().context).l().H(imagePath)
                    .f(i_2.b)
                    .q(new d_2(String.valueOf(System.currentTimeMillis() / 60000)));

            glideRequest.D(new h.g.a.p.h.b_2<Bitmap>(imageViewWeakReference.get()) {

                @Override
                public void k(@NonNull Bitmap resource) {
                    imageViewWeakReference.get().setImageBitmap(resource);
                }

                @Override
                public void f(@Nullable Drawable errorDrawable) {
                    imageViewWeakReference.get().setImageResource(fallbackImage);
                }


            }
                    , null, glideRequest, e_2.a);


        } else {

            imageView.setImageResource(fallbackImage);
        }


    }


    public static void loadImageWithFallback(Activity activity, String imagePath, ImageView imageView, String placeHolderText) {

        if (imagePath == null || imagePath.trim().equals("")) {
            ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
        } else {
            File imageFile = new File(imagePath);
            final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
            g_2 glideRequest = b_2.e(activity).l().H(imagePath)
                    .J(.2f)
                    .f(i_2.c)
                    .q(new d_2(String.valueOf(imageFile.lastModified())));

            glideRequest.D(new h.g.a.p.h.b_2<Bitmap>(imageViewWeakReference.get()) {

                @Override
                public void k(@NonNull Bitmap resource) {

                    if (resource != null) {
                        imageViewWeakReference.get().setImageBitmap(resource);

                    } else {
                        ((AppUtils) null).setAvatarImage(placeHolderText, imageViewWeakReference.get());
                    }
                }

                @Override
                public void f(@Nullable Drawable errorDrawable) {
                    ((AppUtils) null).setAvatarImage(placeHolderText, imageViewWeakReference.get());
                }
            }
                    , null, glideRequest, e_2.a);
        }
    }

    /**
     * Same flow as loadImageWithFallback, but the callbacks capture imageView directly rather than
     * through a weak reference.
     */
    public static void loadImageWithPlaceholder(Activity activity, String imagePath, ImageView imageView, String placeHolderText) {

        if (imagePath == null || imagePath.trim().equals("")) {
            ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
        } else {
            File imageFile = new File(imagePath);
            g_2 glideRequest = b_2.e(activity).l().H(imagePath)
                    .J(.2f)
                    .f(i_2.d)
                    .q(new d_2(String.valueOf(imageFile.lastModified())));

            glideRequest.D(new h.g.a.p.h.b_2<Bitmap>(imageView) {

                @Override
                public void k(@NonNull Bitmap resource) {

                    if (resource != null) {
                        imageView.setImageBitmap(resource);

                    } else {
                        ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
                    }
                }

                @Override
                public void f(@Nullable Drawable errorDrawable) {
                    ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
                }


            }
                    , null, glideRequest, e_2.a);
        }

    }

    public static void loadImageWithPlaceholderNoActivity(String imagePath, ImageView imageView, String placeHolderText) {

        if (imagePath == null || imagePath.trim().equals("")) {
            ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
        } else {
            File file = new File(imagePath);
            g_2 glideRequest = b_2.f(AppContextHolder.getInstance().context).l().H(imagePath)
                    .f(i_2.b)
                    .q(new d_2(String.valueOf(System.currentTimeMillis() / 60000)));

            glideRequest.D(new h.g.a.p.h.b_2<Bitmap>(imageView) {

                @Override
                public void k(@NonNull Bitmap resource) {

                    if (resource != null) {
                        imageView.setImageBitmap(resource);

                    } else {
                        ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
                    }
                }

                @Override
                public void f(@Nullable Drawable errorDrawable) {
                    ((AppUtils) null).setAvatarImage(placeHolderText, imageView);
                }

            }

                    , null, glideRequest, e_2.a);
        }


    }

    /**
     * A blank path draws a placeholder without loading; a missing file at a non-blank path leaves
     * the view unchanged.
     */
    public static void setImageInChatBubble(String imagePath, ImageView imageView, boolean isFileImage) {

        logger.logInfo("setImageInChatBubble: imagePath :" + imagePath);
        if (imagePath == null || imagePath.trim().equals("")) {


            if (isFileImage) {
                imageView.setImageResource(R.drawable.white);
                // 0x33 alpha over black is 51/255, about a 20% dark tint over the white drawable.
                imageView.setColorFilter(0x33000000);


            } else {


                // Clears a tint that a file-image call may have left on this same view.
                imageView.setColorFilter(0);
                imageView.setImageResource(R.drawable.ic_broken_file);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


            }


        } else {
            final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
            File file = new File(imagePath);


            logger.logInfo("path in chat " +imagePath);


            if (file.exists()) {

                g_2<Bitmap> glideRequest = b_2.f(AppContextHolder.getInstance().context).l().H(file);
                h.g.a.l.p.c.g_2 gifDrawableTransformation = new h.g.a.l.p.c.g_2();
                gifDrawableTransformation.b();
                glideRequest = (g_2) glideRequest
                        .K(gifDrawableTransformation)
                        .J(.2f)
                        .f(i_2.b)
                        .h(R.drawable.ic_broken_file);

                glideRequest.D(new h.g.a.p.h.b_2<Bitmap>(imageViewWeakReference.get()) {

                    @Override
                    public void k(@NonNull Bitmap resource) {

                        imageViewWeakReference.get().setImageBitmap(resource);
                        logger.logInfo("setImageInChatBubble: setResource");
                    }

                    @Override
                    public void f(@Nullable Drawable errorDrawable) {

                        logger.logInfo("setImageInChatBubble: onLoadFailed");
                        // File images fall back to the chat-bubble boundary drawable; other images
                        // get the broken-file icon.
                        if (isFileImage) {

                            imageViewWeakReference.get().setImageResource(R.drawable.ic_fake_drawable_for_calculating_image_view_boundary_in_chat_bubble);

                        } else {
                            imageViewWeakReference.get().setImageResource(R.drawable.ic_broken_file);
                        }
                    }
                }, null, glideRequest, e_2.a);
            }

        }
    }

    public enum Quality {
        HIGH, LOW, VERY_LOW, AS_IS, THUMB
    }

}
