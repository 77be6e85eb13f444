/*
 * Restarts downloads for messages whose files were held back by data-usage restrictions. Each
 * message's file name is taken from its content and resolved in lower case under the
 * received-files directory. The message is then marked with delivery status 2 and passed to the
 * download helper.
 */
package app.dialer.task;

import android.text.TextUtils;

import app.imagecache.ImageCache;
import app.transfer.callbacks.FileTransferHelper;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class PendingFileResendTask implements Runnable {

    public final DialerService service;
    public PendingFileResendTask(DialerService dialerService) {
        this.service = dialerService;
    }

    @Override
    public final void run() {
        boolean isFileTrasferFieldReShots = false;
        Objects.requireNonNull(service);
        for (Message message : MessageRepo.get().getMessagesWithPendingDataUsageRestrictedFiles()) {
            if (message.content.contains(",fileType")) {
                // When the flag is set, 3 is passed to the download helper instead of 1.
                isFileTrasferFieldReShots = true;
            }
            String fileName = AppIconNotification.extractFileName(message.content);
            File file = new File(ImageCache.getReceivedDirectory(), fileName.toLowerCase());
            // Names that resolve outside the received directory, for instance through "..", are
            // skipped, and their status is left unchanged.
            if (!isWithin(new File(ImageCache.getReceivedDirectory(), "."), file)) {
                continue;
            }
            MessageRepo.get().updateMessageDeliveryStatus(message.callerId, 2);
            FileTransferHelper.downloadFile(fileName, file, message.callerId, TextUtils.isEmpty(message.groupId), service, service, isFileTrasferFieldReShots, isFileTrasferFieldReShots? 3:1);
        }
    }

    /**
     * Compares canonical paths. A separator is added to the base so that a sibling such as
     * /r/recvx is not counted as inside /r/recv, while /r/recv/a.jpg is. An IOException counts as
     * outside.
     */
    private static boolean isWithin(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
