/*
 * Turns send requests into calls on a shared SIPProvider, FileTransferHelper uploads and
 * downloads, or tasks queued on Executor. Requests arrive as string argument arrays or as
 * MessageBag objects. Every bag method first checks bag.hasContent(). Its end-to-end value is the
 * device's AppUtils.getE2eSupport() unless the bag sets hasE2eSupport, in which case
 * bag.e2eSupport wins. Several methods refuse when the normalized recipient equals the user's own
 * number and only log a warning. Pending messages sit in a synchronized list whose scans and edits
 * lock on the list, so indices from indexOfPendingByMessageId pair with setPendingCallId.
 */
package app.dialer.task;

import android.text.TextUtils;
import android.util.Log;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.MessageStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageType;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.message.util.ChatMessageUtils;
import h.c0.e.contacts.UserSession;
import app.dialer.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.dialer.ui.AppUtils;
import app.imagecache.ImageCache;
import app.listener.MessageStoreListener;
import app.transfer.callbacks.FileTransferHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility class for sending messages via SIP
 */
public class SipMessageSender {

    /**
     * Must be assigned before any method that calls the provider or its listeners. Nothing in this
     * class sets it.
     */
    public SIPProvider sipProvider;
    /**
     * Wrapping makes single calls atomic, but a loop over size() and get(i) still needs the list's
     * own lock, which each loop here takes.
     */
    public final List<PendingMessage> pendingMessages;
    public static SipMessageSender instance;

    /**
     * Creates the object on the first call and returns the same one afterwards. The public
     * constructor can still make separate instances, each with its own pending list.
     */
    public static SipMessageSender getInstance(){
        if (instance == null){
            instance = new SipMessageSender();
        }
        return instance;
    }

    public SipMessageSender(){
        pendingMessages = Collections.synchronizedList(new ArrayList<PendingMessage>());
    }

    public void sendGroupMemberAdd(String[] args) {
       // The default comes from the device, and a third argument replaces it. For example,
       // {"g","5","0"} uses 0, while {"g","5"} keeps the device value.
       String E2Es = "" + AppUtils.getE2eSupport();
       if (args!=null && args.length >=3){
           E2Es = args[2];
       }
        // A non-numeric third argument makes parseInt throw NumberFormatException before any
        // listener is called.
        int E2E = Integer.parseInt(E2Es);

        // An empty or null group id sends nothing. The second element is read without a length
        // check, so callers pass at least two.
        if (args != null && args[0] != null && args[0].length() != 0) {
            String groupId = args[0];
            String memberNumber = args[1];
            // Each registered listener gets the same group-add update, with the member number in
            // place of a subject.
            for (MessageStoreListener listener : sipProvider.messageStoreListeners)
                listener.onMessageDelivered(groupId, "", groupId, memberNumber,"1", E2E, MessageStatus.IM_GROUP_UPDATE_ADD, MessageType.IM_GROUP_UPDATE_SEND);
        }
    }

    public void sendGroupSubjectChange(String[] args) {
        String E2Es = "" + AppUtils.getE2eSupport();
        if (args!=null && args.length >=3){
            E2Es = args[2];
        }
        int E2E = Integer.parseInt(E2Es);

        if (args != null && args[0] != null && args[0].length() != 0) {
            String groupId = args[0];
            String subject = args[1];
            for (MessageStoreListener listener : sipProvider.messageStoreListeners)
                listener.onMessageDelivered(groupId, subject, groupId, "","1", E2E, MessageStatus.IM_GROUP_UPDATE_SUBJECT_CHANGE, MessageType.IM_GROUP_UPDATE_SEND);
        }
    }

    public void removePendingByGroupId(String groupId){
        synchronized (pendingMessages) {
            // The list is rebuilt rather than edited in place, so index positions of the kept
            // entries shift down.
            List<PendingMessage> newPendingList = new ArrayList<>();
            for (int i = 0; i < pendingMessages.size(); i++) {
                Log.e("det", pendingMessages.get(i).groupId + " : " + groupId);
                // Null entries and entries without a group id are skipped and therefore dropped as
                // well.
                if (pendingMessages.get(i) == null || pendingMessages.get(i).groupId == null)
                    continue;
                // Matching ignores case, so removing "g1" also drops entries stored as "G1". Only
                // entries with another id, such as "G2", survive.
                if (pendingMessages.get(i).groupId.equalsIgnoreCase(groupId)) {
                    continue;
                }
                newPendingList.add(pendingMessages.get(i));
            }
            // Clearing and refilling happen under the list lock, so other callers using the list
            // see either the old contents or the new, never a half-filled list.
            pendingMessages.clear();
            pendingMessages.addAll(newPendingList);
        }
    }

    /**
     * Returns the first index whose messageId matches ignoring case. It returns -1 for an empty id
     * or no match.
     */
    public int indexOfPendingByMessageId(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return -1;
        }
        synchronized (pendingMessages) {
            for (int i = 0; i < pendingMessages.size(); i++) {
                if (pendingMessages.get(i).messageId != null &&
                        pendingMessages.get(i).messageId.equalsIgnoreCase(messageId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Expects threadId, recipient, file URL and call id at indexes 0 to 3. Index 4 is read into
     * E2Es but is not used afterwards.
     */
    public void sendFileMessage(String[] args, StatusListener statusListener, ResponseListener  responseListener) {
        if (args != null && args.length >= 4) {
            String threadId = args[0] != null ? args[0] : null;
            String toNumber = args[1] != null ? args[1] : null;
            String fileUrl = args[2] != null ? args[2] : null;
            String callID = args[3] != null ? args[3] : null;
            String E2Es = args.length >= 5 && args[4] != null ? args[4] : null;

            // These return values are discarded.
            UserSession.getUserNumber();
            UserSession.getUserId();

            if (threadId != null && toNumber != null && fileUrl != null && callID != null) {
                String filePath;
                String caption = "";

                // A URL of the form "path:::::caption" is split into its two parts. The -1 limit
                // keeps an empty caption, so "a.jpg:::::" gives path "a.jpg" and caption "".
                if (fileUrl.contains(":::::")) {
                    String[] PathNCaption = fileUrl.split(":::::", -1);
                    caption = PathNCaption[1];
                    filePath = PathNCaption[0];
                } else {
                    filePath = fileUrl;
                }

                // A MessageDeliveredTask for the call id is queued both before and after the
                // download call.
                Executor.ex(new MessageDeliveredTask(callID));

                String ServerFileName = AppIconNotification.getServerFileName(filePath);

                // The download lands in the received directory under the lowercased server file
                // name.
                File file = new File(ImageCache.getReceivedDirectory(), ServerFileName.toLowerCase());

                // The group argument is true whenever toNumber is non-empty.
                FileTransferHelper.downloadFile(ServerFileName, file, callID, !TextUtils.isEmpty(toNumber), statusListener, responseListener,false, 1);
                Executor.ex(new MessageDeliveredTask(callID));

                String log = "caption: " + caption + " Local filepath:" + filePath + "  Server filepath:" + ServerFileName + " callerID: " + callID + " groupID: " + toNumber;
                Log.w("SamHTTPFileMessage: ", log);

            }
        } else {
            // Reached when args is null or has fewer than four elements. A MessageDeliveryTask
            // with a null id is queued.
            AppLogger.info(ChatMessageUtils.getResourceString(R.string.error_file_path_not_resolved));
            Executor.ex(new NullMessageDeliveryTask(null));
        }
    }

    public void sendFileFromBag(MessageBag bag, ReadyListener readyListener, ErrorListener errorListener) {
        if (bag.hasContent()) {
            // The peer number is used only for one-to-one bags and the group id only for group
            // bags. The unused one stays "".
            String senderName = !bag.isGroup && bag.senderNumber != null ? bag.senderNumber : "";
            String senderNumber = bag.isGroup && bag.groupId != null ? bag.groupId : "";
            String filepath = bag.filePath != null ? bag.filePath : "";
            // The id prefers messageId, then callId, then "".
            String callid = bag.messageId != null ? bag.messageId : bag.callId != null ? bag.callId : "";
            String caption = bag.caption != null ? bag.caption : "";
            String E2Es = bag.hasE2eSupport ? bag.e2eSupport + "" : "" + AppUtils.getE2eSupport();
            int E2E = Integer.parseInt(E2Es);
            FileTransferHelper.uploadFile(senderName, senderNumber, filepath, caption, callid, E2E, null, readyListener, errorListener);
        } else {
            AppLogger.info(ChatMessageUtils.getResourceString(R.string.error_file_path_not_resolved));
        }
    }

    /**
     * Same first four indexes as sendFileMessage. Index 4 is an optional caption, defaulting to
     * "", and index 5 an optional end-to-end override.
     */
    public void sendHttpFileMessage(String[] args, ReadyListener readyListener, ErrorListener errorListener) {
        String E2Es = "" + AppUtils.getE2eSupport();
        if (args != null && args.length >= 4) {
            String threadId = args[0] != null ? args[0] : null;
            String sendTo = args[1] != null ? args[1] : null;
            String caption;
            String filePath = args[2] != null ? args[2] : null;
            String callID = args[3] != null ? args[3] : null;

            if (args.length >= 5) {
                caption = (args[4] != null) ? args[4] : "";
            } else {
                caption = "";
            }

            if (args.length >= 6) {
                E2Es = (args[5] != null) ? args[5] : E2Es;
            }
            UserSession.getUserNumber();
            UserSession.getUserId();

            if (threadId != null && sendTo != null && filePath != null && callID != null) {
                String log = "caption: " + caption + "  filepath:" + filePath + " callerID: " + callID + " groupID: " + sendTo;
                Log.i("SamHTTPFileMessage: ", log);
                // A MessageFailureTask for the call id is queued on the executor before the upload
                // starts.
                Executor.ex(new MessageFailureTask(callID));
                // A non-numeric index 5 makes parseInt throw, so no upload starts.
                int E2E = Integer.parseInt(E2Es);
                FileTransferHelper.uploadFile(threadId, sendTo, filePath, caption, callID, E2E, null, readyListener, errorListener);
            }
        } else {
            AppLogger.info(ChatMessageUtils.getResourceString(R.string.error_file_path_not_resolved));
            Executor.ex(new DeliveryFailedTask(null));
        }
    }

    /**
     * Only logs a warning when the file at args[1] is missing, unreadable or empty. It returns
     * nothing and sends nothing.
     */
    public void checkFileReadable(String[] args) {
        if (args != null && args[0] != null && args[0].length() > 1) {
            File file = new File(args[1]);

            /*First check if the selected file exists and is readable.*/

            if (!file.exists() || !file.canRead() || file.length() <= 0) {

                AppLogger.warn(ChatMessageUtils.getResourceString(R.string.sorry_file_sending_failed));
            }
        }
    }


    /**
     * Send text message
     */
    public void sendTextMessage(MessageBag bag) {
        if (bag.hasContent()) {
            // The default is turned into text and parsed back, giving the same int.
            String E2Es = "" + AppUtils.getE2eSupport();
            int E2E = Integer.parseInt(E2Es);
            try {
                // A bag value overrides the default. Any exception while parsing it is printed,
                // and the previous value is kept.
                if (bag.hasE2eSupport) {
                    E2Es = bag.e2eSupport + "";
                    E2E = Integer.parseInt(E2Es);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The third provider argument is true on the senderNumber paths and false on the
            // senderName peer paths.
            sipProvider.sendTextMessage(AppUtils.normalizeNumber(bag.senderNumber), bag.content, true, E2E, bag.sendOptions);
        }
    }

    public void sendEncryptedTextMessage(MessageBag bag) {
        if (bag.hasContent()) {
            String senderNumber = AppUtils.normalizeNumber(bag.senderNumber);
            int sessionType = AppUtils.getE2eSupport();
            if (bag.hasE2eSupport) {
                sessionType = bag.e2eSupport;
            }

            // Only a non-empty data payload is sent. With empty data, only a warning is logged.
            if (!TextUtils.isEmpty(bag.data)) {
                sipProvider.sendDataMessage(senderNumber, bag.content, true , sessionType,new ByteArray(bag.data), bag.dataParam, bag.dataOption, "", bag.sendOptions);
            }  else {
                AppLogger.warn(ChatMessageUtils.getResourceString(R.string.you_shall_not_be_able_send_message_to_yourself));
            }
        }
    }

    public void sendTextMessageToPeer(MessageBag bag) {
        if (bag.hasContent()) {
            String senderName = AppUtils.normalizeNumber(bag.senderName);
            String E2Es = "" + AppUtils.getE2eSupport();
            int E2E = Integer.parseInt(E2Es);

            if (bag.hasE2eSupport) {
                E2Es = bag.e2eSupport + "";
                E2E = Integer.parseInt(E2Es);
            }
            // The self check uses the normalized name, but the provider gets the raw
            // bag.senderName.
            if (!senderName.equals(UserSession.getUserNumber())) {
                sipProvider.sendTextMessage(bag.senderName, bag.content, false, E2E, bag.sendOptions);
            } else {
                AppLogger.warn(ChatMessageUtils.getResourceString(R.string.you_shall_not_be_able_send_message_to_yourself));
            }
        }
    }

    public void sendEncryptedTextMessageToPeer(MessageBag bag) {
        if (bag.hasContent()) {
            String senderName = AppUtils.normalizeNumber(bag.senderName);
            String E2Es = "" + AppUtils.getE2eSupport();
            int E2E = Integer.parseInt(E2Es);

            if (bag.hasE2eSupport) {
                E2Es = bag.e2eSupport + "";
                E2E = Integer.parseInt(E2Es);
            }
            if (!senderName.equals(UserSession.getUserNumber())) {
                // Unlike sendTextMessageToPeer, the normalized name is what gets sent.
                sipProvider.sendDataMessage(senderName, bag.content, false, E2E, new ByteArray(bag.data), bag.dataParam, bag.dataOption, "", bag.sendOptions);
            } else {
                AppLogger.warn(ChatMessageUtils.getResourceString(R.string.you_shall_not_be_able_send_message_to_yourself));
            }
        }
    }

    public void sendRecordedMessage(MessageBag bag) {
        if (bag.hasContent()) {
            int E2E = AppUtils.getE2eSupport();

            if (bag.hasE2eSupport) {
                E2E = bag.e2eSupport;
            }

            // A flagged bag is passed on as 1, any other as 0, and the task does the send on the
            // executor.
            short isGroup = bag.flagged ? (short) 1 : 0;
            Executor.ex(new MessageRetryTask(this, bag, isGroup, E2E));
        }
    }

    public void sendMessageLog(MessageBag bag) {
        if (bag.hasContent()) {
            String sendto = AppUtils.normalizeNumber(bag.senderName);
            int E2E = AppUtils.getE2eSupport();
            if (bag.hasE2eSupport) {
                E2E = bag.e2eSupport;
            }
            if (!sendto.equals(UserSession.getUserNumber())) {
                // Sending runs on the executor through SendMessageTask, with the normalized
                // recipient.
                Executor.ex(new SendMessageTask(this, bag, sendto, E2E));
            } else {
                AppLogger.warn(ChatMessageUtils.getResourceString(R.string.you_shall_not_be_able_send_message_to_yourself));
            }
        }
    }

    public void sendStatusMessage(MessageBag bag) {
        if (bag.hasContent()) {
            String E2Es = "" + AppUtils.getE2eSupport();
            int E2E = Integer.parseInt(E2Es);
            if (bag.hasE2eSupport) {
                E2Es = bag.e2eSupport + "";
                E2E = Integer.parseInt(E2Es);
            }
            // Has no self-send check. It queues MessageBagSendTask for any bag with content.
            Executor.ex(new MessageBagSendTask(this, bag, E2E));

        }
    }

    public void sendDeliveryRequest(MessageBag bag) {
        if (bag.hasContent()) {
            String sendto = AppUtils.normalizeNumber(bag.senderName);
            int E2E = AppUtils.getE2eSupport();
            if (bag.hasE2eSupport) {
                E2E = bag.e2eSupport;
            }
            if (!sendto.equals(UserSession.getUserNumber())) {
                // Queues ForwardMessageTask with the normalized recipient unless it is the user's
                // own number.
                Executor.ex(new ForwardMessageTask(this, sendto, bag, E2E));
            } else {
                AppLogger.warn(ChatMessageUtils.getResourceString(R.string.you_shall_not_be_able_send_message_to_yourself));
            }
        }
    }

    public void sendFlaggedMessageToPeer(MessageBag bag) {
        if (bag.hasContent()) {
            String senderName = AppUtils.normalizeNumber(bag.senderName);
            int E2Es = AppUtils.getE2eSupport();
            int E2E = E2Es;

            if (bag.hasE2eSupport) {
                E2Es = bag.e2eSupport;
                E2E = E2Es;
            }
            if (!senderName.equals(UserSession.getUserNumber())) {
                int isGroup = 0;
                // The flagged bag bit becomes the short 1, otherwise 0.
                if (bag.flagged) {
                    isGroup = 1;
                }
                sipProvider.sendFlaggedMessage(bag.senderName, bag.content, bag.flagParam, false, (short) isGroup, bag.sendOptions, E2E);
            } else {
                AppLogger.warn(ChatMessageUtils.getResourceString(R.string.you_shall_not_be_able_send_message_to_yourself));
            }

        }

    }

    public void sendFlaggedMessage(MessageBag bag) {
        if (bag.hasContent()) {
            String senderNumber = AppUtils.normalizeNumber(bag.senderNumber);
            int E2Es = AppUtils.getE2eSupport();
            int E2E = E2Es;
            // Reading e2eSupport cannot throw here, so the catch is never reached in practice.
            try {
                if (bag.hasE2eSupport) {
                    E2Es = bag.e2eSupport;
                    E2E = E2Es;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int isGroup = 0;
            if (bag.flagged) {
                isGroup = 1;
            }

            // This senderNumber form passes true and performs no self-send check.
            sipProvider.sendFlaggedMessage(senderNumber, bag.content, bag.flagParam, true, (short) isGroup, bag.sendOptions, E2E);
        }
    }

    public void sendEncryptedMediaToPeer(MessageBag bag) {
        if (bag.hasContent()) {
            String sendTo = AppUtils.normalizeNumber(bag.senderNumber);
            int E2Es = AppUtils.getE2eSupport();
            int E2E = E2Es;
            if (bag.hasE2eSupport) {

                E2Es = bag.e2eSupport;
                E2E = E2Es;
            }
            if (!sendTo.equals(UserSession.getUserNumber())) {
                // The raw bag.data is wrapped as given. Only sendMediaToPeer replaces a null with
                // "".
                sipProvider.sendMediaMessage(sendTo, bag.content, bag.callId, bag.mediaParam, bag.mediaOption, true, E2E, new ByteArray(bag.data), bag.dataParam, bag.dataOption, "", null, bag.sendOptions);
            } else {
                AppLogger.warn(ChatMessageUtils.getResourceString(R.string.you_shall_not_be_able_send_message_to_yourself));
            }
        }
    }

    public void sendMediaToPeer(MessageBag bag) {
        if (bag.hasContent()) {
            String sendTo = AppUtils.normalizeNumber(bag.senderName);
            int E2Es = AppUtils.getE2eSupport();
            int E2E = E2Es;
            if (bag.hasE2eSupport) {

                E2Es = bag.e2eSupport;
                E2E = E2Es;
            }
            if (!sendTo.equals(UserSession.getUserNumber())) {
                // A null bag.data is sent as an empty payload.
                sipProvider.sendMediaMessage(sendTo, bag.content, bag.callId, bag.mediaParam, bag.mediaOption, false, E2E, new ByteArray(bag.data != null ? bag.data : ""), bag.dataParam, bag.dataOption, "", null, bag.sendOptions);
            } else {
                AppLogger.warn(ChatMessageUtils.getResourceString(R.string.you_shall_not_be_able_send_message_to_yourself));
            }
        }
    }

    /**
     * Send group topic change
     */
    public void sendGroupTopicChange(String[] parameters) {
        // parameters[0] is the group, [1] the new topic and [2] an optional end-to-end override. A
        // non-numeric override makes parseInt throw.
        String E2Es = AppUtils.getE2eSupport() + "";
        if (parameters != null && parameters.length >= 3) {
            E2Es = parameters[2];
        }
        int E2E = Integer.parseInt(E2Es);

        if (parameters != null && parameters[0] != null && parameters[0].length() != 0) {

            // The fixed "1" is passed on as the provider's third argument.
            sipProvider.sendGroupTopicChange(parameters[0], parameters[1], "1", E2E);
        }
    }

    /**
     * The index must come from indexOfPendingByMessageId on the unchanged list. An index out of
     * range throws IndexOutOfBoundsException.
     */
    public void setPendingCallId(String callId, int i) {
        synchronized (pendingMessages) {
            pendingMessages.get(i).callId = callId;
        }
    }
}
