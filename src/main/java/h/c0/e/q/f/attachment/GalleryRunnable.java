/*
 * Dismisses the attachment popup, resets input and closes open panels, then requests storage
 * permission with a GalleryAccessCallback for the same holder.
 */
package h.c0.e.q.f.attachment;

import app.chat.window.callbacks.ChatActivityHolder;
import app.chat.window.callbacks.ChatCallback;
import app.chat.window.callbacks.GalleryAccessCallback;
import app.permission.StoragePermissionRequester;

public final class GalleryRunnable implements Runnable {

    public final ChatCallback host;

    public GalleryRunnable(final ChatCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        // host must be a ChatActivityHolder, or this cast throws ClassCastException.
        ChatActivityHolder holder = (ChatActivityHolder) this.host;
        holder.activity.attachmentPopup.dismiss();
        holder.activity.resetInputState();
        holder.activity.closeOpenPanels();
        StoragePermissionRequester.getInstance(holder.activity).requestPermission(holder.activity, new GalleryAccessCallback(holder));
    }
}
