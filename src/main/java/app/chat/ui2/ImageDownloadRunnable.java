/*
 * Downloads a file from url under fileName and reports back through FileDownloadTask's callback.
 * On the branch handled as success, it stores the given message in the chat and raises a
 * notification unless the chat activity is resumed.
 */
package app.chat.ui2;

import android.content.Context;
import android.util.Log;

import app.resources2.StringIds;
import app.transfer.FileDownloadTask;

import com.elvalio.revechatsdk.ui.ReveChatActivity;
import com.elvalio.revechatsdk.ui.UIManager;

public class ImageDownloadRunnable implements Runnable {
    private final Context context;
    private final String url;
    private final String fileName;
    private final OutgoingMessage message;

    public ImageDownloadRunnable(UIManager uiManager, Context context, String url, String fileName, OutgoingMessage message) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.message = message;
    }

    @Override
    public void run() {
        FileDownloadTask.startDownload(this.context, this.url, this.fileName, new FileDownloadTask.Callback() {
            @Override
            public void onResult(boolean result, String filename) {
                // Here a false result is handled as a completed download, and true is logged as a
                // server error.
                if (!result) {
                    Log.d("UIManager", "Download Success");
                    ChatUtils.insertMessage(ImageDownloadRunnable.this.context, ImageDownloadRunnable.this.message);
                    // When ReveChatActivity is resumed, the message is stored but no notification
                    // is raised.
                    if (ReveChatActivity.resumed) {
                        return;
                    }
                    // The notification is built from the message's file path and the
                    // received-image string, with 1 as its last argument.
                    ChatUtils.sendNotification(context, ImageDownloadRunnable.this.message.filePath, context.getString(StringIds.revechatsdk_images_receive), 1);
                } else {
                    Log.d("UIManager", "Server Error");
                }
            }
        });
    }
}
