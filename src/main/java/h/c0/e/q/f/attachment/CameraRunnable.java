/*
 * Dismisses the attachment popup, resets input and closes open panels, then opens the camera
 * directly with no permission request in this step.
 */
package h.c0.e.q.f.attachment;

import app.chat.window.callbacks.ChatActivityHolder;
import app.chat.window.callbacks.ChatCallback;

public final class CameraRunnable implements Runnable {

    public final ChatCallback host;

    public CameraRunnable(final ChatCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        // host must be a ChatActivityHolder or the cast throws.
        ChatActivityHolder holder = (ChatActivityHolder) this.host;
        holder.activity.attachmentPopup.dismiss();
        holder.activity.resetInputState();
        holder.activity.closeOpenPanels();
        holder.activity.openCamera();
    }
}
