/*
 * Shared registration indicator for the UI. Views handed to it are held only through weak
 * references and get the current state at once. Text views show the display name and SIP username,
 * and image views show the registered or unregistered icon. Later calls to refreshTextViews and
 * setRegistered push new state to every view still alive.
 */
package app.soltelin.registration;

import android.widget.ImageView;
import android.widget.TextView;

import com.kloudtalk.app.R;

import app.dialer.ui.AppUtils;
import h.c0.e.contacts.UserSession;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class RegistrationStatus {
    public static volatile RegistrationStatus instance = new RegistrationStatus();
    public static final Set<WeakReference<TextView>> textViews = new HashSet<WeakReference<TextView>>();
    public static final Set<WeakReference<ImageView>> imageViews = new HashSet<WeakReference<ImageView>>();

    public static boolean registered;

    /* ---------- Text views ---------- */
    public void addTextView(final TextView textView) {
        if (textView != null) {
            // Each call adds a new reference even for a view already held, because WeakReference
            // keeps identity equality. So one view may be updated several times.
            textViews.add(new WeakReference<TextView>(textView));
            textView.setText(String.format("%s %s", UserSession.getDisplayName(), AppUtils.getSipUsername()));
        }
    }

    public void refreshTextViews() {
        // Built once per refresh: display name D and username U give "D U".
        final String text = String.format("%s %s", UserSession.getDisplayName(), AppUtils.getSipUsername());
        for (final WeakReference<TextView> textRef : textViews) {
            final TextView textView = textRef.get();
            if (textView != null) {
                textView.setText(text);
            }
        }
    }
    /* ---------- Text views ---------- */

    /* ---------- Image views ---------- */
    public void addImageView(final ImageView imageView) {
        if (imageView != null) {
            imageViews.add(new WeakReference<ImageView>(imageView));
            if (registered) {
                imageView.setImageResource(R.drawable.ic_registered);
            } else {
                imageView.setImageResource(R.drawable.ic_unregisterred);
            }
        }
    }
    /* ---------- Image views ---------- */

    public void setRegistered(boolean isRegistered) {
        // The flag is static, so it also decides the icon for image views added later.
        registered = isRegistered;
        for (final WeakReference<ImageView> imageRef : imageViews) {
            final ImageView imageView = imageRef.get();
            // Views already collected are skipped, but their references stay in the set.
            if (imageView != null) {
                if (registered) {
                    imageView.setImageResource(R.drawable.ic_registered);
                } else {
                    imageView.setImageResource(R.drawable.ic_unregisterred);
                }
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Cloning is always refused.
        throw new CloneNotSupportedException();
    }
}
