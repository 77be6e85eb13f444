/*
 * Restarts the download of a message's restricted file. It loads the message by id, derives the
 * file name from its content, sets delivery status 2 and starts FileTransferHelper.downloadFile
 * into the received directory.
 */
package app.dialer.task;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.imagecache.ImageCache;
import app.transfer.callbacks.FileTransferHelper;

import java.io.File;

public final class MessageResendTask implements Runnable {
    public final String messageId;
    public final DialerService service;

    @Override
    public final void run() {
        Message message = MessageRepo.get().getMessageWithPendingDataUsageRestrictedFile(messageId);
        // Content containing ",fileType" sets fromGroup, which also selects 3 instead of 1 as the
        // last download argument.
        boolean fromGroup = message.content.contains(",fileType");
        String fileName = AppIconNotification.extractFileName(message.content);
        // The lowercased name is used for the local file while the download requests the original,
        // so "Photo.JPG" is fetched as "Photo.JPG" and saved as "photo.jpg".
        String localName = fileName.toLowerCase();
        if (!isPlainFileName(localName)) {
            return;
        }
        File file = new File(ImageCache.getReceivedDirectory(), localName);
        MessageRepo.get().updateMessageDeliveryStatus(message.callerId, 2);
        FileTransferHelper.downloadFile(fileName, file, message.callerId, TextUtils.isEmpty(message.groupId), service, service, fromGroup, fromGroup ? 3 : 1);
    }

    /**
     * Accepts only a single path component. Empty names, "." and "..", names containing '/' or
     * '\', and any name that File.getName would shorten are rejected.
     */
    private static boolean isPlainFileName(String name) {
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            return false;
        }
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.equals(new File(name).getName());
    }

    public MessageResendTask(DialerService dialerService, String callId) {
        this.service = dialerService;
        this.messageId = callId;
    }
}
