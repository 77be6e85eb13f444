/*
 * Turns one Conversation row into the display-ready values of a chat list row: title, preview
 * text, delivery and SMS status, date label, avatar path, counters and several View visibility
 * flags. fromConversation reads the conversation plus global settings and caches (AppConfig,
 * ThemeConfig, SignUpConfig, DialerPreferences, UserSession, ContactCache and presence state), so
 * the same row can render differently as those change. In a few places a later step overrides an
 * earlier one; for example, a cleared chat wipes the date and status icon computed before it.
 * toString gives a one-line debug dump.
 */
package app.chat.actions;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.appDatabase.pojo.Conversation;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import app.chat.media.AppUtils;
import app.chat.message.util.AppConfig;
import app.chat.message.util.ChatMessageUtils;
import app.chat.message.util.SignUpConfig;
import app.chat.message.util.ThemeConfig;
import app.chat.mime.MimeTypeUtil;
import h.c0.e.contacts.ContactCache;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppContextHolder;
import app.imagecache.ImageCache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ChatListItem {
    public boolean forceUpdate = false;

    public boolean isGroup;
    public String numberOrGroupId;
    public String callerId;
    public String name;
    public String lastMessage;
    /**
     * Drawable resource id of the delivery tick, or 0 for no tick; lastMessageStatusVisibility is
     * derived from it.
     */
    public int lastMessageStatus;
    public int lastMessageStatusVisibility;
    public String unseenMessageCount;
    public String date;
    public String imageUrl;
    public int counterVisibility;

    public int appUserVisibility;
    public String ocid;
    public int secretChatIconVisibility;
    public boolean encrypted;
    public int statusIconVisibility = View.GONE;

    public boolean isRead;
    public String attachmentName;
    public int attachmentVisibility;
    public String statusText;
    public int muteIconVisibility = View.GONE;
    /**
     * Despite its name, this holds a drawable resource id once fromConversation has run, not a
     * visibility constant.
     */
    public int presenceStatusIcon = View.GONE;
    public boolean typing = false;
    public int typingVisibility = View.GONE;

    public static ChatListItem fromConversation(Conversation conversation) {
        ChatListItem item = new ChatListItem();
        // A non-empty group id marks a group; otherwise the conversation number identifies the
        // chat.
        item.isGroup = !TextUtils.isEmpty(conversation.groupId);
        item.numberOrGroupId = item.isGroup ? conversation.groupId : conversation.number;
        item.callerId = conversation.callerId;
        // A display name can pack a title and an image file name joined by the separator, and only
        // the part before it becomes the title. For example, "Team_:::*:::_t.jpg" gives "Team". An
        // empty display name falls back to the number.
        item.name = !TextUtils.isEmpty(conversation.displayName) ? (conversation.displayName.contains("_:::*:::_") ? conversation.displayName.split("_:::\\*:::_")[0] : conversation.displayName) : conversation.number;
        String lastMessage;
        // Branch order matters: Text is checked first, then any non-empty attachment path wins
        // over the type-specific branches below, so a Call row with an attachment path shows the
        // attachment preview.
        if (conversation.messageType.equals(MimeType.Text.name())) {
            // For direction 3 with a ":::"-separated body, the preview is the second segment with
            // its first character and last two removed; a second segment of "[hi]]" yields "hi".
            if (conversation.direction == 3 && conversation.messageBody.split(":::").length > 1) {
                String quoted = conversation.messageBody.split(":::")[1];
                lastMessage = quoted.substring(1, quoted.length() - 2);
            } else {
                lastMessage = AppUtils.expandMentions(conversation.messageBody);
            }
        } else if (!TextUtils.isEmpty(conversation.attachmentPath)) {
            // A zipped plain-text payload shows the generic new-message string instead of its raw
            // body.
            lastMessage = conversation.messageBody.contains("{{text/plain}},zipped{{true}}") ? ChatMessageUtils.getResourceString(R.string.new_message) : AppUtils.expandMentions(conversation.messageBody);
        } else if (TextUtils.isEmpty(conversation.caption) && conversation.messageType.equals(MimeType.Document.name())) {
            lastMessage = conversation.messageBody;
        } else if (conversation.messageType.equals(MimeType.Call.name())) {
            // Missed calls: once the wrapper markers are stripped, a body mentioning audio gets
            // the audio label and anything else gets the video label.
            lastMessage = conversation.messageBody.replace("MISSED_CALL:{{{", "").replace("}}}", "").contains("audio") ? ChatMessageUtils.getResourceString(R.string.missedAudioCall) : ChatMessageUtils.getResourceString(R.string.missedVideoCall);
        } else if (conversation.messageType.equals(MimeType.Group_Call.name())) {
            lastMessage = ChatMessageUtils.getResourceString(R.string.group_call_started);
        } else if (conversation.messageType.equals(MimeType.System.name())) {
            lastMessage = conversation.messageBody;
        } else {
            // Other types get their display name followed by the sent or received word, chosen by
            // direction 0 versus any other direction. A name outside the six handled below keeps
            // the bare display name with no word appended.
            lastMessage = MimeTypeUtil.toDisplayName(MimeTypeUtil.fromName(conversation.messageType));
            String out = (conversation.direction == 0) ? ChatMessageUtils.getResourceString(R.string.send) : ChatMessageUtils.getResourceString(R.string.received);
            if (lastMessage.equalsIgnoreCase("Image")) {
                lastMessage = ChatMessageUtils.getResourceString(R.string.image) + " " + out;
            } else if (lastMessage.equals("Location")) {
                lastMessage = ChatMessageUtils.getResourceString(R.string.location) + " " + out;
            } else if (lastMessage.equals("Contact")) {
                lastMessage = ChatMessageUtils.getResourceString(R.string.contact) + " " + out;
            } else if (lastMessage.equals("Document")) {
                lastMessage = ChatMessageUtils.getResourceString(R.string.document) + " " + out;
            } else if (lastMessage.equals("Audio")) {
                lastMessage = ChatMessageUtils.getResourceString(R.string.audio) + " " + out;
            } else if (lastMessage.equals("Video")) {
                lastMessage = ChatMessageUtils.getResourceString(R.string.video) + " " + out;
            }
        }
        item.lastMessage = lastMessage;
        item.encrypted = conversation.encrypted;

        // Delivery ticks apply only to direction 0; unknown statuses and all other directions use
        // 0, which hides the icon later in this method.
        if (conversation.direction == 0) {
            if (conversation.deliveryStatus == MessageDeliveryStatus.Seen.getValue()) {
                item.lastMessageStatus = R.drawable.ic_chat_seen;
            } else if (conversation.deliveryStatus == MessageDeliveryStatus.Successful.getValue()) {
                item.lastMessageStatus = R.drawable.ic_chat_delevered;
            } else if (conversation.deliveryStatus == MessageDeliveryStatus.Pending.getValue()) {
                item.lastMessageStatus = R.drawable.ic_chat_send;
            } else if (conversation.deliveryStatus == MessageDeliveryStatus.NoReply.getValue()) {
                item.lastMessageStatus = R.drawable.ic_chat_clock;
            } else if (conversation.deliveryStatus == MessageDeliveryStatus.Failed.getValue()) {
                item.lastMessageStatus = R.drawable.ic_chat_failed;
            } else {
                item.lastMessageStatus = 0;
            }
        } else {
            item.lastMessageStatus = 0;
        }

        // statusText stays empty for every direction except 3 and 5. An SMS that the service's
        // gateway took has status 1 (DialerService.onSmsResponse).
        if (conversation.direction == 3 || conversation.direction == 5) {

            if(conversation.deliveryStatus == MessageDeliveryStatus.Successful.getValue() || conversation.deliveryStatus == 1){
                item.statusText  = AppContextHolder.getInstance().context.getString(R.string.sms_sent);
            } else if(conversation.deliveryStatus == MessageDeliveryStatus.Pending.getValue()){
                item.statusText  = AppContextHolder.getInstance().context.getString(R.string.pending);
            }else {
                item.statusText  = AppContextHolder.getInstance().context.getString(R.string.red_failed);
            }

        } else {
            item.statusText = "";
        }

        // Any stored value other than the -1 default, under the chat id followed by
        // RING_MUTE_STATUS, shows the mute icon.
        Long muteStatus = DialerPreferences.getLong(item.numberOrGroupId + "RING_MUTE_STATUS", -1L);

        if(muteStatus != -1){
            item.muteIconVisibility = View.VISIBLE;
        }else {
            item.muteIconVisibility = View.GONE;
        }
        item.lastMessageStatusVisibility = item.lastMessageStatus == 0 ? View.GONE : View.VISIBLE;
        // The count is kept as text for binding; counterVisibility below hides it when the count
        // is 0.
        item.unseenMessageCount = String.valueOf(conversation.unseenCount);

        String date;

        long timestamp = conversation.timestamp;


        // Both branches compare formatted day strings. A match with today uses
        // AppIconNotification.n0, a match with 24 h ago uses "yesterday", and anything else keeps
        // the formatted date. en-US fixes English month names, and since "dd MMMM" carries no
        // year, that branch compares days in a format that includes the year.
        if (ThemeConfig.chatType == GuiType.Alaap) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));

            String todayDateString = sdf.format(System.currentTimeMillis());

            date = sdf.format(timestamp);

            if (todayDateString.equals(date)) {
                date = AppIconNotification.n0(timestamp);
            } else {
                String yesterdayDateString = sdf.format(System.currentTimeMillis() - 86400000);
                if (yesterdayDateString.equals(date)) {
                    date = ChatMessageUtils.getResourceString(R.string.yesterday);
                }
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", new Locale("en", "US"));
            SimpleDateFormat daySdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));

            String todayDateString = daySdf.format(System.currentTimeMillis());

            date = sdf.format(timestamp);
            String dayString = daySdf.format(timestamp);

            if (todayDateString.equals(dayString)) {
                date = AppIconNotification.n0(timestamp);
            } else {
                String yesterdayDateString = daySdf.format(System.currentTimeMillis() - 86400000);
                if (yesterdayDateString.equals(dayString)) {
                    date = ChatMessageUtils.getResourceString(R.string.yesterday);
                }
            }
        }


        item.date = date;


        // Avatar path: one-to-one chats take AppUtils.resolveDisplayName of the number, and groups
        // take a file in the image cache directory only when the display name splits into exactly
        // two parts. For example, "Team_:::*:::_t.jpg" becomes the absolute path of t.jpg in that
        // directory; otherwise the path stays null.
        String image = null;

        if (TextUtils.isEmpty(conversation.groupId)) {
            image = AppUtils.resolveDisplayName(conversation.number);
        } else {
            if (conversation.displayName != null && conversation.displayName.contains("_:::*:::_")) {
                String[] data = conversation.displayName.split("_:::\\*:::_");
                if (data.length == 2) {
                    if (!TextUtils.isEmpty(data[1])) {
                        String fileName = data[1];
                        // Besides the empty string, the literal text "null" is rejected as a file
                        // name.
                        if (fileName != null && !"null".equals(fileName) && !"".equals(fileName) && !TextUtils.isEmpty(fileName)) {
                            image = new File(ImageCache.getImageDirectory(), fileName).getAbsolutePath();
                        }
                    }
                }
            }
        }

        item.imageUrl = image;
        item.counterVisibility = conversation.unseenCount == 0 ? View.GONE : View.VISIBLE;
        // The app-user badge needs three things: the global switch on, a non-empty group id, and
        // that id present in WebSocketSignallingManager.uniqueStrings.
        item.appUserVisibility = AppConfig.showAppUsers && !TextUtils.isEmpty(conversation.groupId) && WebSocketSignallingManager.uniqueStrings.contains(conversation.groupId) ? View.VISIBLE : View.GONE;
        item.ocid = conversation.ocid;
        item.isRead = conversation.readStatus == 0;
        // The secret-chat icon needs an encrypted conversation while encryption is enabled in the
        // sign-up config and secret chats are not hidden by AppConfig.
        item.secretChatIconVisibility = item.encrypted && !SignUpConfig.encryptionDisabled && !AppConfig.hideSecretChat ? View.VISIBLE : View.GONE;
        item.attachmentName = conversation.attachmentName;
        // The row binds this to its presence icon; the chat-list queries give no attachment name, so it shows.
        item.attachmentVisibility = TextUtils.isEmpty(item.attachmentName) ? View.VISIBLE : View.GONE;
        item.typing = conversation.typing;
        item.typingVisibility = item.typing ? View.VISIBLE : View.GONE;
        // This runs after the date and tick were computed, so a cleared chat overrides both with
        // blank values.
        if (conversation.messageType.equals(MimeType.ChatCleared.name())) {
            item.date = "";
            item.lastMessageStatus = 0;
            item.lastMessageStatusVisibility = View.GONE;
        }

        if(!item.isGroup) {
            // Presence is looked up only for one-to-one chats. Away shares the offline drawable,
            // and unlisted states and groups get the transparent one.
            switch (AppUtils.getPresenceState(item.numberOrGroupId)) {
                case Online:
                    item.presenceStatusIcon = R.drawable.online;
                    break;
                case Away:
                    item.presenceStatusIcon = R.drawable.offline;
                    break;
                case Busy:
                    item.presenceStatusIcon = R.drawable.busy;
                    break;
                case Sleep:
                    item.presenceStatusIcon = R.drawable.inactive_status;
                    break;
                default:
                    item.presenceStatusIcon = R.drawable.transparent_status;
            }
        }else{
            item.presenceStatusIcon = R.drawable.transparent_status;
        }

        // With app-user badges enabled, the status icon and the badge are never shown together;
        // otherwise the status icon shows for every one-to-one chat and never for a group.
        if(AppConfig.showAppUsers) {
            if (item.appUserVisibility == View.GONE) {
                item.statusIconVisibility = View.VISIBLE;
            } else{
                item.statusIconVisibility = View.GONE;
            }
        }else {
            if (item.isGroup) {
                item.statusIconVisibility = View.GONE;
            } else {
                item.statusIconVisibility = View.VISIBLE;
            }
        }


            // An untitled group gets a title generated from its semicolon-separated members list.
            if(item.isGroup){
                try{
                    String[] groupMates = conversation.members.split(";");


                    Set<String> hs = new HashSet<>(Arrays.asList(groupMates));

                    // Adding and then removing the own number leaves the set without it, whether
                    // or not it was there before.
                    hs.add(UserSession.getOwnNumber());
                    hs.remove(UserSession.getOwnNumber());

                    // HashSet iteration order is undefined, so the member named first can differ
                    // between calls.
                    groupMates = hs.toArray(new String[hs.size()]);

                    if(item.name.equals("{{:Untitled:}}")){
                        if(groupMates.length >= 1) {

                            String firstNumber = groupMates[0];

                            // Falls back to the raw number when the contact cache has no name for
                            // that member.
                            item.name = ContactCache.contactNames.get(firstNumber);

                            if(TextUtils.isEmpty(item.name)){
                                item.name = firstNumber;
                            }

                            // The count covers every remaining member, including the one named.
                            // For example, members "A;B;own" give "<name of A or B> and 2 others",
                            // and a single other member gives "and 1 other".
                            item.name += " and "+groupMates.length+(groupMates.length == 1 ? " other" : " others");

                        }
                    }


                }catch (Exception e){
                    // Any failure while building the title, such as a null members string, is
                    // logged, and the item is still returned with the name it already had.
                    e.printStackTrace();
                }

            }

        return item;
    }

    @NonNull
    @Override
    public String toString() {
        // The mimeType and isTyping entries print fixed values rather than fields.
        final StringBuilder sb = new StringBuilder("ChatListItem{");
        sb.append("isGroup=").append(isGroup);
        sb.append(", numberOrGroupId='").append(numberOrGroupId).append('\'');
        sb.append(", callerId='").append(callerId).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", lastMessage='").append(lastMessage).append('\'');
        sb.append(", lastMessageStatus=").append(lastMessageStatus);
        sb.append(", lastMessageStatusVisibility=").append(lastMessageStatusVisibility);
        sb.append(", unseenMessageCount='").append(unseenMessageCount).append('\'');
        sb.append(", date='").append(date).append('\'');
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        sb.append(", counterVisibility=").append(counterVisibility);
        sb.append(", mimeType=").append((Object) null);
        sb.append(", ocid='").append(ocid).append('\'');
        sb.append(", secretChatIconVisibility=").append(secretChatIconVisibility);
        sb.append(", encrypted=").append(encrypted);
        sb.append(", forceUpdate=").append(forceUpdate);
        sb.append(", isTyping=").append(false);
        sb.append('}');
        return sb.toString();
    }


}
