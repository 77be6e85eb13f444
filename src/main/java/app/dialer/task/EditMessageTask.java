/*
 * Sends an edit of an earlier message. Long content is zipped and uploaded as a file with a
 * message log entry. Other content is split into parts, each built as a SIP Message of type
 * IM_FUTURE_EDIT, stored in the shared MessageManager and handed to a background
 * ResendMessageTask. Once all parts are queued, the sender is woken and one combined status
 * notification is raised from a clone of the first part. The manager's sequence number is shared
 * state that each part advances.
 */
package app.dialer.task;

import android.text.TextUtils;

import app.chat.media.AppUtils;
import app.dialer.task2.MessageManager;
import app.dialer.task2.ResendMessageTask;
import app.filetransfer.FileTransfer;
import app.filetransfer.MessageLogUtil;
import app.dialer.packet.PacketInfo;
import h.c0.e.contacts.UserSession;
import app.util.text.TextHelper;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.sdkdb.SDKDatabase;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.MessageStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageType;
import com.elvalio.itelmobiledialer.signalling.message.Message;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class EditMessageTask implements Runnable {

    public final DialerService.DialerMessageHolder service;
    public final String recipient;
    public final String content;
    public final String messageId;
    public final long sendInFutureTime;
    public final long oldTimeStamp;
    /**
     * An edit count of -1 keeps even long content on the text path; any other value goes into the
     * upload packet's length field and onto every text part.
     */
    public final int editCount;
    public final boolean group;
    public final short originalTimestampFlag;
    public final long burnTimerMillis;
    public final int e2e;
    public final String filePath;

    public EditMessageTask(DialerService.DialerMessageHolder service, String recipient, String content, String messageId, long sendInFutureTime, long oldTimeStamp, int editCount, boolean group, short originalTimestampFlag, long burnTimerMillis, int e2e, String filePath) {
        this.service = service;
        this.recipient = recipient;
        this.content = content;
        this.messageId = messageId;
        this.sendInFutureTime = sendInFutureTime;
        this.oldTimeStamp = oldTimeStamp;
        this.editCount = editCount;
        this.group = group;
        this.originalTimestampFlag = originalTimestampFlag;
        this.burnTimerMillis = burnTimerMillis;
        this.e2e = e2e;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        MessageManager messageManager = service.service.connectionManager;
        Objects.requireNonNull(messageManager);
        boolean sendAsText = true;
        Objects.requireNonNull((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook);
        int partIndex = 0;
        // long content is zipped and sent as a file instead
        if ((MessageRepo.get().isLongMessage(messageId) && TextUtils.isEmpty(filePath)) || content.getBytes().length > 200) {
            // The long route applies when the stored message is marked long and this edit has no
            // file path, or when the content is over 200 bytes in the platform default charset
            // (201 ASCII characters qualify, 200 do not). It still needs an edit count other than
            // -1.
            if (editCount != -1) {
                PacketInfo packetInfo = new PacketInfo();
                // The zip is named after the current clock millis. The packet carries the edit's
                // context for the upload: recipient, old timestamp, group flag, zip path, original
                // message id and edit count.
                String zipTextFile = AppUtils.zipTextFile(messageManager.context, String.valueOf(System.currentTimeMillis()), content);
                packetInfo.callId = recipient;
                packetInfo.timestamp = Long.valueOf(oldTimeStamp);
                packetInfo.encrypted = group;
                packetInfo.destinationAddress = zipTextFile;
                packetInfo.payload = null;
                packetInfo.codec = null;
                packetInfo.sourceAddress = null;
                packetInfo.sessionId = messageId;
                packetInfo.length = editCount;
                String empty = "";
                // A group edit passes the recipient as the second address with an empty first; a
                // one-to-one edit does the reverse. The log entry uses the same pair.
                FileTransfer.upload(group ? empty : recipient, group ? recipient : empty, zipTextFile, empty, messageId, e2e, packetInfo, ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).service, ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).service);
                messageManager.sipProvider.getUsername();
                MessageLogUtil.saveMessageLog(messageId, filePath, group ? empty : recipient, group ? recipient : empty, e2e, content, oldTimeStamp, sendInFutureTime, null, null, null, null, false);
                // Clearing the flag skips the text path, so a file edit builds no SIP parts here.
                sendAsText = false;
            }
        }
        if (sendAsText) {
            ByteArray byteArray = new ByteArray(content);
            Long timestamp = null;
            // the content may carry its own timestamp after the MTSIMI marker
            if (byteArray.toString().contains("MTSIMI")) {
                String[] pieces = byteArray.toString().split("MTSIMI");
                // As in a new send, text after the marker is used only when it parses as a long;
                // otherwise the text is sent as it stands and the clock is used.
                if (pieces.length > 1) {
                    try {
                        timestamp = Long.valueOf(pieces[1]);
                        byteArray = new ByteArray(pieces[0]);
                    } catch (NumberFormatException e) {
                        timestamp = null;
                    }
                }
            }
            // With no timestamp taken from the content, the local clock plus the session's server
            // time offset is used.
            if (timestamp == null) {
                long currentTimeMillis = System.currentTimeMillis();
                Objects.requireNonNull((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback);
                timestamp = Long.valueOf(UserSession.getServerTimeOffset() + currentTimeMillis);
            }
            // The split depends on the e2e setting; every part then gets the same timestamp, old
            // timestamp and edit count.
            List<ByteArray> splitIntoParts = MessageManager.splitIntoParts(byteArray, e2e);
            ArrayList messages = new ArrayList();
            // Part call IDs share this prefix, which is derived from messageId rather than freshly
            // generated.
            String substringOffset = TextHelper.substringOffset(messageId, -2, 0);
            for (ByteArray part : splitIntoParts) {
                Message message = new Message();
                // Each call ID is the prefix plus a two-digit part index: index 3 gives "03" and
                // index 12 gives "12".
                message.setCallID(TextHelper.newBuilderWithString(substringOffset).append(partIndex < 10 ? "0" : "").append(partIndex).toString());
                partIndex++;
                message.setFromUser(messageManager.sipProvider.getUsername());
                String callID = message.getCallID();
                // A from-tag already recorded in message history for this call ID is reused; only
                // when none is stored is one derived from the call ID.
                String fromTag = SDKDatabase.getInstance().messageHistoryDao().getFromTag(callID);
                if (TextUtils.isEmpty(fromTag)) {
                    TextHelper.setFromTagFromCallId(message, new StringBuilder(), "", 1);
                } else {
                    message.setFromTag(fromTag);
                }
                message.setMsgContent(part);
                message.setMsgStatus(MessageStatus.IM_SEND_TRYING);
                message.setMsgType(MessageType.IM_FUTURE_EDIT);
                // The shared counter is advanced before it is read, so each part takes the next
                // number in the manager's sequence.
                messageManager.sequenceNumber++;
                message.setSequenceNumber(messageManager.sequenceNumber);
                message.setTimeStamp(timestamp.longValue());
                message.setSendInFutureTimeStamp(sendInFutureTime);
                message.setOldTimeStamp(oldTimeStamp);
                message.setToTag(messageManager.sipProvider.getToTag());
                message.setEditCount(editCount);
                message.setUser(recipient);
                message.setE2E(e2e);
                message.setFilePath(filePath);
                if (part.toString().contains("{{text/plain}},zipped{{true}}")) {
                    message.setMultipartLong(true);
                }
                if (burnTimerMillis > 0) {
                    message.setBurnTimerMillis(burnTimerMillis);
                }
                message.setSendOriginalTimestampFlag(originalTimestampFlag);
                if (group) {
                    message.setGroupId(recipient);
                }
                ByteArray branch = new ByteArray();
                branch.append("z-andrd-21584");
                messageManager.sipProvider.appendRandomSuffix(branch);
                message.setBranch(branch.toString());
                // Numbering is one-based because partIndex was already incremented: the first of
                // three parts gets "1/3". A single part is not marked multipart.
                if (splitIntoParts.size() > 1) {
                    message.multiPart = true;
                    message.multiPartNumber = TextHelper.newBuilderWithString("").append(partIndex).append("/").append(splitIntoParts.size()).toString();
                }
                messages.add(message);
            }
            StringBuilder contentBuilder = new StringBuilder();
            Iterator iterator = messages.iterator();
            while (iterator.hasNext()) {
                Message partMessage = (Message) iterator.next();
                // Each part is stored before its background resend task starts, and each task
                // receives the whole list of parts.
                messageManager.storeMessage(partMessage);
                contentBuilder.append(partMessage.msgContent.toString());
                AppUtils.executeBackground(new ResendMessageTask(messageManager, partMessage, messages));
            }
            messageManager.wakeSender();
            // One notification covers all parts: a clone of the first part carries their joined
            // content, and the original unsplit content is passed beside it. This needs at least
            // one part, because get(0) throws on an empty list.
            Message summary = (Message) ((Message) messages.get(0)).clone();
            summary.msgContent = new ByteArray(contentBuilder.toString());
            messageManager.notifyMessageStatus(summary, content);
        }
    }
}
