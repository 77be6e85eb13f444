/*
 * Carries the inputs of one image load as an IDrawableLoaderTaskParams. The view and path are
 * fixed at construction, while size, placeholder and listener are optional and are set through the
 * setters before the loader reads them.
 */
package com.elvalio.itelmobiledialer.chat.tenor.tools.params;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elvalio.itelmobiledialer.chat.tenor.tools.interfaces.IDrawableLoaderTaskParams;

import app.image.callback.ImageLoadListener;

/**
 * What one Glide load needs: the target view, the image path or URL, an optional size (-1 = the
 * loader picks it), a placeholder and a listener.
 */
public class GlideTaskParams<T extends ImageView> implements IDrawableLoaderTaskParams<T, Drawable> {
    /**
     * These transient fields (the view, placeholder and listener) are left out under Java
     * serialization; only the path and the size go along.
     */
    private final transient T target;
    private final String path;
    private int width = -1;
    private int height = -1;
    private transient Drawable placeholder;
    private transient ImageLoadListener<T> listener;

    public GlideTaskParams(T target, String path) {
        this.target = target;
        this.path = path;
    }

    @Override
    public String getId() {
        // The id is the path itself, so two loads of the same path into different views report the
        // same id.
        return path;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public T getTarget() {
        return target;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public Drawable getPlaceholder() {
        // Null until setPlaceholder is called.
        return placeholder;
    }

    /** A plain colour shown until the image arrives. */
    public void setPlaceholder(int color) {
        this.placeholder = new ColorDrawable(color);
    }

    @Override
    public ImageLoadListener<T> getListener() {
        return listener;
    }

    public void setListener(ImageLoadListener<T> listener) {
        this.listener = listener;
    }
}
