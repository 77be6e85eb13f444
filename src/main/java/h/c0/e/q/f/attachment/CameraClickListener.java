/*
 * Handles the camera button in the attachment popup. It swaps in the camera icon, then posts a
 * CameraRunnable for the host on the shared handler 100 ms later.
 */
package h.c0.e.q.f.attachment;

import android.os.Handler;
import android.view.View;

import com.kloudtalk.app.R;

import app.chat.window.callbacks.ChatCallback;

public final class CameraClickListener implements View.OnClickListener {

    public final AttachmentPopup popup;
    public final Handler handler;
    public final ChatCallback host;

    public CameraClickListener(final AttachmentPopup popup,
                               final Handler handler,
                               final ChatCallback host) {
        this.popup = popup;
        this.handler = handler;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.popup.binding.cameraButton.setImageResource(R.drawable.ic_camera);
        // Because the runnable dismisses the popup, the delay leaves the new icon visible briefly
        // first.
        handler.postDelayed(new CameraRunnable(this.host), 100);
    }
}
