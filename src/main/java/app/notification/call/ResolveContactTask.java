/*
 * Fills a MissedCallNotification's display fields on the executor. The name is the contact name
 * for the number, or the number itself. The avatar is the contact photo, or a size-128 text avatar
 * from that name, cropped to a circle. When the message is null or blank, it becomes a formatted
 * resource line.
 */
package app.notification.call;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.media.AppUtils;

public final class ResolveContactTask implements Runnable {
    public final MissedCallNotification helper;

    public ResolveContactTask(MissedCallNotification helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.contactName = ContactRepo.get().getNameByNumber(helper.number);
        if (helper.contactName == null) {
            helper.contactName = helper.number;
        }
        helper.avatar = AppUtils.getContactPhoto(helper.context, helper.number);
        if (helper.avatar == null) {
            helper.avatar = AppUtils.getTextAvatar(helper.contactName, 128);
        }
        helper.avatar = ImageUtil.getCircularBitmap(helper.avatar);
        String message = helper.message;
        if (message == null || message.trim().equals("")) {
            // A space is prepended to the resource text. The format receives the resolved contact
            // name first and the app name second.
            helper.message = String.format(" " + helper.context.getString(R.string._has_joined_app_you_can_chat_free),
                    helper.contactName, helper.context.getString(com.karumi.dexter.R.string.app_name));
        }
    }
}
