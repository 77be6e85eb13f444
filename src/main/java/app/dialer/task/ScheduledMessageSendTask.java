/*
 * Sends a message scheduled for a later time. Content over 200 bytes is zipped and uploaded as a
 * file under a freshly generated call ID, with a message log entry. Shorter content may be
 * rewrapped as a file message, then split into parts of type IM_SEND_IN_FUTURE, stored in the
 * shared MessageManager and handed to background SendMessageTask instances. Once all parts are
 * queued, the sender is woken and one combined status notification is raised.
 */
package app.dialer.task;

import android.text.TextUtils;

import app.chat.media.AppUtils;
import app.dialer.task2.MessageManager;
import app.dialer.task2.SendMessageTask;
import app.filetransfer.FileTransfer;
import app.filetransfer.MessageLogUtil;
import app.dialer.packet.PacketInfo;
import h.c0.e.contacts.UserSession;
import app.util.text.TextHelper;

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

public final class ScheduledMessageSendTask implements Runnable {

    public final DialerService.DialerMessageHolder service;
    public final String recipient;
    public final String content;
    /**
     * Stored unchanged on every part and in the log entry; this class never compares it with the
     * clock.
     */
    public final long sendInFutureTime;
    public final boolean group;
    public final String filePath;
    public final short originalTimestampFlag;
    /**
     * Only a value above zero is set on the parts.
     */
    public final long burnTimerMillis;
    public final int e2e;

    public ScheduledMessageSendTask(DialerService.DialerMessageHolder service, String recipient, String content, long sendInFutureTime, boolean group, String filePath, short originalTimestampFlag, long burnTimerMillis, int e2e) {
        this.service = service;
        this.recipient = recipient;
        this.content = content;
        this.sendInFutureTime = sendInFutureTime;
        this.group = group;
        this.filePath = filePath;
        this.originalTimestampFlag = originalTimestampFlag;
        this.burnTimerMillis = burnTimerMillis;
        this.e2e = e2e;
    }

    @Override
    public final void run() {
        MessageManager messageManager = service.service.connectionManager;
        Objects.requireNonNull(messageManager);
        boolean sendAsText = true;
        // long content is zipped and sent as a file instead
        if (content.getBytes().length > 200) {
            PacketInfo packetInfo = new PacketInfo();
            long currentTimeMillis = System.currentTimeMillis();
            Objects.requireNonNull((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback);
            // Local clock plus server offset, taken once and shared by the packet and the log
            // entry.
            Long timestamp = Long.valueOf(UserSession.getServerTimeOffset() + currentTimeMillis);
            // This call ID is both the upload's session id and the log entry's key.
            String callId = MessageManager.generateCallId(messageManager.sipProvider.getUsername());
            String zipTextFile = AppUtils.zipTextFile(messageManager.context, String.valueOf(System.currentTimeMillis()), content);
            packetInfo.callId = recipient;
            packetInfo.timestamp = timestamp;
            packetInfo.encrypted = group;
            packetInfo.destinationAddress = zipTextFile;
            packetInfo.payload = null;
            packetInfo.codec = null;
            packetInfo.sourceAddress = null;
            packetInfo.sessionId = callId;
            String empty = "";
            // A group send passes the recipient as the second address with an empty first; a
            // direct send does the reverse.
            FileTransfer.upload(group ? empty : recipient, group ? recipient : empty, zipTextFile, empty, callId, e2e, packetInfo, ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).service, ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).service);
            messageManager.sipProvider.getUsername();
            MessageLogUtil.saveMessageLog(callId, filePath, group ? empty : recipient, group ? recipient : empty, e2e, content, timestamp.longValue(), sendInFutureTime, null, null, null, null, false);
            // Clearing the flag skips the text path, so a file send builds no SIP parts here.
            sendAsText = false;
        }
        if (sendAsText) {
            ByteArray contentBytes = new ByteArray(content);
            Long timestamp = null;
            // the content may carry its own timestamp after the MTSIMI marker
            if (contentBytes.toString().contains("MTSIMI")) {
                String[] pieces = contentBytes.toString().split("MTSIMI");
                // Text after the marker is used only when it parses as a long; otherwise the text
                // is sent as it stands and the clock is used. For example, "hiMTSIMI1700" gives
                // content "hi" and timestamp 1700. Anything after a second marker is dropped.
                if (pieces.length > 1) {
                    try {
                        timestamp = Long.valueOf(pieces[1]);
                        contentBytes = new ByteArray(pieces[0]);
                    } catch (NumberFormatException e) {
                        timestamp = null;
                    }
                }
            }
            if (timestamp == null) {
                long currentTimeMillis = System.currentTimeMillis();
                Objects.requireNonNull((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback);
                timestamp = Long.valueOf(UserSession.getServerTimeOffset() + currentTimeMillis);
            }
            String text = contentBytes.toString();
            // With a file path set, the text is rewrapped unless it already carries the zipped
            // plain-text marker. Every "sendFILE:{{{" and "}}}" is removed first, then the text is
            // rebuilt around the part before ":::::" and a caption from the part after, with an
            // empty remoteCallID.
            if (!TextUtils.isEmpty(filePath) && !text.contains("{{text/plain}},zipped{{true}}")) {
                String stripped = text.replace("sendFILE:{{{", "").replace("}}}", "");
                if (stripped.contains(":::::")) {
                    // Java's split drops trailing empty strings, so "a.jpg:::::" gives one piece
                    // and takes the empty-caption branch, while "a.jpg:::::hi" gives the caption
                    // "hi". Pieces after a second separator are dropped.
                    String[] parts = stripped.split(":::::");
                    if (parts.length > 1) {
                        StringBuilder newBuilderWithString = TextHelper.newBuilderWithString("sendFILE:{{{");
                        TextHelper.appendStringsVoid(newBuilderWithString, parts[0], ":::::", "caption{{");
                        text = TextHelper.appendThreeStrings(newBuilderWithString, parts[1], "}},remoteCallID{{}}", "}}}");
                    } else {
                        text = TextHelper.concatFiveStrings("sendFILE:{{{", stripped, ":::::", "caption{{}},remoteCallID{{}}", "}}}");
                    }
                } else {
                    // Without the separator, the whole stripped text becomes the file part and the
                    // caption is empty.
                    text = TextHelper.concatFiveStrings("sendFILE:{{{", stripped, ":::::", "caption{{}},remoteCallID{{}}", "}}}");
                }
            }
            // The possibly rewrapped text, not the original content, is split, and the e2e setting
            // is passed along.
            List<ByteArray> splitIntoParts = MessageManager.splitIntoParts(new ByteArray(text), e2e);
            ArrayList messages = new ArrayList();
            // One call ID is generated for the whole send, and each part appends a two-digit
            // index: index 4 adds "04" and index 11 adds "11".
            String callIdPrefix = MessageManager.generateCallId(messageManager.sipProvider.getUsername());
            int partIndex = 0;
            for (ByteArray part : splitIntoParts) {
                Message message = new Message();
                message.setCallID(TextHelper.newBuilderWithString(callIdPrefix).append(partIndex < 10 ? "0" : "").append(partIndex).toString());
                partIndex++;
                String partText = part.toString();
                message.setFromUser(messageManager.sipProvider.getUsername());
                String callID = message.getCallID();
                // A from-tag already stored in message history for this call ID is reused;
                // otherwise one is derived from the call ID.
                String fromTag = SDKDatabase.getInstance().messageHistoryDao().getFromTag(callID);
                if (TextUtils.isEmpty(fromTag)) {
                    TextHelper.setFromTagFromCallId(message, new StringBuilder(), "", 1);
                } else {
                    message.setFromTag(fromTag);
                }
                message.setMsgContent(new ByteArray(partText));
                message.setMsgStatus(MessageStatus.IM_SEND_TRYING);
                message.setMsgType(MessageType.IM_SEND_IN_FUTURE);
                // The shared counter is advanced before it is read, so the parts take consecutive
                // sequence numbers.
                messageManager.sequenceNumber++;
                message.setSequenceNumber(messageManager.sequenceNumber);
                message.setTimeStamp(timestamp.longValue());
                message.setSendInFutureTimeStamp(sendInFutureTime);
                message.setToTag(messageManager.sipProvider.getToTag());
                message.setSendOriginalTimestampFlag(originalTimestampFlag);
                message.setUser(recipient);
                message.setE2E(e2e);
                if (part.toString().contains("{{text/plain}},zipped{{true}}")) {
                    message.setMultipartLong(true);
                }
                if (burnTimerMillis > 0) {
                    message.setBurnTimerMillis(burnTimerMillis);
                }
                if (group) {
                    message.setGroupId(recipient);
                }
                if (!TextUtils.isEmpty(filePath)) {
                    message.setFilePath(filePath);
                }
                ByteArray branch = new ByteArray();
                branch.append("z-andrd-21584");
                messageManager.sipProvider.appendRandomSuffix(branch);
                message.setBranch(branch.toString());
                // Numbering is one-based because partIndex was already incremented: the second of
                // two parts gets "2/2". A single part is not marked multipart.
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
                // Each part is stored before its background send task starts, and every task gets
                // the full list of parts.
                messageManager.storeMessage(partMessage);
                contentBuilder.append(partMessage.msgContent.toString());
                AppUtils.executeBackground(new SendMessageTask(messageManager, partMessage, messages));
            }
            messageManager.wakeSender();
            // The notification uses a clone of the first part holding the joined content of all
            // parts, with the original unsplit content passed beside it. An empty split would make
            // get(0) throw.
            Message summary = (Message) ((Message) messages.get(0)).clone();
            summary.msgContent = new ByteArray(contentBuilder.toString());
            messageManager.notifyMessageStatus(summary, content);
        }
    }
}
