/*
 * Dismisses the attachment popup when the area outside its buttons is tapped.
 */
package h.c0.e.q.f.attachment;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final AttachmentPopup popup;

    public DismissClickListener(final AttachmentPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
