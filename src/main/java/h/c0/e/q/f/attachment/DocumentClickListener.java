/*
 * Handles the document button in the attachment popup. It swaps in the document icon, then posts a
 * DocumentRunnable for the host on the shared handler 100 ms later.
 */
package h.c0.e.q.f.attachment;

import android.os.Handler;
import android.view.View;

import com.kloudtalk.app.R;

import app.chat.window.callbacks.ChatCallback;

public final class DocumentClickListener implements View.OnClickListener {

    public final AttachmentPopup popup;
    public final Handler handler;
    public final ChatCallback host;

    public DocumentClickListener(final AttachmentPopup popup,
                                 final Handler handler,
                                 final ChatCallback host) {
        this.popup = popup;
        this.handler = handler;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.popup.binding.documentButton.setImageResource(R.drawable.ic_document);
        // Because the runnable dismisses the popup, the delay leaves the new icon visible briefly
        // first.
        handler.postDelayed(new DocumentRunnable(this.host), 100);
    }
}
