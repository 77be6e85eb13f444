package app.notification.call;

import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.media.AppUtils;

/**
 * Uses the contact photo, else a size-128 text avatar of contactName. The name must already be
 * resolved.
 */
public final class LoadAvatarTask implements Runnable {
    public final OngoingCallNotification helper;

    public LoadAvatarTask(OngoingCallNotification helper){
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.avatar = AppUtils.getContactPhoto(helper.context, helper.number);
        if (helper.avatar == null) {
            helper.avatar = AppUtils.getTextAvatar(helper.contactName, 128);
        }
        helper.avatar = ImageUtil.prepareAvatarBitmap(helper.avatar);
    }
}
