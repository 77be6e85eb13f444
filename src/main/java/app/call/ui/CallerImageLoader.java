/*
 * Loads the caller's avatar into the activity's avatar view. A path resolved from the phone number
 * is preferred, and the cached contact image path is the fallback.
 */
package app.call.ui;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.media.AppUtils;
import h.c0.e.contacts.ContactCache;

public final class CallerImageLoader implements Runnable {
    public final CallFrameGUIActivity activity;

    public CallerImageLoader(CallFrameGUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String path = AppUtils.resolveImagePath(activity, activity.phoneNumber);
        // A null resolved path falls back to the contact cache entry for the same number;
        // R.drawable.person is passed to the loader as the placeholder resource either way.
        if (path == null) {
            path = ContactCache.imagePathsByNumber.get(activity.phoneNumber);
        }
        ImageUtil.loadImagePath(activity, path, this.activity.avatarView, R.drawable.person);
    }
}
