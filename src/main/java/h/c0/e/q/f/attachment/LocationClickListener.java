/*
 * Handles the location button in the attachment popup. It shows the selected location icon, then
 * posts a LocationRunnable for the host on the shared handler 100 ms later.
 */
package h.c0.e.q.f.attachment;

import android.os.Handler;
import android.view.View;

import com.kloudtalk.app.R;

import app.chat.window.callbacks.ChatCallback;

public final class LocationClickListener implements View.OnClickListener {

    public final AttachmentPopup popup;
    public final Handler handler;
    public final ChatCallback host;

    public LocationClickListener(final AttachmentPopup popup,
                                 final Handler handler,
                                 final ChatCallback host) {
        this.popup = popup;
        this.handler = handler;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.popup.binding.locationButton.setImageResource(R.drawable.ic_location_selected);
        // Because the runnable dismisses the popup, the delay leaves the selected icon visible
        // briefly first.
        handler.postDelayed(new LocationRunnable(this.host), 100);
    }
}
