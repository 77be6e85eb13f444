/*
 * Fills an ongoing-call notification's large icon. It uses the contact photo for the number in
 * helper.text, or a size-128 text avatar from the title when no photo exists, and then crops the
 * result to a circle.
 */
package app.notification.call;

import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.media.AppUtils;

public final class LoadAvatarTask implements Runnable {
    public final OngoingCallNotification helper;

    public LoadAvatarTask(OngoingCallNotification helper){
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.largeIcon = AppUtils.getContactPhoto(helper.context, helper.text);
        if (helper.largeIcon == null) {
            helper.largeIcon = AppUtils.getTextAvatar(helper.contentTitle, 128);
        }
        helper.largeIcon = ImageUtil.getCircularBitmap(helper.largeIcon);
    }
}
