package app.notification.call;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.notification.notification_intent_receiver.MessageNotificationIntentReceiver;

import androidx.core.app.NotificationCompat.Action;
import androidx.core.app.NotificationCompat.InboxStyle;
import androidx.core.app.RemoteInput;

import app.dialer.core.notification.display.E2eKeyStore;
import app.dialer.task.PendingMessage;
import app.notification.NotificationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The notification of received chat messages: one per chat (the group, or else the sender),
 * with the pending lines in an inbox style, a tap that opens the chat, "mark as read" and an
 * inline reply. ShowPopUpNotificationTask posts it with the chat's notification settings.
 */
public class MessageNotification {

    /** The notification id of each chat, so further messages update the same notification. */
    public static Hashtable<String, Integer> notificationIdByTarget = new Hashtable<>();
    /** Posts the message notifications (ShowPopUpNotificationTask). */
    public static final ExecutorService postingExecutor = Executors.newSingleThreadExecutor();

    public Context context;
    public String target;
    public String sender;
    public String groupId;
    public String tag;
    public int dlrMode;
    public boolean isGroupChat;
    public boolean isMuted;
    public boolean isSilent;
    public boolean suppressNotification;
    public int notificationId;
    public InboxStyle style;
    public CharSequence title;
    public CharSequence text;
    public PendingIntent contentIntent;
    public Action primaryAction;
    public Action extraAction;
    public List<PendingMessage> lines;

    public MessageNotification(Builder builder) {
        this.context = builder.context;
        this.sender = builder.sender;
        this.groupId = builder.groupId;
        this.tag = builder.tag;
        this.dlrMode = builder.dlrMode;
        this.isGroupChat = !TextUtils.isEmpty(groupId);
        this.target = isGroupChat ? groupId : sender;

        Integer id = notificationIdByTarget.get(target == null ? "" : target);
        if (id == null) {
            NotificationHelper.idBaseB = (NotificationHelper.idBaseB + 1) % 10000 + 20000;
            id = NotificationHelper.idBaseB;
            notificationIdByTarget.put(target == null ? "" : target, id);
        }
        notificationId = id;

        String name = sender == null ? null : ContactRepo.get().getNameByNumber(sender);
        if (name == null) {
            name = sender;
        }
        // collapsed, the notification shows the sender and the newest message
        title = name;
        // The lines are copied: the callers clear their list once show() returns.
        lines = builder.lines == null ? new ArrayList<PendingMessage>() : new ArrayList<>(builder.lines);
        // the shown messages' call ids, whose read reports an action of this notification sends
        StringBuilder shownIds = new StringBuilder();
        for (PendingMessage line : lines) {
            if (line != null && !TextUtils.isEmpty(line.messageId)) {
                shownIds.append(line.messageId).append(';');
            }
        }
        if (shownIds.length() > 0) {
            E2eKeyStore.e2eKeys.merge(target + "-e2e-" + dlrMode, shownIds.toString(), String::concat);
        }

        Intent chatIntent = new Intent(context, ChatWindowActivity.class);
        chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        chatIntent.setAction(Long.toString(System.currentTimeMillis()));
        chatIntent.putExtra("KEY_NUMBER", isGroupChat ? "" : sender);
        chatIntent.putExtra("KEY_GROUP_ID", isGroupChat ? groupId : "");
        contentIntent = PendingIntent.getActivity(context, notificationId, chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        primaryAction = new Action.Builder(R.drawable.ic_check, context.getString(R.string.mark_as_read),
                receiverIntent("mark_as_read")).build();
        Action.Builder reply = new Action.Builder(R.drawable.ic_send, context.getString(R.string.reply),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? receiverIntent("direct_reply") : contentIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // SendReplyRunnable reads the text under "key_text_reply" + the notification id.
            reply.addRemoteInput(new RemoteInput.Builder("key_text_reply" + notificationId)
                    .setLabel(context.getString(R.string.your_reply)).build());
        }
        extraAction = reply.build();
    }

    /**
     * The lines of the chat's notification still shown, then this one's, so it lists every message
     * not yet read. ShowPopUpNotificationTask reads them just before it posts the notification.
     */
    public void readShownLines() {
        style = new InboxStyle();
        style.setBigContentTitle(title);
        List<CharSequence> shown = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (StatusBarNotification active : context.getSystemService(NotificationManager.class).getActiveNotifications()) {
                CharSequence[] old = active.getId() == notificationId ? active.getNotification().extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES) : null;
                shown.addAll(old == null ? new ArrayList<CharSequence>() : Arrays.asList(old));
            }
        }
        for (PendingMessage line : lines) {
            if (line != null && line.callId != null) {
                shown.add(line.callId);
            }
        }
        for (CharSequence line : shown) {
            style.addLine(line);
        }
        style.setSummaryText(context.getResources().getQuantityString(R.plurals.new_messages_count, shown.size(), shown.size()));
        text = shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /**
     * A broadcast to MessageNotificationIntentReceiver; the action goes in the intent's type.
     */
    public final PendingIntent receiverIntent(String type) {
        Intent intent = new Intent(context, MessageNotificationIntentReceiver.class);
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.setType(type);
        intent.putExtra("target", target);
        intent.putExtra("is_group_chat", isGroupChat);
        intent.putExtra("is_encrypted", dlrMode);
        intent.putExtra("notification_id", notificationId);
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void show() {
        if (NotificationHelper.isNotificationBlocked() || NotificationHelper.instance == null) {
            return;
        }
        // one at a time and in order, so each notification starts from the one posted before it
        postingExecutor.execute(new ShowPopUpNotificationTask(this));
    }

    /**
     * Removes every message notification (all chats read, or the channel rebuilt).
     */
    public static void cancelNotification() {
        if (NotificationHelper.instance == null) {
            return;
        }
        for (Integer id : notificationIdByTarget.values()) {
            NotificationHelper.instance.compatManager.cancel(id);
        }
        notificationIdByTarget.clear();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Context context;
        /** The peer's number. */
        public String sender;
        /** The pending lines; PendingMessage.callId holds each line's text. */
        public List<PendingMessage> lines;
        public String groupId;
        /** The message's broadcast id. */
        public String tag;
        /** 1 for an end-to-end encrypted chat. */
        public int dlrMode;

        public MessageNotification build() {
            return new MessageNotification(this);
        }
    }
}
