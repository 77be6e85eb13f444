/*
 * Loads the remote party's avatar into the call screen. It first tries the image path that
 * AppUtils resolves for the call's number, and falls back to the contact cache's path when that
 * returns null.
 */
package app.call.ui;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.media.AppUtils;
import h.c0.e.contacts.ContactCache;

public final class AvatarLoadRunnable implements Runnable {
	public final CallFrameGUIActivityAppRTC activity;

	public AvatarLoadRunnable(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
        String imagePath = AppUtils.resolveImagePath(activity, activity.callInfo.number);
        if (imagePath == null) {
            imagePath = ContactCache.imagePaths.get(activity.callInfo.number);
        }
        // If both lookups give null, ImageUtil still gets the null path, with R.drawable.person
        // passed as the default image.
        ImageUtil.loadImagePath(activity, imagePath, activity.avatarView, R.drawable.person);
	}
}
