package app.chat.media;

import android.content.Intent;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import app.broadcast.BroadcastSender;
import app.chat.ChatMessage;

/**
 * Downloads of received chat files. A download is asked of DialerService ("filedownloadretry":
 * thread, peer or group, file content, call id, server file name), which fetches the file into
 * the received directory and updates the message. It also remembers which files are being
 * downloaded and which were opened.
 */
public final class DownloadManager {
    private static DownloadManager instance;

    /**
     * Reports the messages of a chat opened from its notification as seen (set by
     * MessageNotificationIntentReceiver).
     */
    public static app.chat.seensender.SeenSenderThread seenSenderThread;

    private final Set<String> downloading = new HashSet<>();
    private final Set<String> opened = new HashSet<>();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Asks for the file of a received message, once while it is pending.
     */
    public synchronized void download(ChatMessage message) {
        if (message == null || TextUtils.isEmpty(message.callerId) || downloading.contains(message.callerId)) {
            return;
        }
        downloading.add(message.callerId);
        String peer = !TextUtils.isEmpty(message.groupId) ? message.groupId : message.number;
        String content = message.content != null ? message.content : "";
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra("filedownloadretry", new String[]{message.callerId, peer, content, message.callerId, content});
        BroadcastSender.send(intent);
    }

    public void requestDownload(ChatMessage message) {
        download(message);
    }

    public void enqueueDownload(ChatMessage message) {
        download(message);
    }

    public synchronized void markDownloading(String key) {
        if (key != null) {
            downloading.add(key);
        }
    }

    /**
     * Queues the call id of an unread message of that chat for its seen report.
     */
    public void addE2eKey(String key) {
        if (seenSenderThread != null && key != null && !key.isEmpty()) {
            seenSenderThread.queue.add(key);
        }
    }

    public synchronized void markOpened(String key) {
        if (key != null) {
            downloading.remove(key);
            opened.add(key);
        }
    }
}
