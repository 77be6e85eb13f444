/*
 * Fills the popup header with the name that LoadContactIdRunnable stored in the shared
 * AtomicReference. The name view shows that name or falls back to the number. The avatar shows a
 * bitmap loaded for the number, the person drawable, or an initial. The runnable reads only the
 * popup's views and number and the reference, and is posted through Gui.
 */
package app.ui.popup;

import android.graphics.Bitmap;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialogues.IMPopupDialog;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.media.AppUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ApplyContactHeaderRunnable implements Runnable {
    public final IMPopupDialog popup;
    public final AtomicReference<String> nameRef;

    public ApplyContactHeaderRunnable(IMPopupDialog popup, AtomicReference<String> nameRef) {
        this.popup = popup;
        this.nameRef = nameRef;
    }

    @Override
    public final void run() {

        Objects.requireNonNull(popup);
        // A null name means the lookup found nothing, so the raw number is shown instead.
        if (nameRef.get() != null) {
            popup.nameView.setText(nameRef.get());
        } else {
            popup.nameView.setText(popup.number);
        }

        String name = nameRef.get();
        // If no picture is found for the number, the person drawable is used, so the initial is
        // shown only when that drawable also yields null.
        Bitmap image = AppUtils.loadBitmap(popup, popup.number);

        if (image == null) {
            image = ImageUtil.getBitmapFromDrawableResource(popup, R.drawable.person);
        }
        // With a name, a picture takes priority over the initial. Without a name, the initials
        // view is shown empty and the avatar hidden, even if a bitmap was loaded.
        if (name != null) {
            if (image != null) {
                popup.avatarView.setImageBitmap(image);
                popup.initialsView.setVisibility(View.GONE);
                popup.avatarView.setVisibility(View.VISIBLE);
            } else {
                // Shows the first character upper-cased, e.g. "alice" gives "A". An empty name
                // would make charAt(0) throw StringIndexOutOfBoundsException.
                popup.initialsView.setText(String.valueOf(name.charAt(0)).toUpperCase());
                popup.initialsView.setVisibility(View.VISIBLE);
                popup.avatarView.setVisibility(View.GONE);
            }
        } else {
            popup.initialsView.setText("");
            popup.initialsView.setVisibility(View.VISIBLE);
            popup.avatarView.setVisibility(View.GONE);
        }
    }
}
