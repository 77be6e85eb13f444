/*
 * Task parameters for loading an image from a path into an ImageView target, with a placeholder
 * drawable and a listener for load events.
 */
package com.elvalio.itelmobiledialer.chat.tenor.tools.interfaces;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.callback.ImageLoadListener;

public interface IDrawableLoaderTaskParams<T extends ImageView,R extends Drawable> extends ITaskParams {
    String getPath();

    R getPlaceholder();

    T getTarget();

    ImageLoadListener<T>  getListener();
}
