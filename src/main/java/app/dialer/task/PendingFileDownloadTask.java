/*
 * Resumes file downloads held back for lack of storage permission: loads those messages, resets
 * their state in MessageRepo, then starts a download for each. Broadcast messages go through
 * ImageCache with the session credentials, the rest through FileTransferHelper, and a file name
 * that would resolve outside the received directory is skipped.
 */
package app.dialer.task;

import android.text.TextUtils;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppContextHolder;
import app.imagecache.ImageCache;
import app.transfer.callbacks.FileTransferHelper;
import app.util.text.TextHelper;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class PendingFileDownloadTask implements Runnable {
    public final DialerService service;

    public PendingFileDownloadTask(DialerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        List<Message> messageList = MessageRepo.get().getPendingFileMMessagesLackOfStoragePermission();
        MessageRepo.get().makeUnDownloadedReceivingDownloadLakeOfStoragePermission();
        boolean multiples = false;
        for (Message pendingFileMessage : messageList) {
            // multiples never goes back to false, so once one message contains ,fileType every
            // later one also uses mode 3; for messages A, B (with ,fileType), C the modes are 1,
            // 3, 3.
            if (pendingFileMessage.content.contains(",fileType")) {
                multiples = true;
            }
            String fileName = AppIconNotification.extractFileName(pendingFileMessage.content);
            // The local file name is lowercased, but the unchanged fileName is what gets requested
            // from the server.
            File fileToDownload = new File(ImageCache.getReceivedDirectory(), fileName.toLowerCase());
            if (!isInsideDirectory(new File(ImageCache.getReceivedDirectory(), "."), fileToDownload)) {
                continue;
            }
            TextHelper.logDebugBuilder(TextHelper.newBuilder("message: "), pendingFileMessage.filePath, "setInfo");
            if (!TextUtils.isEmpty(pendingFileMessage.broadCastMessageId)) {
                ImageCache imageCache = new ImageCache(AppContextHolder.getInstance().context);
                imageCache.downloadFile(ImageCache.attachmentDownloadUrl, UserSession.getUsername(), UserSession.getPassword(), fileName, fileToDownload, pendingFileMessage.callerId, false, service, service);

            } else {
                int mode = 1;
                if(multiples) mode = 3;
                FileTransferHelper.downloadFile(fileName, fileToDownload, pendingFileMessage.callerId,  TextUtils.isEmpty(pendingFileMessage.groupId), service,  service, multiples, mode);
            }
        }
    }

    /**
     * Compares canonical paths, so dot-dot parts and links are resolved first; with base /r,
     * /r/a.jpg passes while /r/../a.jpg and /rx/a.jpg fail, and an IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
