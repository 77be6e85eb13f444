/*
 * Walks every failed long-message row from MessageRepo and tries to move its file again. Rows with
 * message type 0 are uploaded; other rows have a URL taken from their content and are downloaded
 * into the activity's temp directory. An empty URL sends a status update for that call id and ends
 * the whole run. An error on one row is logged and the loop goes on.
 */
package app.chat.window.callbacks;

import android.database.Cursor;
import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.service.DialerService.DialerAccountHolder;
import com.elvalio.itelmobiledialer.service.DialerService.DialerGroupHandler;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import app.chat.media.AppUtils;
import app.dialer.packet.PacketInfo;
import app.filetransfer.FileTransfer;

import java.io.File;
import java.io.IOException;

public final class ResendFailedMessagesTask implements Runnable {
    public final ChatWindowActivity activity;

    @Override
    public final void run() {
        final Cursor failedFileMessageCursor = MessageRepo.get().getAllFailedLongMessagesCursor();
        // Read once before the loop, so every row in this run uses the same direction and peer.
        final boolean isOutgoing = this.activity.outgoing;
        final String remoteUid = this.activity.remoteId;
        // A null or empty cursor skips the loop; a non-null cursor is still closed below.
        if (failedFileMessageCursor != null && failedFileMessageCursor.moveToFirst()) {
            do {
                try {
                    final String filepath = failedFileMessageCursor.getString(failedFileMessageCursor.getColumnIndex("filepath"));
                    final String callId = failedFileMessageCursor.getString(failedFileMessageCursor.getColumnIndex("callerid"));
                    final String content = failedFileMessageCursor.getString(failedFileMessageCursor.getColumnIndex("messagecontent"));
                    final int messageType = failedFileMessageCursor.getInt(failedFileMessageCursor.getColumnIndex("messagetype"));
                    final int becomeItEncrypted = failedFileMessageCursor.getInt(failedFileMessageCursor.getColumnIndex("is_encrypted"));
                    final long mesTime = failedFileMessageCursor.getLong(failedFileMessageCursor.getColumnIndex("date"));
                    final PacketInfo info = new PacketInfo();
                    info.sessionId = callId;
                    info.destinationAddress = filepath;
                    info.isGroup = isOutgoing;
                    info.callId = callId;
                    info.filePath = filepath;
                    info.recipient = remoteUid;
                    info.timestamp = mesTime;
                    if (messageType == 0) {
                        // When outgoing, remoteId goes in the second argument and the first is
                        // empty; otherwise the order is reversed. The same service object fills
                        // both service parameters.
                        FileTransfer.upload(isOutgoing ? "" : remoteUid,
                                isOutgoing ? remoteUid : "", filepath, "", callId,
                                becomeItEncrypted, info,
                                ((DialerAccountHolder) SIPProvider.current.dialerCallback).service,
                                ((DialerAccountHolder) SIPProvider.current.dialerCallback).service);
                    } else {
                        // The URL is the text before the first ":::::" with "sendFILE:{{{"
                        // removed; for example "sendFILE:{{{abc.jpg:::::x" gives "abc.jpg".
                        final String url = content.split(":::::")[0].replace("sendFILE:{{{", "");
                        if (TextUtils.isEmpty(url)) {
                            // Both branches send a status update for callId, close the cursor and
                            // return, so later rows are left for another run.
                            if (!isOutgoing) {
                                ((DialerGroupHandler) SIPProvider.current.databaseHook).service.sendStatusUpdate(callId);
                                failedFileMessageCursor.close();
                                return;
                            } else {
                                ((DialerGroupHandler) SIPProvider.current.databaseHook).service.sendStatusUpdate(callId);
                                failedFileMessageCursor.close();
                                return;
                            }
                        } else {
                            final File target = new File(AppUtils
                                    .getTempDir(this.activity), url.toLowerCase());
                            final File baseDir = new File(AppUtils
                                    .getTempDir(this.activity), ".");
                            // A row whose resolved path is not under the temp directory is
                            // skipped; in a do-while, continue jumps to moveToNext, so the loop
                            // goes on to the next row.
                            if (!isInsideDirectory(baseDir, target)) {
                                continue;
                            }
                            FileTransfer.download(url, target,
                                    callId, isOutgoing,
                                    ((DialerAccountHolder) SIPProvider.current.dialerCallback).service,
                                    ((DialerAccountHolder) SIPProvider.current.dialerCallback).service,
                                    true, 3);
                        }
                    }
                } catch (Exception e) {
                    // Any row's exception, including an IOException from resolving canonical
                    // paths, is logged and the loop moves on.
                    timber.log.Timber.Forest.e(e);
                }
            } while (failedFileMessageCursor.moveToNext());
        }
        if (failedFileMessageCursor != null) {
            failedFileMessageCursor.close();
        }
    }

    public ResendFailedMessagesTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    /**
     * Canonical paths resolve "." and ".." segments and symbolic links. The trailing separator
     * keeps a sibling such as "/tmp2/x" from matching the base "/tmp", and it means the base
     * directory itself does not count as inside.
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }
}
