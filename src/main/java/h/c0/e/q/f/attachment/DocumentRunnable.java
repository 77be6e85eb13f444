/*
 * Dismisses the attachment popup, then requests storage permission with a StorageAccessCallback
 * for the same holder; unlike the sibling runnables, panels close before input is reset.
 */
package h.c0.e.q.f.attachment;

import app.chat.window.callbacks.ChatActivityHolder;
import app.chat.window.callbacks.ChatCallback;
import app.chat.window.callbacks.StorageAccessCallback;
import app.permission.StoragePermissionRequester;

public final class DocumentRunnable implements Runnable {

    public final ChatCallback host;

    public DocumentRunnable(final ChatCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        // host must be a ChatActivityHolder, or this cast throws ClassCastException.
        ChatActivityHolder holder = (ChatActivityHolder) this.host;
        holder.activity.attachmentPopup.dismiss();
        holder.activity.closeOpenPanels();
        holder.activity.resetInputState();
        StoragePermissionRequester.getInstance(holder.activity).requestPermission(holder.activity, new StorageAccessCallback(holder));
    }
}
