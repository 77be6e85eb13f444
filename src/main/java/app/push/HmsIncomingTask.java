/*
 * Handles one incoming chat push and stores it as a message log, then shows it as a notification.
 * run reads the message id and the last group id from the segmented payload. For a group not
 * stored locally it queues creation and, when the session has credentials, broadcasts a details
 * query. Flagged e2e bodies are decrypted with group keys or the last 1:1 session keys. The filled
 * SessionSettings record is queued for storage before the body is rewritten into display text.
 * That text goes through SipMessageSender's pending list into a MessageNotification, followed by a
 * badge update.
 */
package app.push;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.e2eencryption.End2EndEncryption;
import com.elvalio.itelmobiledialer.service.firebase.ReveHMSMessagingService;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.dialer.ui.BadgeUpdater;
import app.chat.media.AppUtils;
import app.chat.media.ChatSessionState;
import app.chat.message.util.ChatMessageUtils;
import h.c0.e.contacts.UserSession;
import app.dialer.model.SessionSettings;
import e2e.signal.StringTriple;
import e2e.signal.ThreadRegistry;
import app.imagecache.ImageCache;
import app.notification.call.MessageNotification;
import app.dialer.task.SipMessageSender;
import app.dialer.task.PendingMessage;

import java.io.File;
import java.io.IOException;

/**
 * Handles an incoming chat push:
 *   - e2e detection & group key selection
 *   - decryption
 *   - persistence
 *   - display-text override and notification
 */
public final class HmsIncomingTask implements Runnable {
    public final ReveHMSMessagingService svc;
    public final String number;
    public final String text;
    public final String text2;

    public HmsIncomingTask(ReveHMSMessagingService svc, String number, String text, String text2) {
        this.svc = svc;
        this.number = number;
        this.text = text;
        this.text2 = text2;
    }

    @Override public final void run() {
        // body holds the raw payload first and the notification text at the end.
        String body = number;
        // Segments are separated by "{{}}"
        String[] segments = text.split("\\{\\{\\}\\}");
        // For "abc{{}}grpID=42{{}}e2e=1" the segments are ["abc", "grpID=42", "e2e=1"] and the
        // message id is "abc".
        String messageId = segments[0];
        SessionSettings message = new SessionSettings();
        message.serverPort = text2;
        int e2e = text.contains("e2e=1") ? 1 : 0;
        boolean hasGroupId = text.contains("grpID=");
        String groupId = "";
        if (hasGroupId && segments.length > 0) {
            for (String segment : segments) {
                if (segment.contains("grpID=")) {
                    // Removes the six characters of "grpID="; when several segments match, the
                    // last one sets groupId.
                    groupId = segment.substring(6);
                }
            }
        }
        // Unknown group: create it locally and ask for its details
        if (!TextUtils.isEmpty(groupId) && AppUtils.getGroupModel(groupId) == null) {
            // Queued before and regardless of the login check below.
            Executor.ex(new HmsGroupCreateTask(text, groupId, e2e != 0));
            boolean canQuery = false;
            if (UserSession.isLoggedIn()) {
                String userName = UserSession.getUserName();
                String password = UserSession.getPassword();
                // Both credentials must be non-empty for the details broadcast to be sent.
                canQuery = userName.length() != 0 && password.length() != 0;
            }
            if (canQuery) {
                Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                intent.putExtra("QUERY_GROUP_INFO", groupId);
                intent.putExtra("e2e", e2e);
                // Carries the group id and the 0/1 e2e flag to receivers of this action.
                LocalBroadcastManager.getInstance(svc).sendBroadcast(intent);
            }
        }
        // message.username holds the raw payload unless the e2e block below replaces it.
        message.username = body;
        if (e2e != 0 && body != null) {
            if (!TextUtils.isEmpty(groupId)) {
                StringTriple groupKeys = GroupRepo.get()
                        .getE2EPublicKeySeedAndPrivateKeyHolderForGroup(groupId);
                // Missing either key value keeps the ciphertext as stored content with
                // channelCount 0 and shows a generic prompt instead.
                if (groupKeys.third == null || groupKeys.second == null) {
                    message.username = body;
                    message.channelCount = 0;
                    body = "You have received a message. Please tap to check.";
                } else {
                    // Decrypted text becomes both the stored content and the display text, with
                    // channelCount 1.
                    byte[] plain = End2EndEncryption.decrypt(body.getBytes(), groupKeys.third, groupKeys.second);
                    body = new String(plain);
                    message.username = body;
                    message.channelCount = 1;
                }
            } else if (ThreadRegistry.lastCallerId == null || ThreadRegistry.lastSessionKey == null) {
                // Same fallback as a keyless group when either last-session value is missing.
                message.username = body;
                message.channelCount = 0;
                body = "You have received a message. Please tap to check.";
            } else {
                byte[] plain = End2EndEncryption.decrypt(body.getBytes(), ThreadRegistry.lastCallerId,
                        ThreadRegistry.lastSessionKey);
                body = new String(plain);
                message.username = body;
                message.channelCount = 1;
            }
        }
        // maxPriority is 200 here and becomes 404 below for file messages.
        message.serverHost = groupId;
        message.authToken = messageId;
        message.maxPriority = 200;
        message.lastSyncTime = System.currentTimeMillis();
        message.startPriority = 1;
        // defaultPriority is 0 only when ChatSessionState reports a match for sender, group and
        // message.sentCount.
        if (ChatSessionState.matchesChatTarget(message.serverPort, message.serverHost, message.sentCount)) {
            message.defaultPriority = 0;
        } else {
            message.defaultPriority = 1;
        }
        String content = message.username;
        // Checked on the stored content, so an e2e file push that stayed encrypted is not handled
        // as a file.
        if (content != null && content.startsWith("sendFILE:{{{") && message.username.contains(":::::")) {
            String fileName = AppIconNotification.extractFileName(message.username);
            File file = new File(ImageCache.getReceivedDirectory(), fileName.toLowerCase());
            File base = new File(ImageCache.getReceivedDirectory(), ".");
            message.maxPriority = 404;
            // The absolute path is kept only when the lowercased name stays within the received
            // directory.
            if (isInside(base, file)) {
                message.refreshToken = file.getAbsolutePath();
            }
        }
        // Stored ahead of the rewrite below, so the log keeps the original content.
        Executor.ex(new HmsStoreMessageLogTask(message));
        // First match wins; the generic placeholder matches no branch and is shown unchanged.
        if (body.startsWith("sticker:{{") && body.endsWith("}}")) {
            body = "You have received a sticker";
        } else if (ChatMessageUtils.isLocationMessage(body)) {
            body = svc.getString(R.string.youHaveReceivedLocationRequest);
        } else if (body.startsWith("location:{{") && body.endsWith("}}")) {
            body = svc.getString(R.string.you_have_received_location_tap_to_see_it);
        } else if (body.startsWith("sendFILE:{{{")) {
            // Zipped plain-text files get no notification
            if (body.contains("{{text/plain}},zipped{{true}}")) {
                // The message is already queued for storage; this skips the notification and the
                // badge update.
                return;
            }
            body = svc.getString(R.string.you_have_received_file_tap_to_see_it);
        } else if (body.startsWith("contact:{{")) {
            body = svc.getString(R.string.contactInfoReceived);
        } else if (body.contains("_:::*:::_")) {
            // Cuts at the first marker and adds an apostrophe: "hi_:::*:::_x" gives "hi'".
            body = body.substring(0, body.indexOf("_:::*:::_")) + "'";
        }
        // The builder reads the shared pending list; it is cleared after show so the next push
        // starts empty.
        SipMessageSender.getInstance().pendingMessages.add(new PendingMessage(body, null, null, "", false));
        MessageNotification.Builder builder = MessageNotification.builder();
        builder.context = svc;
        builder.sender = text2;
        builder.lines = SipMessageSender.getInstance().pendingMessages;
        builder.groupId = groupId;
        builder.build().show();
        SipMessageSender.getInstance().pendingMessages.clear();
        Executor.ex(BadgeUpdater.INSTANCE);
    }

    /**
     * Canonical paths resolve ".." and links; the trailing separator stops "/r/received2" from
     * matching "/r/received". An IOException returns false.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
