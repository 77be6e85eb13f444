/*
 * Runs an instant-messaging exchange over SIP. Outgoing texts, edits, file notices and group
 * commands become Message objects in a static map keyed by call ID. A background SenderThread
 * keeps resending every entry that is not yet successful. Incoming packets go through
 * parseIncoming, which merges each one with any pending entry of the same call ID, decrypts
 * end-to-end content, tells the registered MessageListeners and queues the reply that
 * prepareAndSend serialises. Code that changes the map usually ends by calling wakeSender. When
 * nothing is pending, the sender writes the map and the multipart store to private files, and the
 * constructor reads them back on the next start.
 */
package app.dialer.task2;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.e2eencryption.End2EndEncryption;
import com.elvalio.itelmobiledialer.sdkdb.SDKDatabase;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageType;
import com.elvalio.itelmobiledialer.signalling.message.Message;
import com.elvalio.itelmobiledialer.signalling.newMessaging.MultiPartMessages;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.callerid.sync.CallerIdWriter;
import app.chat.media.AppUtils;
import h.c0.e.contacts.UserSession;
import app.dialer.model.ChatMessage;
import app.dialer.packet.PacketInfo;
import app.listener.MessageListener;
import app.filetransfer.FileTransfer;
import app.filetransfer.MessageLogUtil;
import app.filetransfer.retry.RetryScheduler;
import app.util.NetUtils;
import e2e.signal.ThreadRegistry;
import e2e.signal.StringTriple;
import app.util.text.TextHelper;
import logging.util.AppLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * getInstance keeps one instance in a static field. The message map, the key lists and
 * sequenceNumber are used from the caller's thread, from the background tasks that sendAsync
 * starts, from SenderThread and from ReceiverThread.
 */
public class MessageManager {

    /**
     * Outgoing and received messages, keyed by call ID. An entry stays in the map after it
     * succeeds (isSuccessful true) until storeMessage or updateQueue trims it, so a repeated
     * packet with the same call ID is found as already present. loadPersistedQueues replaces the
     * whole map with the saved copy.
     */
    public static volatile ConcurrentHashMap<String, Message> messageQueue;

    /**
     * Set only by getInstance. Any later call returns this object and ignores its own arguments.
     */
    public static MessageManager instance;

    /**
     * CSeq source for new outgoing messages. Each message pre-increments it, so the first message
     * gets 1. prepareAndSend never sees 0 for these messages, so it does not pick a random CSeq
     * for them.
     */
    public int sequenceNumber;

    /**
     * Loop condition for both worker threads. wakeSender sets it to true before it notifies or
     * starts the sender.
     */
    public volatile boolean running = false;
    /** Set by wakeSender: the sender looks at its queue again before it waits. */
    public volatile boolean wakeRequested;

    /**
     * Raw packets waiting to be parsed. ReceiverThread blocks on take() and gives each item to
     * parseIncoming in arrival order, so parsing runs on that single thread.
     */
    public LinkedBlockingQueue<QueueItem> incomingQueue = new LinkedBlockingQueue<>();
    public ReceiverThread processorThread = null;

    private static final int THREAD_POOL_SIZE = 10;

    /**
     * Pool of ten fixed threads, created with the instance. The shown methods run their background
     * work through AppUtils.executeBackground instead.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

    /**
     * Keys made of call ID, edit count and user for read receipts already passed to listeners. A
     * key that is already present suppresses a repeated onChatSeenRecv in the ack branch.
     */
    public ArrayList<String> readReceiptKeys = new ArrayList<>();
    /**
     * Keys made of call ID, a group flag and Successful for delivery notices already sent. A
     * repeated acknowledgement then does not call notifyDeliveryStatus again.
     */
    public ArrayList<String> ackKeys = new ArrayList<>();

    /**
     * Keys made of call ID, user and delivery time for onMessageDelivered callbacks already made.
     * A repeated packet with the same three values does not notify the listeners twice.
     */
    public ArrayList<String> deliveredKeys = new ArrayList<>();
    /**
     * Keys for onMessageSeen callbacks already made, built the same way as deliveredKeys.
     */
    public ArrayList<String> seenKeys = new ArrayList<>();

    public Context context;
    public SIPProvider sipProvider;
    /**
     * Store that joins received multipart messages by timestamp and edit count. It is restored
     * from MULTIPART_MESSAGE_MAP.txt and written back by persistQueues.
     */
    public MultiPartMessages multiPartMessages;

    /**
     * Created in the constructor but not started there. A thread that was never started is not
     * alive, so the first wakeSender replaces it with a new, started SenderThread.
     */
    public SenderThread senderThread;

    public MessageManager(Context context, SIPProvider sipProvider) {

        this.context = context;
        this.sipProvider = sipProvider;

        // Restores the saved map before the null checks below. The checks then only create empty
        // containers when nothing could be read, and a restored queue is never overwritten.
        loadPersistedQueues();

        // loadPersistedQueues can return early or fail to read a file and leave either field null.
        // These checks make sure both containers exist before anything uses them.
        if (messageQueue == null) {
            if (messageQueue == null)
                messageQueue = new ConcurrentHashMap<String, Message>();
        }
        if (multiPartMessages == null) {
            multiPartMessages = new MultiPartMessages();
        }
        AppLog.tree.i("Retrieved Size:" + multiPartMessages.map.size(), new Object[0]);

        senderThread = new SenderThread();

        // Schedules the retry job only when the dialer account has both a username and a password.
        // The cast assumes the SIPProvider callback is a DialerAccountHolder.
        if (!TextUtils.isEmpty(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username)
                && !TextUtils.isEmpty(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().password)) {
            RetryScheduler.getInstance(sipProvider.appContext).scheduleRetry();
        }

        // Resets entries that reached the retransmission limit. storeMessage wakes the sender, so
        // restored messages start sending again during construction.
        retryStaleMessages();
    }

    /**
     * Builds a call ID from three pieces: the digits of System.nanoTime() after the first six, the
     * local user, and NetUtils.randomInt() divided by 1000 with integer division. For example,
     * nanoTime 123456789012345, user 100 and random value 45678 give "789012345" + "100" + "45" =
     * "78901234510045". Senders add a two-digit part suffix to this value.
     */
    public static String generateCallId(String localUser) {
        return Long.toString(System.nanoTime()).substring(6) + localUser + NetUtils.randomInt() / 1000;
    }

    /**
     * Lazy singleton. The method is synchronized, so two threads calling it at the same time
     * cannot build two managers.
     */
    public static synchronized MessageManager getInstance(Context context, SIPProvider sipProvider) {
        if (instance == null) {
            instance = new MessageManager(context, sipProvider);
        }

        return instance;
    }

    /**
     * Serialises one message into a SIP request or response and sends it if the app is published.
     * Both the request line and the CSeq method are chosen by the MessageType ordinal. The method
     * runs on a background task through sendAsync, and SenderThread calls it repeatedly until a
     * reply marks the message successful.
     */
    private void prepareAndSend(Message m) {
        AppLog.e("Retransmission Count:" + m.retransmissionCount);

        long retransmissionCount = m.retransmissionCount;
        // Stops sending at the limit. A message at count 15 is still sent and goes to 16, and
        // every later call returns here. retryStaleMessages resets such messages to 0 so they are
        // sent again.
        if (retransmissionCount > 15) {
            return;
        }
        // The count is raised before the checks below, so a message that is skipped or that fails
        // to send still uses up one attempt.
        m.retransmissionCount = retransmissionCount + 1;

        // Types that carry nothing to send, and messages without a call ID, are ignored. The
        // sender would still keep such an entry pending until something marks it successful.
        if (m.getMsgType() == null || m.getMsgType() == MessageType.INVALID || m.getMsgType() == MessageType.IM_100_TRYING || TextUtils.isEmpty(m.getCallID())) {
            return;
        }
        AppLog.e("prepareAndSendMessage Going to send: %s", m.getMsgContent());

        MessageType msgType = m.getMsgType();
        // original content encrypted with the session keys, sent as X-iTelOrgIM
        ByteArray E2EMessage = null;
        // content that goes into the body, encrypted when end-to-end keys are known
        ByteArray body;

        // Only the four content-bearing types (send, send in future, edit, future edit) get a
        // body. Every other type is written with Content-Length 0.
        if (msgType != MessageType.IM_SEND && m.getMsgType() != MessageType.IM_SEND_IN_FUTURE
                && m.getMsgType() != MessageType.IM_EDIT && m.getMsgType() != MessageType.IM_FUTURE_EDIT) {
            body = null;
        } else {
            ByteArray tempMsg;

            // Group messages are encrypted with the group's key pair and direct messages with the
            // recipient's key pair. When either key is empty, or the message is not flagged
            // end-to-end, the plain content is sent and the flag is cleared so the info header
            // reports e2e=0.
            if (!TextUtils.isEmpty(m.getGroupId())) {
                StringTriple groupE2EKeys = ((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook).getGroupKeys(m.getGroupId());

                if (!TextUtils.isEmpty(groupE2EKeys.first) && !TextUtils.isEmpty(groupE2EKeys.second) && m.getE2E() == 1) {
                    byte[] tempEnc = End2EndEncryption.encrypt(m.getMsgContent().getBytes(), groupE2EKeys.first, groupE2EKeys.second);
                    // The buffer is sized at 2000 bytes. length is then set to the encrypted size
                    // so that getBytes returns exactly the cipher text.
                    tempMsg = new ByteArray(2000);
                    tempMsg.append(tempEnc);
                    tempMsg.length = tempEnc.length;
                } else {
                    tempMsg = m.getMsgContent();
                    m.setE2E(0);
                }
            } else {
                StringTriple userE2EKeys = ((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook).getUserKeys(m.getUser());

                if (!TextUtils.isEmpty(userE2EKeys.first) && !TextUtils.isEmpty(userE2EKeys.second) && m.getE2E() == 1) {
                    byte[] tempEnc1 = End2EndEncryption.encrypt(m.getMsgContent().getBytes(), userE2EKeys.first, userE2EKeys.second);
                    tempMsg = new ByteArray(2000);
                    tempMsg.append(tempEnc1);
                    tempMsg.length = tempEnc1.length;
                } else {
                    tempMsg = m.getMsgContent();
                    m.setE2E(0);
                }
            }

            // Adds a second copy of the content, encrypted with the last session keys held by
            // ThreadRegistry. It is sent in a separate OrgIM header, and only when the message is
            // still flagged end-to-end after the step above.
            if (m.getE2E() == 1 && !TextUtils.isEmpty(ThreadRegistry.lastCalleeId) && !TextUtils.isEmpty(ThreadRegistry.lastSessionKey)) {
                byte[] tempEnc1 = End2EndEncryption.encrypt(m.getMsgContent().getBytes(), ThreadRegistry.lastCalleeId, ThreadRegistry.lastSessionKey);
                E2EMessage = new ByteArray(2000);
                E2EMessage.append(tempEnc1);
                E2EMessage.length = tempEnc1.length;
            }
            body = tempMsg;
        }

        try {
            ByteArray serMsg = new ByteArray(2000);
            MessageStatus msgStatus = m.getMsgStatus();

            // request line, chosen by the MessageType ordinal
            switch (msgType.ordinal()) {
                // Ordinals 1 to 4 are requests addressed to the remote user (MESSAGE). Ordinals 5,
                // 10, 15 and 17 are written as "SIP/2.0 200 OK" responses. Any ordinal not listed
                // gets no start line at all.
                case 1:
                case 2:
                case 3:
                case 4:
                    serMsg.append("MESSAGE sip:");
                    serMsg.append(m.getUser());
                    serMsg.append("@");
                    sipProvider.appendDomain(serMsg);
                    serMsg.append(" SIP/2.0\r\n");
                    break;
                case 5:
                case 10:
                case 15:
                case 17:
                    serMsg.append("SIP/2.0 200 OK\r\n");
                    break;
                case 9:
                    serMsg.append("UPDATE sip:");
                    serMsg.append(m.getUser());
                    serMsg.append("@");
                    sipProvider.appendDomain(serMsg);
                    serMsg.append(" SIP/2.0\r\n");
                    break;
                case 12:
                    serMsg.append("ACK sip:");
                    serMsg.append(m.getUser());
                    serMsg.append("@");
                    sipProvider.appendDomain(serMsg);
                    serMsg.append(" SIP/2.0\r\n");
                    break;
                case 14:
                    serMsg.append("SUBSCRIBE sip:");
                    serMsg.append(m.getUser());
                    serMsg.append("@");
                    sipProvider.appendDomain(serMsg);
                    serMsg.append(" SIP/2.0\r\n");
                    break;
                case 16:
                    serMsg.append("UPDATE sip:");
                    serMsg.append(m.getUser());
                    serMsg.append("@");
                    sipProvider.appendDomain(serMsg);
                    serMsg.append(" SIP/2.0\r\n");
                    break;
                case 18:
                    serMsg.append("INFO sip:");
                    serMsg.append(m.getUser());
                    serMsg.append("@");
                    sipProvider.appendDomain(serMsg);
                    serMsg.append(" SIP/2.0\r\n");
                    break;
                default:
                    break;
            }
            serMsg.append("Via: SIP/2.0/UDP ");
            serMsg.append(sipProvider.localIp);
            serMsg.append(':');
            serMsg.append(sipProvider.localPort);
            serMsg.append(";rport;branch=");
            // An empty branch gets a fixed prefix plus a random suffix on every attempt. A message
            // that has its own branch keeps the same value across retransmissions.
            if (m.getBranch().length() == 0) {
                serMsg.append("andrd-ad4bKWMS21584");
                sipProvider.appendRandomSuffix(serMsg);
            } else {
                serMsg.append(m.getBranch());
            }
            serMsg.append("\r\n");
            serMsg.append("From: ");

            serMsg.append("<sip:");
            serMsg.append(m.getFromUser());
            serMsg.append("@");
            sipProvider.appendDomain(serMsg);
            serMsg.append(">;tag=");
            serMsg.append(m.getFromTag());
            serMsg.append("\r\n");

            serMsg.append("To: <sip:");
            int toOrdinal = msgType.ordinal();
            // The To user is the group ID only for ordinals 1, 9, 14, 16 and 18, and only when a
            // group ID is set. Every other ordinal, and direct messages, address the remote user.
            if (toOrdinal != 1 && toOrdinal != 9 && toOrdinal != 14 && toOrdinal != 16 && toOrdinal != 18) {
                serMsg.append(m.getUser());
            } else if (!TextUtils.isEmpty(m.getGroupId())) {
                serMsg.append(m.getGroupId());
            } else {
                serMsg.append(m.getUser());
            }
            serMsg.append("@");
            sipProvider.appendDomain(serMsg);
            serMsg.append(">");
            int tagOrdinal = msgType.ordinal();
            // Only the response-style ordinals 5, 10, 12, 15 and 17 echo a To tag, and only when
            // one is stored. The requests go out without one.
            if ((tagOrdinal == 5 || tagOrdinal == 10 || tagOrdinal == 12 || tagOrdinal == 15 || tagOrdinal == 17)
                    && m.getToTag().length() != 0) {
                serMsg.append(";");
                serMsg.append("tag=");
                serMsg.append(m.getToTag());
            }
            serMsg.append("\r\n");

            serMsg.append("Call-ID: ");
            serMsg.append(m.getCallID());
            serMsg.append("\r\n");

            serMsg.append("CSeq: ");
            // A message with CSeq 0, such as one built from a received packet, gets 100 plus
            // NetUtils.randomBelow(10). The value is stored on the message, so retransmissions
            // reuse it.
            if (m.getSequenceNumber() == 0) {
                m.setSequenceNumber(NetUtils.randomBelow(10) + 100);
            }
            serMsg.append(m.getSequenceNumber());
            switch (msgType.ordinal()) {
                // Ordinal 1 writes the plain MESSAGE headers: group event and ID, timestamp, and
                // the info header. The info header collects e2e, confidential-chat and file name,
                // OCID, originator, QCID, MIME type, the original-message length and bytes, and
                // multicast, as semicolon-separated pairs. A burn-after header follows when a
                // timer is set.
                case 1: {
                    serMsg.append(" MESSAGE\r\n");
                    if (!TextUtils.isEmpty(m.getGroupId())) {
                        serMsg.append("Event: Group Chat\r\n");
                        serMsg.append("X-GroupID: ").append(m.getGroupId()).append("\r\n");
                    }
                    serMsg.append("Timestamp: ");
                    serMsg.append(m.getTimeStamp());
                    serMsg.append("\r\n");
                    serMsg.append("X-iTelInfo: ");
                    serMsg.append("e2e=").append(m.getE2E()).append(";");
                    if (m.getIsConfideChat() == 1) {
                        serMsg.append("CC=").append(m.getIsConfideChat()).append(";");
                        if (!TextUtils.isEmpty(m.getConfideFileName())) {
                            serMsg.append("FILE=").append(m.getConfideFileName()).append(";");
                        }
                    }
                    // A missing OCID falls back to the call ID and is written back to the message,
                    // so later retransmissions and the stored copy carry the same value.
                    if (TextUtils.isEmpty(m.getOcid())) {
                        m.setOcid(m.getCallID());
                    }
                    serMsg.append("OCID=").append(m.getOcid()).append(";");
                    if (!TextUtils.isEmpty(m.getMsgOriginator())) {
                        serMsg.append("msgoriginator=").append(m.getMsgOriginator()).append(";");
                    }
                    if (!TextUtils.isEmpty(m.getQcid())) {
                        serMsg.append("QCID=").append(m.getQcid()).append(";");
                    }
                    if (!TextUtils.isEmpty(m.getqMIMEType())) {
                        serMsg.append("MIMEtype=").append(m.getqMIMEType()).append(";");
                    }
                    // msglen gives the receiver the byte count of orgmessage, so parseIncoming can
                    // copy exactly that many raw bytes. The value may contain ';' or spaces, so it
                    // cannot simply be read up to a separator.
                    if (m.getOrgmessage() != null && m.getOrgmessage().length > 0) {
                        serMsg.append("msglen=").append(m.getOrgmessage().length).append(";");
                        serMsg.append("orgmessage=").append(m.getOrgmessage()).append(";");
                    }
                    if (m.multicast > 0) {
                        serMsg.append("multicast=").append(m.getMulticast()).append(";");
                    }
                    serMsg.append("\r\n");
                    if (m.getBurnTimerMillis() > 0) {
                        serMsg.append("X-iTelBurnAfter: ");
                        serMsg.append(m.getBurnTimerMillis());
                        serMsg.append("\r\n");
                    }
                    break;
                }
                // Same as ordinal 1, plus the scheduled send timestamp header and an FORGT flag at
                // the start of the info header.
                case 2: {
                    serMsg.append(" MESSAGE\r\n");
                    if (!TextUtils.isEmpty(m.getGroupId())) {
                        serMsg.append("Event: Group Chat\r\n");
                        serMsg.append("X-GroupID: ").append(m.getGroupId()).append("\r\n");
                    }
                    serMsg.append("Timestamp: ");
                    serMsg.append(m.getTimeStamp());
                    serMsg.append("\r\n");
                    serMsg.append("X-iTelSendTimestamp: ");
                    serMsg.append(m.getSendInFutureTimeStamp());
                    serMsg.append("\r\n");

                    serMsg.append("X-iTelInfo: ");
                    serMsg.append("FORGT=").append(m.getSendOriginalTimestampFlag()).append(";");
                    serMsg.append("e2e=").append(m.getE2E()).append(";");
                    if (m.getIsConfideChat() == 1) {
                        serMsg.append("CC=").append(m.getIsConfideChat()).append(";");
                        if (!TextUtils.isEmpty(m.getConfideFileName())) {
                            serMsg.append("FILE=").append(m.getConfideFileName()).append(";");
                        }
                    }
                    if (TextUtils.isEmpty(m.getOcid())) {
                        m.setOcid(m.getCallID());
                    }
                    serMsg.append("OCID=").append(m.getOcid()).append(";");
                    if (!TextUtils.isEmpty(m.getMsgOriginator())) {
                        serMsg.append("msgoriginator=").append(m.getMsgOriginator()).append(";");
                    }
                    if (!TextUtils.isEmpty(m.getQcid())) {
                        serMsg.append("QCID=").append(m.getQcid()).append(";");
                    }
                    if (!TextUtils.isEmpty(m.getqMIMEType())) {
                        serMsg.append("MIMEtype=").append(m.getqMIMEType()).append(";");
                    }
                    if (m.getOrgmessage() != null && m.getOrgmessage().length > 0) {
                        serMsg.append("msglen=").append(m.getOrgmessage().length).append(";");
                        serMsg.append("orgmessage=").append(m.getOrgmessage()).append(";");
                    }
                    if (m.multicast > 0) {
                        serMsg.append("multicast=").append(m.getMulticast()).append(";");
                    }
                    serMsg.append("\r\n");
                    if (m.getBurnTimerMillis() > 0) {
                        serMsg.append("X-iTelBurnAfter: ");
                        serMsg.append(m.getBurnTimerMillis());
                        serMsg.append("\r\n");
                    }
                    break;
                }
                // Like ordinal 1, but adds the edit-count header when the count is non-zero. The
                // OCID fallback is applied before the confidential-chat pairs, but it is written
                // after them.
                case 3: {
                    serMsg.append(" MESSAGE\r\n");
                    if (!TextUtils.isEmpty(m.getGroupId())) {
                        serMsg.append("Event: Group Chat\r\n");
                        serMsg.append("X-GroupID: ").append(m.getGroupId()).append("\r\n");
                    }
                    serMsg.append("Timestamp: ");
                    serMsg.append(m.getTimeStamp());
                    serMsg.append("\r\n");
                    if (m.getEditCount() != 0) {
                        serMsg.append("X-iTelEditCount: ");
                        serMsg.append(m.getEditCount());
                        serMsg.append("\r\n");
                    }
                    serMsg.append("X-iTelInfo: ");
                    serMsg.append("e2e=").append(m.getE2E()).append(";");

                    if (TextUtils.isEmpty(m.getOcid())) {
                        m.setOcid(m.getCallID());
                    }

                    if (m.getIsConfideChat() == 1) {
                        serMsg.append("CC=").append(m.getIsConfideChat()).append(";");

                        if (!TextUtils.isEmpty(m.getConfideFileName())) {
                            serMsg.append("FILE=").append(m.getConfideFileName()).append(";");
                        }
                    }

                    serMsg.append("OCID=").append(m.getOcid()).append(";");

                    if (!TextUtils.isEmpty(m.getMsgOriginator())) {
                        serMsg.append("msgoriginator=").append(m.getMsgOriginator()).append(";");
                    }
                    if (!TextUtils.isEmpty(m.getQcid())) {
                        serMsg.append("QCID=").append(m.getQcid()).append(";");
                    }
                    if (!TextUtils.isEmpty(m.getqMIMEType())) {
                        serMsg.append("MIMEtype=").append(m.getqMIMEType()).append(";");
                    }
                    if (m.getOrgmessage() != null && m.getOrgmessage().length > 0) {
                        serMsg.append("msglen=").append(m.getOrgmessage().length).append(";");
                        serMsg.append("orgmessage=").append(m.getOrgmessage()).append(";");
                    }
                    if (m.multicast > 0) {
                        serMsg.append("multicast=").append(m.getMulticast()).append(";");
                    }
                    serMsg.append("\r\n");
                    if (m.getBurnTimerMillis() > 0) {
                        serMsg.append("X-iTelBurnAfter: ");
                        serMsg.append(m.getBurnTimerMillis());
                        serMsg.append("\r\n");
                    }
                    break;
                }
                // Combines the scheduled-send headers with the edit headers. It also writes the
                // old timestamp header, which parseIncoming reads back into oldTimestamp,
                // defaulting to 0.
                case 4: {
                    serMsg.append(" MESSAGE\r\n");
                    if (!TextUtils.isEmpty(m.getGroupId())) {
                        serMsg.append("Event: Group Chat\r\n");
                        serMsg.append("X-GroupID: ").append(m.getGroupId()).append("\r\n");
                    }
                    serMsg.append("Timestamp: ");
                    serMsg.append(m.getTimeStamp());
                    serMsg.append("\r\n");
                    serMsg.append("X-iTelSendTimestamp: ");
                    serMsg.append(m.getSendInFutureTimeStamp());
                    serMsg.append("\r\n");

                    serMsg.append("X-iTelOldTimestamp: ");
                    serMsg.append(m.getOldTimeStamp());
                    serMsg.append("\r\n");

                    if (m.getEditCount() != 0) {
                        serMsg.append("X-iTelEditCount: ");
                        serMsg.append(m.getEditCount());
                        serMsg.append("\r\n");
                    }
                    serMsg.append("X-iTelInfo: ");
                    serMsg.append("FORGT=").append(m.getSendOriginalTimestampFlag()).append(";");
                    serMsg.append("e2e=").append(m.getE2E()).append(";");

                    if (m.getIsConfideChat() == 1) {
                        serMsg.append("CC=").append(m.getIsConfideChat()).append(";");

                        if (!TextUtils.isEmpty(m.getConfideFileName())) {
                            serMsg.append("FILE=").append(m.getConfideFileName()).append(";");
                        }
                    }
                    if (TextUtils.isEmpty(m.getOcid())) {
                        m.setOcid(m.getCallID());
                    }
                    serMsg.append("OCID=").append(m.getOcid()).append(";");

                    if (!TextUtils.isEmpty(m.getMsgOriginator())) {
                        serMsg.append("msgoriginator=").append(m.getMsgOriginator()).append(";");
                    }
                    if (!TextUtils.isEmpty(m.getQcid())) {
                        serMsg.append("QCID=").append(m.getQcid()).append(";");
                    }
                    if (!TextUtils.isEmpty(m.getqMIMEType())) {
                        serMsg.append("MIMEtype=").append(m.getqMIMEType()).append(";");
                    }
                    if (m.getOrgmessage() != null && m.getOrgmessage().length > 0) {
                        serMsg.append("msglen=").append(m.getOrgmessage().length).append(";");
                        serMsg.append("orgmessage=").append(m.getOrgmessage()).append(";");
                    }
                    if (m.multicast > 0) {
                        serMsg.append("multicast=").append(m.getMulticast()).append(";");
                    }
                    serMsg.append("\r\n");
                    if (m.getBurnTimerMillis() > 0) {
                        serMsg.append("X-iTelBurnAfter: ");
                        serMsg.append(m.getBurnTimerMillis());
                        serMsg.append("\r\n");
                    }
                    break;
                }
                // Reply to a received MESSAGE. When the message has no edit count, it is looked up
                // by call ID through the database hook so that the reply still reports the edit it
                // acknowledges. A count of 0 from the lookup writes no header.
                case 5: {
                    serMsg.append(" MESSAGE\r\n");
                    serMsg.append("Timestamp: ");
                    serMsg.append(m.getTimeStamp());
                    serMsg.append("\r\n");
                    if (!TextUtils.isEmpty(m.getGroupId())) {
                        serMsg.append("Event: Group Chat\r\n");
                        serMsg.append("X-GroupID: ").append(m.getGroupId()).append("\r\n");
                    }
                    if (m.getEditCount() != 0) {
                        serMsg.append("X-iTelEditCount: ");
                        serMsg.append(m.getEditCount());
                        serMsg.append("\r\n");
                    } else {
                        int editCount = ((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook).getEditCount(m.getCallID());
                        if (editCount != 0) {
                            serMsg.append("X-iTelEditCount: ");
                            serMsg.append(editCount);
                            serMsg.append("\r\n");
                        }
                    }
                    break;
                }
                // Ordinals 9 and 10 share the UPDATE method line and edit-count handling. Only 9
                // has a request line, and 10 is written as a 200 OK.
                case 9:
                case 10: {
                    serMsg.append(" UPDATE\r\n");
                    serMsg.append("Timestamp: ");
                    serMsg.append(m.getTimeStamp());
                    serMsg.append("\r\n");
                    if (m.getEditCount() != 0) {
                        serMsg.append("X-iTelEditCount: ");
                        serMsg.append(m.getEditCount());
                        serMsg.append("\r\n");
                    } else {
                        int editCount = ((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook).getEditCount(m.getCallID());
                        if (editCount != 0) {
                            serMsg.append("X-iTelEditCount: ");
                            serMsg.append(editCount);
                            serMsg.append("\r\n");
                        }
                    }
                    break;
                }
                case 12: {
                    serMsg.append(" ACK\r\n");
                    if (!TextUtils.isEmpty(m.getGroupId())) {
                        serMsg.append("Event: Group Chat\r\n");
                        serMsg.append("X-GroupID: ").append(m.getGroupId()).append("\r\n");
                    }
                    break;
                }
                // Group subscribe. X-Members drops the first member and its ';'. For example,
                // members "100;200;300" give key "100;" and send "200;300". Because replace
                // removes every occurrence of that key, a member whose own ID ends with the first
                // entry would also be shortened.
                case 14: {
                    serMsg.append(" SUBSCRIBE\r\n");
                    serMsg.append("Timestamp: ");
                    serMsg.append(m.getTimeStamp());
                    serMsg.append("\r\n");
                    serMsg.append("X-Members: ");
                    // getGroupMembers and getGroupType must not be null here. A null value throws,
                    // the exception is caught at the end of the method, and nothing is sent.
                    String members = m.getGroupMembers();
                    String key = members.split(";")[0] + ";";
                    serMsg.append(members.replace(key, ""));
                    serMsg.append("\r\n");
                    if (m.getGroupType().length() > 0) {
                        serMsg.append("X-iTelGroupType: ").append(m.getGroupType()).append("\r\n");
                    }
                    serMsg.append("X-iTelInfo: e2e=");
                    serMsg.append(m.getE2E());
                    serMsg.append("\r\n");
                    break;
                }
                case 15: {
                    serMsg.append(" SUBSCRIBE\r\n");
                    serMsg.append("Timestamp: ");
                    serMsg.append(m.getTimeStamp());
                    serMsg.append("\r\n");
                    if (!TextUtils.isEmpty(m.getGroupId())) {
                        serMsg.append("Event: Group Chat\r\n");
                        serMsg.append("X-GroupID: ").append(m.getGroupId()).append("\r\n");
                    }
                    break;
                }
                // Group update. The full member list is sent unchanged, unlike the subscribe case
                // above.
                case 16: {
                    serMsg.append(" UPDATE\r\n");
                    serMsg.append("Timestamp: ");
                    serMsg.append(m.getTimeStamp());
                    serMsg.append("\r\n");

                    if (m.getGroupMembers() != null && m.getGroupMembers().length() > 0) {
                        serMsg.append("X-Members: ");
                        serMsg.append(m.getGroupMembers());
                        serMsg.append("\r\n");
                    }

                    if (m.getGroupType().length() > 0) {
                        serMsg.append("X-iTelGroupType: ").append(m.getGroupType()).append("\r\n");
                    }
                    serMsg.append("X-iTelInfo: e2e=");
                    serMsg.append(m.getE2E());
                    serMsg.append("\r\n");
                    break;
                }
                case 17: {
                    serMsg.append(" UPDATE\r\n");
                    serMsg.append("Timestamp: ");
                    serMsg.append(m.getTimeStamp());
                    serMsg.append("\r\n");
                    break;
                }
                case 18: {
                    serMsg.append(" INFO\r\n");
                    if (!TextUtils.isEmpty(m.getGroupId())) {
                        serMsg.append("Event: Group Chat\r\n");
                        serMsg.append("X-GroupID: ").append(m.getGroupId()).append("\r\n");
                    }
                    break;
                }
                default:
                    break;
            }
            // Contact advertises the local address and port with a 60-second expiry. Max-Forwards
            // and the device IMEI header are added to every message type.
            serMsg.append("Contact: ");
            serMsg.append("<sip:");
            serMsg.append(sipProvider.getLocalUser());
            serMsg.append("@");
            serMsg.append(sipProvider.localIp);
            serMsg.append(':');
            serMsg.append(sipProvider.localPort);
            serMsg.append(">;expires=");
            serMsg.append(60);
            serMsg.append("\r\n");

            serMsg.append("Max-Forwards: 70\r\n");
            serMsg.append("X-iTelIMEI: ").append(sipProvider.imei).append("\r\n");

            // Extra headers chosen by the MessageStatus ordinal. Status 4 marks a read notice, 6 a
            // group creation with a subject on subscribe, 7 an expiring subscription, 8 and 9 set
            // the member-status flag to 1 or 0, and 10 sends the quoted subject. Any other status
            // adds nothing.
            if (msgStatus != null) {
                // extra headers, chosen by the MessageStatus ordinal
                switch (msgStatus.ordinal()) {
                    case 4: {
                        serMsg.append("Event: IM\r\n");
                        serMsg.append("X-Status: read\r\n");
                        if (m.getGroupId() != null && !TextUtils.isEmpty(m.getGroupId())) {
                            serMsg.append("X-GroupID: ").append(m.getGroupId()).append("\r\n");
                        }
                        break;
                    }
                    case 6: {
                        serMsg.append("Event: Group Chat\r\n");
                        serMsg.append("Expires: ");
                        serMsg.append(60);
                        serMsg.append("\r\n");
                        if (msgType == MessageType.IM_GROUP_SUBSCRIBE_SEND) {
                            serMsg.append("Subject: ");
                            serMsg.append(m.getGroupName());
                            serMsg.append("\r\n");
                        }
                        break;
                    }
                    case 7: {
                        if (!TextUtils.isEmpty(m.getGroupId())) {
                            serMsg.append("Event: Group Chat\r\n");
                            serMsg.append("X-GroupID: ");
                            serMsg.append(m.getGroupId());
                            serMsg.append("\r\n");
                        }
                        serMsg.append("Expires: 0\r\n");
                        break;
                    }
                    case 8: {
                        if (!TextUtils.isEmpty(m.getGroupId())) {
                            serMsg.append("Event: Group Chat\r\n");
                            serMsg.append("X-GroupID: ");
                            serMsg.append(m.getGroupId());
                            serMsg.append("\r\n");
                        }
                        if (msgType == MessageType.IM_GROUP_UPDATE_SEND) {
                            serMsg.append("X-Member-Status: 1\r\n");
                        }
                        break;
                    }
                    case 9: {
                        if (!TextUtils.isEmpty(m.getGroupId())) {
                            serMsg.append("Event: Group Chat\r\n");
                            serMsg.append("X-GroupID: ");
                            serMsg.append(m.getGroupId());
                            serMsg.append("\r\n");
                        }
                        if (msgType == MessageType.IM_GROUP_UPDATE_SEND) {
                            serMsg.append("X-Member-Status: 0\r\n");
                        }
                        break;
                    }
                    case 10: {
                        if (!TextUtils.isEmpty(m.getGroupId())) {
                            serMsg.append("Event: Group Chat\r\n");
                            serMsg.append("X-GroupID: ");
                            serMsg.append(m.getGroupId());
                            serMsg.append("\r\n");
                            if (msgType == MessageType.IM_GROUP_UPDATE_SEND) {
                                serMsg.append("Subject: \"");
                                serMsg.append(m.getGroupName());
                                serMsg.append("\"\r\n");
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            if (msgType != MessageType.IM_SEND && msgType != MessageType.IM_SEND_IN_FUTURE
                    && msgType != MessageType.IM_EDIT && msgType != MessageType.IM_FUTURE_EDIT) {
                // Messages without content end their headers with an empty body so the packet is
                // complete.
                serMsg.append("Content-Length: 0\r\n\r\n");
            } else {
                serMsg.append("Content-Type: text/plain\r\n");
                if (m.isMultiPart()) {
                    serMsg.append("X-iTelMultiPartIM: ").append(m.getMultiPartNumber()).append("\r\n");
                }

                // The encrypted original copy is only attached when encryption succeeded above.
                // When the flag was cleared to 0, no copy goes out even if session keys exist.
                if (m.getE2E() == 1 && E2EMessage != null && !E2EMessage.isEmpty()) {
                    serMsg.append("X-iTelOrgIM: ").append(E2EMessage).append("\r\n");
                }

                byte[] bodyBytes;
                if (body == null) {
                    bodyBytes = new byte[0];
                } else {
                    bodyBytes = body.getBytes();
                }

                // Content-Length counts the body bytes only. The trailing CRLF written after the
                // body is not included.
                serMsg.append("Content-Length: ");
                serMsg.append(bodyBytes.length);
                serMsg.append("\r\n\r\n");
                serMsg.append(bodyBytes);
                serMsg.append("\r\n");
            }

            // While the app is not published, nothing is sent and lastSentTime stays unchanged.
            // The attempt is still counted, so about 16 passes without publishing reach the
            // retransmission limit.
            if (SIPProvider.appPublished) {
                sipProvider.sendPacket(serMsg);
                m.lastSentTime = System.currentTimeMillis();
            }

        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Splits content into chunks of 200 bytes when registrationStatus is 1 and 500 bytes
     * otherwise. Callers pass the end-to-end flag here. For example, 450 bytes at 200 give parts
     * starting at 0, 200 and 400, and the last is 50 bytes because 400 + 200 >= 450. An empty
     * input gives one empty part.
     */
    public static List<ByteArray> splitIntoParts(ByteArray input, int registrationStatus) {
        int chunkSize;
        if (registrationStatus == 1) {
            chunkSize = 200;
        } else {
            chunkSize = 500;
        }

        byte[] byteArray = input.getBytes();

        List<ByteArray> parts = new ArrayList<>();
        int index = 0;
        boolean isfile = false;

        while (true) {
            boolean isEnd = false;
            int currentChunkSize;

            // The >= makes an input of exactly one chunk size a single final part instead of a
            // full part followed by an empty one.
            if (index + chunkSize >= byteArray.length) {
                currentChunkSize = byteArray.length - index;
                isEnd = true;
            } else {
                currentChunkSize = chunkSize;
            }

            ByteArray part = new ByteArray(byteArray, index, currentChunkSize);
            String decodedText = part.toString();

            // A first chunk that begins with the file prefix marks the whole payload as a file
            // notice. This matters only for the two-part relabelling at the end.
            if (index == 0 && decodedText.startsWith("sendFILE:{{{")) {
                isfile = true;
            }
            CharBuffer out;
            CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();

            decoder.onMalformedInput(CodingErrorAction.REPORT);
            decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
            // A middle chunk longer than 25 characters may end inside a multi-byte UTF-8
            // character. The strict decoder reports that, and the chunk is shortened one byte at a
            // time, at most 21 times, until it decodes. index then advances by the kept bytes, so
            // the cut bytes start the next chunk.
            if (!isEnd && decodedText.length() > 25) {
                int maxAttempts = 20;
                ByteArray byteArray1 = new ByteArray(part);

                out = null; // This will hold the decoded result on success
                boolean success = false;

                // shorten the chunk until it does not end inside a multi-byte character
                while (!success && maxAttempts >= 0) {
                    try {
                        out = decoder.decode(ByteBuffer.wrap(byteArray1.getBytes()));
                        success = true;
                    } catch (Exception ex) {
                        --maxAttempts;
                        --byteArray1.length;
                    }
                }

                // If no shortened length decodes, out stays null and the chunk is used as it
                // stands.
                String str = (out == null) ? part.toString() : out.toString();

                parts.add(new ByteArray(str));

                index += str.getBytes().length;
                AppLog.tree.i("Part: " + parts.size() + " message: " + str, new Object[0]);
            } else {
                parts.add(part);
                index += part.length;
                AppLog.tree.i("Part: " + parts.size() + " message: " + decodedText, new Object[0]);
            }

            if (!isEnd) {
                continue;
            }
            break;
        }

        // When a file notice needs exactly two parts, the second is prefixed with "p_file".
        // parseIncoming strips this prefix again when the content is longer than six characters.
        if (isfile && parts.size() == 2) {
            String text = "p_file" + parts.get(1).toString();

            parts.remove(1);
            parts.add(new ByteArray(text));
        }
        return parts;
    }

    /**
     * Reads the call-ID map and then the multipart store from app-private files written by
     * persistQueues. An IOException, such as a missing file on first start, is logged and the next
     * read is still tried. Any other exception, such as a failed cast or a missing class, returns
     * at once and leaves the remaining field for the constructor to create.
     */
    public void loadPersistedQueues() {
        try (ObjectInputStream input = new ObjectInputStream(context.openFileInput("MSG_QUEUE.txt"))) {
            messageQueue = (ConcurrentHashMap<String, Message>) input.readObject();
        } catch (IOException e) {
            e.getMessage();
            AppLog.tree.e(e);
        } catch (Exception e) {
            e.getMessage();
            AppLog.tree.e(e);
            return;
        }

        try (ObjectInputStream input = new ObjectInputStream(context.openFileInput("MULTIPART_MESSAGE_MAP.txt"))) {
            multiPartMessages = (MultiPartMessages) input.readObject();
        } catch (IOException e) {
            e.getMessage();
            AppLog.tree.e(e);
        } catch (Exception e) {
            e.getMessage();
            AppLog.tree.e(e);
            return;
        }

        if (messageQueue == null) {
            messageQueue = new ConcurrentHashMap<String, Message>();
        }
        if (multiPartMessages == null)
            multiPartMessages = new MultiPartMessages();

    }

    /**
     * Merges a parsed packet into the queued message with the same call ID, or builds a new one.
     * The method does not put a new message into the map, so callers must call storeMessage or
     * updateQueue. Both paths reset retransmissionCount to 0, so a reply to one of this client's
     * messages restarts its attempt budget.
     */
    public final Message updateOrCreateMessage(String sourceID, String destID, String fromTag, String toTag, String branch, String callID,
                                               ByteArray content, long timestamp, int seqno, MessageType messageType, MessageStatus messageStatus, String groupId, String groupName,
                                               String groupMembers, String groupType, int editCount, int e2eFlag, boolean decryptionSuccess,
                                               String ocid, ByteArray orgMessage, String msgOriginator, String qcid, String msgaMIMEType,
                                               long burnTimerMillis, short sendOriginalTimestampFlag, short multicast, long broadCastID, long oldTimestamp) {

        Message message;
        // We could be waiting for a IM-SEND ack with that callID
        if (messageQueue.containsKey(callID)) {
            // Yes then just update the fields
            message = messageQueue.get(callID);
            message.setUser(destID);
            message.setFromUser(sourceID);
            message.setToTag(toTag);
            message.setFromTag(fromTag);
            message.setBranch(branch);
            // The end-to-end flag can only rise. A packet with e2e=0 does not clear the flag on a
            // message already marked encrypted.
            if (e2eFlag >= message.getE2E()) {
                message.setE2E(e2eFlag);
            }

            if (!TextUtils.isEmpty(qcid)) {
                message.setQcid(qcid);
            }

            // Empty and missing values in the packet do not overwrite stored values. Only
            // non-empty QCID, original message, OCID, originator, MIME type, group ID and content
            // replace what the queued message holds.
            if (orgMessage.length > 0) {
                message.setOrgmessage(orgMessage);
            }

            if (!TextUtils.isEmpty(ocid)) {
                message.setOcid(ocid);
            }

            if (!TextUtils.isEmpty(msgOriginator)) {
                message.setMsgOriginator(msgOriginator);
            }

            if (!TextUtils.isEmpty(msgaMIMEType)) {
                message.setqMIMEType(msgaMIMEType);
            }

            if (groupId.length() != 0) {
                message.setGroupId(groupId);
            }

            // The decryption result is recorded only together with new content, so an empty
            // acknowledgement keeps the existing isDecrypted value.
            if (content.length > 0) {
                message.setMsgContent(content);
                message.isDecrypted = decryptionSuccess;
            }

            // Edits and seen notices overwrite the user and sender again. The queued message then
            // takes the addresses of this packet rather than those of the message it was first
            // stored as.
            if (editCount != 0) {
                message.setEditCount(editCount);
                //prevent message swap
                message.setUser(destID);
                message.setFromUser(sourceID);
            }

            //prevent message swap
            if (messageType == MessageType.IM_SEEN_RECV) {
                message.setUser(destID);
                message.setFromUser(sourceID);
            }

            if (burnTimerMillis > 0) {
                message.setBurnTimerMillis(burnTimerMillis);
            }

            // Timestamps, multicast and broadcast ID are always replaced, even when the packet
            // lacked them. For example, a missing old timestamp header gives 0, and a missing
            // broadcast ID gives -1.
            message.setTimeStamp(timestamp);
            message.setOldTimeStamp(oldTimestamp);

            message.setMulticast(multicast);
            message.setBroadCastID(broadCastID);

            message.retransmissionCount = 0;

            return message;
        }

        // For a new message, the packet's type and status decide how it is handled. groupMembers
        // is stored even when empty, while empty group ID and name are skipped.
        message = new Message();

        message.setCallID(callID);
        message.setFromUser(sourceID);
        message.setFromTag(fromTag);
        message.setMsgContent(content);
        message.setSequenceNumber(seqno);
        message.setTimeStamp(timestamp);
        message.setOldTimeStamp(oldTimestamp);
        message.setToTag(toTag);
        message.setMsgType(messageType);

        message.setBranch(branch);
        message.setUser(destID);
        message.setGroupType(groupType);
        message.setEditCount(editCount);
        message.setE2E(e2eFlag);
        message.isDecrypted = decryptionSuccess;

        message.setBurnTimerMillis(burnTimerMillis);

        if (!TextUtils.isEmpty(qcid)) {
            message.setQcid(qcid);
        }

        if (orgMessage.length > 0) {
            message.setOrgmessage(orgMessage);
        }

        if (!TextUtils.isEmpty(ocid)) {
            message.setOcid(ocid);
        }

        if (!TextUtils.isEmpty(msgOriginator)) {
            message.setMsgOriginator(msgOriginator);
        }
        if (!TextUtils.isEmpty(msgaMIMEType)) {
            message.setqMIMEType(msgaMIMEType);
        }
        message.setSendOriginalTimestampFlag(sendOriginalTimestampFlag);

        if (groupId.length() != 0) {
            message.setGroupId(groupId);
        }
        if (groupName.length() != 0) {
            message.setGroupName(groupName);
        }

        message.setGroupMembers(groupMembers);

        if (messageStatus != null) {
            message.setMsgStatus(messageStatus);
        }

        message.setMulticast(multicast);

        message.setBroadCastID(broadCastID);

        message.retransmissionCount = 0;

        return message;
    }

    /**
     * Asks each MessageListener, in registration order, for end-to-end keys of a user or group. It
     * is used when an encrypted message arrives from a peer whose keys are not stored.
     */
    public final void notifyCallStatus(String id, boolean isGroup) {
        Iterator<MessageListener> iterator = sipProvider.messageListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onE2eKeyRequest(id, isGroup);
        }
    }

    /**
     * Clears and refills the given list with one IM_EDIT message per part, reusing the base of
     * callID. Each part gets a two-digit suffix in place of the last two characters. For example,
     * "X05" with three parts gives "X00", "X01" and "X02".
     */
    public List<Message> buildEditMessages(List<ByteArray> split, List<Message> messages, String destID, String callID, long timestamp, int editCount,
                                           boolean isGroup, int e2ESupport, int confidential, ByteArray orginalMessage, String messgaeId,
                                           String ocid, String msgaMIMEType, String filePath, long burnTimerMillis, short multicast) {
        messages.clear();
        // drop the two-digit part suffix from the call id
        String tempCallID = callID.substring(0, callID.length() - 2);
        int count = 0;
        for (ByteArray msgContent : split) {
            Message message = new Message();
            // The suffix is the value of count before it is incremented below. count changes only
            // when there is more than one part, so a single part always ends in "00".
            if (count <= 9) {
                message.setCallID(tempCallID + "0" + count);
            } else {
                message.setCallID(tempCallID + count);
            }
            AppLog.tree.w("liszr sz : " + messages.size() + message.getCallID() + " " + msgContent.toString(), new Object[0]);

            message.setFromUser(sipProvider.getLocalUser());
            String callerId = message.getCallID();

            // Reuses the From tag saved for this part's call ID so an edit matches the original
            // dialog. A part without a saved tag gets one from TextHelper.
            String fromTag = SDKDatabase.getInstance().messageHistoryDao().getFromTag(callerId);
            if (TextUtils.isEmpty(fromTag)) {
                TextHelper.setFromTagFromCallId(message, new StringBuilder(), "", 1);
            } else {
                message.setFromTag(fromTag);
            }

            message.setMsgContent(msgContent);
            // New edits start as unsent requests with a fresh CSeq. The shared counter is not
            // synchronised, so concurrent senders can produce equal numbers.
            message.setMsgStatus(MessageStatus.IM_SEND_TRYING);
            message.setMsgType(MessageType.IM_EDIT);

            message.setSequenceNumber(++sequenceNumber);

            message.setTimeStamp(timestamp);
            message.setEditCount(editCount);
            message.setE2E(e2ESupport);
            message.setIsConfideChat(confidential);

            // The To tag is the local tag, as for a new send. The remote tag is filled in when the
            // reply is merged by updateOrCreateMessage.
            message.setToTag(sipProvider.getLocalTag());
            message.setUser(destID);

            message.setFilePath(filePath);

            message.setBurnTimerMillis(burnTimerMillis);

            message.setOcid(message.getCallID());

            if (isGroup) {
                message.setGroupId(destID);
            }

            if (!TextUtils.isEmpty(messgaeId)) {
                message.setMsgOriginator(messgaeId);
            } else {
                message.setMsgOriginator(message.getFromUser());
            }

            if ((orginalMessage != null) && (orginalMessage.length > 0)) {
                message.setOrgmessage(orginalMessage);
            }

            // The caller's ocid is stored as the QCID. The OCID itself is the part's own call ID,
            // set just above.
            if (!TextUtils.isEmpty(ocid)) {
                message.setQcid(ocid);
            }
            if (!TextUtils.isEmpty(msgaMIMEType)) {
                message.setqMIMEType(msgaMIMEType);
            }
            message.setMulticast(multicast);

            if (msgContent.toString().contains("{{text/plain}},zipped{{true}}")) {
                message.setMultipartLong(true);
            }

            ByteArray branch = new ByteArray();
            branch.append("z-andrd-21584");
            sipProvider.appendRandomSuffix(branch);
            message.setBranch(branch.toString());
            // multiPartNumber is "position/total", for example "2/3". prepareAndSend sends it as
            // the multipart header.
            if (split.size() > 1) {
                message.multiPart = true;
                message.multiPartNumber = "" + ++count + "/" + split.size();
            }
            messages.add(message);
        }

        return messages;
    }

    /**
     * Builds the log record for a message this client received (direction 1, status 1). The
     * content text goes into mimeType, and a group message stores the group ID in filePath with an
     * empty phone number.
     */
    public MessageDetails createMessageInfo(Message m, String localCallId) {
        MessageDetails temp = new MessageDetails();
        temp.remoteId = m.getCallID();
        temp.localCallId = localCallId;
        if (TextUtils.isEmpty(m.getGroupId())) {
            temp.phoneNumber = m.getFromUser();
            temp.filePath = "";
        } else {
            temp.phoneNumber = "";
            temp.filePath = m.getGroupId();
        }
        // For multiPartNumber "2/3", partCount becomes 2 and partNumber becomes 3. parseIncoming
        // fills its own record the same way.
        if (m.isMultiPart()) {
            temp.partCount = Integer.parseInt(m.multiPartNumber.split("/")[0]);
            temp.partNumber = Integer.parseInt(m.multiPartNumber.split("/")[1]);
        } else {
            temp.partCount = 1;
            temp.partNumber = 1;
        }

        temp.status = 1;
        temp.direction = 1;
        temp.timestamp = m.getTimeStamp();
        temp.mimeType = m.getMsgContent().toString();
        return temp;
    }

    /**
     * Records the chat's timeline entry first and then passes the message to every listener's
     * onMessageStatus. Senders call it with the concatenated content of all parts.
     */
    public final void notifyMessageStatus(Message message, String id) {
        AppUtils.recordTimeLineItem(message.user, message.groupId, message.timeStamp);
        Iterator<MessageListener> iterator = sipProvider.messageListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onMessageStatus(id, message);
        }
    }

    /**
     * Records the timeline entry and then delivers the received message to every listener's
     * onMessageReceived under the given ID. For multipart messages that ID comes from the
     * multipart store.
     */
    public final void notifyMessageSent(String id, Message message) {
        AppUtils.recordTimeLineItem(message.user, message.groupId, message.timeStamp);
        Iterator<MessageListener> iterator = sipProvider.messageListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onMessageReceived(id, message);
        }
    }

    public final void notifyGroupLeft(Message message) {
        Iterator<MessageListener> iterator = sipProvider.messageListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onGroupLeft(message);
        }
    }

    public final void notifyGroupMemberAdded(Message message) {
        Iterator<MessageListener> iterator = sipProvider.messageListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onGroupMemberAdded(message);
        }
    }

    public void notifyGroupMemberRemoved(Message message) {
        Iterator<MessageListener> iterator = sipProvider.messageListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onGroupMemberRemoved(message);
        }
    }

    public final void notifyGroupSubjectChanged(Message message) {
        Iterator<MessageListener> iterator = sipProvider.messageListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onGroupSubjectChanged(message);
        }
    }

    /**
     * Runs prepareAndSend on a background task, so lastSentTime and the retransmission count
     * change after this returns. SenderThread's 295 ms gate keeps a message from being sent again
     * before that happens.
     */
    public void sendAsync(final Message m) {
        AppUtils.executeBackground(new Runnable() {
            @Override
            public void run() {
                prepareAndSend(m);
            }
        });
    }

    /**
     * Parses one incoming SIP packet, decrypts its body if it is end-to-end, merges it into the
     * queue and acts by the MessageType ordinal. The actions include replying, acknowledging,
     * notifying listeners, or assembling multipart texts. Every header read is capped by the
     * length limit given to getStrValueUptoSlashR.
     */
    public final void parseIncoming(final ByteArray data, int seqno, final MessageType messageType, final MessageStatus messageStatus) {
        ByteArray temp = new ByteArray();
        ByteArray tempBA = new ByteArray(1400);
        ByteArray redirectData = new ByteArray(2000);

        long parsingStart = System.currentTimeMillis();
        ByteArray msgContent = new ByteArray(1024);
        AtomicBoolean e2eSuccess = new AtomicBoolean(true);
        ByteArray orgMessage = new ByteArray(1024);

        tempBA.reset();
        redirectData.reset();
        data.getStrValueUptoSlashR("Call-ID: ", tempBA, 150);

        String callID = tempBA.toString();
        tempBA.reset();
        redirectData.reset();
        // Tags are read from inside the From and To header lines. Cutting a header line first
        // keeps "tag=" from matching elsewhere in the packet.
        data.getStrValueUptoSlashR("From:", tempBA, 500);
        tempBA.getStrValueUptoSlashR("tag=", redirectData, 74);
        String fromTag = redirectData.toString();
        tempBA.reset();
        redirectData.reset();
        data.getStrValueUptoSlashR("To:", tempBA, 500);
        tempBA.getStrValueUptoSlashR("tag=", redirectData, 74);
        // A missing To tag gets "555" followed by two random suffixes, so the reply built by
        // prepareAndSend always has a tag.
        if (redirectData.isEmpty()) {
            redirectData.append("555");
            sipProvider.appendRandomSuffix(redirectData);
            sipProvider.appendRandomSuffix(redirectData);
        }
        String toTag = redirectData.toString();
        tempBA.reset();

        data.getStrValueUptoSlashR("branch=", tempBA, 99);
        String branch = tempBA.toString();
        tempBA.reset();
        redirectData.reset();
        // The user part is everything between "sip:" and "@". For example, "To: <sip:200@host>"
        // gives destID "200".
        data.getStrValueUptoSlashR("To: <sip:", tempBA, 150);
        redirectData.append(tempBA, tempBA.iTelStrstr("@"));
        String destID = redirectData.toString();
        tempBA.reset();
        redirectData.reset();
        data.getStrValueUptoSlashR("From: <sip:", tempBA, 150);
        redirectData.append(tempBA, tempBA.iTelStrstr("@"));
        String sourceID = redirectData.toString();
        tempBA.reset();

        data.getStrValueUptoSlashR("\nTimestamp: ", tempBA, 150);
        long timestamp;
        // A missing or non-numeric Timestamp falls back to the local clock, so the message still
        // gets an ordering value.
        if (!tempBA.isEmpty()) {
            try {
                String sTimestamp = tempBA.toString().trim();
                timestamp = Long.parseLong(sTimestamp);
            } catch (NumberFormatException e) {
                timestamp = System.currentTimeMillis();
            }
        } else
            timestamp = System.currentTimeMillis();

        tempBA.reset();
        data.getStrValueUptoSlashR("X-iTelOldTimestamp: ", tempBA, 150);
        long oldTimestamp;
        if (!tempBA.isEmpty()) {
            try {
                String sTimestamp = tempBA.toString().trim();
                oldTimestamp = Long.parseLong(sTimestamp);
            } catch (NumberFormatException e) {
                oldTimestamp = 0;
            }
        } else {
            oldTimestamp = 0;
        }
        tempBA.reset();
        data.getStrValueUptoSlashR("X-iTelInfo: ", tempBA, 1000);

        int e2eFlag = 0;
        short sendOriginalTimestampFlag = 0;
        short multicast = 0;
        long deliveryTime = 0;
        long seenTime = 0;
        String userRead = "";
        String ocid = "";
        String qcid = "";
        String mimeType = "";
        String msgOriginator = "";

        // These values are read from the info header only when the header is present. Otherwise
        // they keep the defaults set above: 0 for the flags and times, and empty strings.
        if (tempBA.length > 0) {
            temp.reset();
            // Any occurrence of "e2e=1" in the header turns on decryption below.
            e2eFlag = tempBA.iTelStrstr("e2e=1") >= 0 ? 1 : 0;

            temp.reset();
            if (tempBA.getStrValueUptoSlashR("FORGT=", temp, 1000)) {
                // Each value runs up to the first space or ';'. For example, "FORGT=1;e2e=0" gives
                // "1". A bad number is logged and the default is kept.
                for (int i = 0; i < temp.length; i++) {
                    if (temp.getCharacterAt(i) == ' ' || temp.getCharacterAt(i) == ';') {
                        temp.length = i;
                        break;
                    }
                }
                try {
                    sendOriginalTimestampFlag = Short.parseShort(temp.toString().trim());
                    AppLog.verbose("sendOriginalTimestampFlag : Short.parseShort(temp.toString().trim(): " + sendOriginalTimestampFlag);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }

            temp.reset();
            if (tempBA.getStrValueUptoSlashR("multicast=", temp, 1000)) {
                for (int i = 0; i < temp.length; i++) {
                    if (temp.getCharacterAt(i) == ' ' || temp.getCharacterAt(i) == ';') {
                        temp.length = i;
                        break;
                    }
                }
                try {
                    multicast = Short.parseShort(temp.toString().trim());
                    AppLog.verbose("multicast : Short.parseShort(temp.toString().trim(): " + multicast);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }

            temp.reset();
            if (tempBA.getStrValueUptoSlashR("delivered=", temp, 1000)) {
                for (int i = 0; i < temp.length; i++) {
                    if (temp.getCharacterAt(i) == ' ' || temp.getCharacterAt(i) == ';' || temp.getCharacterAt(i) == '\r' || temp.getCharacterAt(i) == '\n') {
                        temp.length = i;
                        break;
                    }
                }
                try {
                    deliveryTime = Long.parseLong(temp.toString().trim());
                    AppLog.trace("deliveryTime: " + deliveryTime + " callID: " + callID + " Type: " + messageType);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }

            temp.reset();
            if (tempBA.getStrValueUptoSlashR("seen=", temp, 1000)) {
                for (int i = 0; i < temp.length; i++) {
                    if (temp.getCharacterAt(i) == ' ' || temp.getCharacterAt(i) == ';' || temp.getCharacterAt(i) == '\r' || temp.getCharacterAt(i) == '\n') {
                        temp.length = i;
                        break;
                    }
                }
                try {
                    seenTime = Long.parseLong(temp.toString().trim());
                    AppLog.trace("seenTime: " + seenTime + " callID: " + callID + " Type: " + messageType);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }

            temp.reset();
            if (tempBA.getStrValueUptoSlashR("user=", temp, 1000)) {
                for (int i = 0; i < temp.length; i++) {
                    if (temp.getCharacterAt(i) == ' ' || temp.getCharacterAt(i) == ';' || temp.getCharacterAt(i) == '\r' || temp.getCharacterAt(i) == '\n') {
                        temp.length = i;
                        break;
                    }
                }
                try {
                    userRead = temp.toString().trim();
                    AppLog.trace("callID: " + callID + " from: " + userRead);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }

            temp.reset();
            // OCID, QCID, MIME type, originator and msglen are searched for in the whole packet,
            // not only in the info header, so the first match anywhere in the packet is taken.
            if (data.getStrValueUptoSlashR("OCID=", temp, 1000)) {
                for (int i = 0; i < temp.length; i++) {
                    if (temp.getCharacterAt(i) == ' ' || temp.getCharacterAt(i) == ';' || temp.getCharacterAt(i) == '\r' || temp.getCharacterAt(i) == '\n') {
                        temp.length = i;
                        break;
                    }
                }
                try {
                    ocid = temp.toString().trim();
                    AppLog.trace("callID: " + callID + " OCID: " + ocid);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }

            temp.reset();
            if (data.getStrValueUptoSlashR("QCID=", temp, 1000)) {
                for (int i = 0; i < temp.length; i++) {
                    if (temp.getCharacterAt(i) == ' ' || temp.getCharacterAt(i) == ';' || temp.getCharacterAt(i) == '\r' || temp.getCharacterAt(i) == '\n') {
                        temp.length = i;
                        break;
                    }
                }
                try {
                    qcid = temp.toString().trim();
                    AppLog.trace("callID: " + callID + " QCID: " + qcid);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }

            temp.reset();
            if (data.getStrValueUptoSlashR("MIMEtype=", temp, 1000)) {
                for (int i = 0; i < temp.length; i++) {
                    if (temp.getCharacterAt(i) == ' ' || temp.getCharacterAt(i) == ';' || temp.getCharacterAt(i) == '\r' || temp.getCharacterAt(i) == '\n') {
                        temp.length = i;
                        break;
                    }
                }
                try {
                    mimeType = temp.toString().trim();
                    AppLog.trace("callID: " + callID + " MIMEtype: " + mimeType);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }

            temp.reset();
            if (data.getStrValueUptoSlashR("msgoriginator=", temp, 1000)) {
                for (int i = 0; i < temp.length; i++) {
                    if (temp.getCharacterAt(i) == ' ' || temp.getCharacterAt(i) == ';' || temp.getCharacterAt(i) == '\r' || temp.getCharacterAt(i) == '\n') {
                        temp.length = i;
                        break;
                    }
                }
                try {
                    msgOriginator = temp.toString().trim();
                    AppLog.trace("callID: " + callID + " msgoriginator: " + msgOriginator);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }

            //get message body length
            temp.reset();
            if (data.getStrValueUptoSlashR("msglen=", temp, 1000)) {
                for (int i = 0; i < temp.length; i++) {
                    if (temp.getCharacterAt(i) == ' ' || temp.getCharacterAt(i) == ';' || temp.getCharacterAt(i) == '\r' || temp.getCharacterAt(i) == '\n') {
                        temp.length = i;
                        break;
                    }
                }

                int msglen = 0;

                try {
                    msglen = Integer.parseInt(temp.toString().trim());
                    AppLog.trace("seenTime: " + seenTime + " callID: " + callID + " Type: " + messageType);
                } catch (Exception e) {
                    AppLog.logException(e);
                }

                // Copies exactly msglen raw bytes after "orgmessage=" (11 characters), so the
                // value may contain separators. For example, msglen=5 with "orgmessage=hello;"
                // copies "hello". The copy happens only when those bytes lie inside the packet,
                // and the buffer grows when msglen is larger than 1024.
                if (msglen > 0) {
                    int start = data.iTelStrstr("orgmessage=");

                    if (start >= 0 && msglen <= data.length - (start + 11)) {
                        int index = start + 11;

                        if (msglen > orgMessage.arr.length) {
                            orgMessage = new ByteArray(msglen);
                        }
                        System.arraycopy(data.arr, data.offset + index, orgMessage.arr, 0, msglen);
                        orgMessage.offset = 0;
                        orgMessage.length = msglen;
                    }
                }
            }
        }

        tempBA.reset();
        data.getStrValueUptoSlashR("X-GroupID: ", tempBA, 150);
        String groupID = tempBA.toString();
        tempBA.reset();
        data.getStrValueUptoSlashR("Content-Length: ", tempBA, 150);
        String sLength = tempBA.toString();

        AppLog.e("Content Length: " + sLength);

        redirectData.reset();
        redirectData.copy(data);
        try {
            int msgLength = Integer.parseInt(sLength.trim());
            msgContent.reset();
            if (msgLength > 0) {
                // Skips past the "Content-Length: " label (16 characters), the digits and the
                // blank line (4 characters). For example, "Content-Length: 12\r\n\r\n" moves
                // forward 16 + 2 + 4 bytes and then takes 12 bytes of body.
                redirectData.forward(redirectData.iTelStrstr("Content-Length: ") + 16 + sLength.length() + 4);
                tempBA.reset();
                msgContent.append(redirectData, msgLength);
                AppLog.e("Message Content: msgContent: " + msgContent);
            }
        } catch (Exception ex) {
            // When the length does not parse, the body is read after the first blank line, at most
            // 1000 bytes.
            redirectData.reset();
            data.getStrValueUptoSlashR("\r\n\r\n", redirectData, 1000);
            msgContent.append(redirectData);
            AppLog.trace("Message Content2: msgContent: " + msgContent);
        }

        tempBA.reset();
        data.getStrValueUptoSlashR("Subject: ", tempBA, 500);
        String subject = tempBA.toString();
        tempBA.reset();
        data.getStrValueUptoSlashR("X-Members: ", tempBA, 1000);
        String groupMembers = tempBA.toString();
        tempBA.reset();
        data.getStrValueUptoSlashR("X-iTelGroupType: ", tempBA, 1000);
        String groupType = tempBA.toString();
        tempBA.reset();
        data.getStrValueUptoSlashR("X-iTelEditCount: ", tempBA, 1000);

        // hasEditCount separates "no edit header" from "header present", so a known call ID with a
        // new edit count is treated as a new message below.
        boolean hasEditCount;
        int editCount;
        try {
            if (tempBA.getLength() > 0) {
                editCount = Integer.parseInt(tempBA.toString().trim());
                hasEditCount = true;
            } else {
                hasEditCount = false;
                editCount = 0;
            }
        } catch (Exception ex) {
            AppLog.logException(ex);
            editCount = 0;
            hasEditCount = false;
        }

        tempBA.reset();
        boolean hasBurnTimer = data.getStrValueUptoSlashR("X-iTelBurnAfter: ", tempBA, 150);
        // A missing or bad burn timer or broadcast ID becomes -1.
        long broadCastID = -1;
        long burnTimerDuration;
        if (hasBurnTimer) {
            try {
                burnTimerDuration = Long.parseLong(tempBA.toString().trim());
            } catch (Exception ex) {
                AppLog.logException(ex);
                burnTimerDuration = -1;
            }
        } else {
            burnTimerDuration = -1;
        }
        tempBA.reset();
        data.getStrValueUptoSlashR("X-iTelBroadCastID: ", tempBA, 1000);

        try {
            if (tempBA.getLength() > 0) {
                broadCastID = Long.parseLong(tempBA.toString().trim());
            }
        } catch (Exception ex) {
            AppLog.logException(ex);
        }

        if (e2eFlag == 1 && !msgContent.isEmpty()) {
            if (TextUtils.isEmpty(groupID)) {
                // Direct messages are decrypted with the last caller ID and session key from
                // ThreadRegistry. If either is empty, the content stays encrypted and is marked as
                // not decrypted. After decrypting a peer's message, the listeners are asked for
                // keys when that peer's own key pair is not stored.
                if (!TextUtils.isEmpty(ThreadRegistry.lastCallerId) && !TextUtils.isEmpty(ThreadRegistry.lastSessionKey)) {
                    byte[] encrypted = msgContent.getBytes();
                    msgContent.reset();
                    msgContent.append(End2EndEncryption.decrypt(encrypted, ThreadRegistry.lastCallerId, ThreadRegistry.lastSessionKey));

                    if (!sourceID.equals(sipProvider.getLocalUser())) {
                        StringTriple stringTriple = ((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook).getUserKeys(sourceID);
                        if (stringTriple.first == null || stringTriple.second == null) {
                            notifyCallStatus(sourceID, false);
                        }
                    }
                } else {
                    e2eSuccess.set(false);
                }
            } else {
                // Group messages need the group's third and second key values. Without them, the
                // group is created locally if unknown, keys are requested when end-to-end support
                // is enabled, and the method returns. The packet then gets no reply and no queue
                // entry, and wakeSender is not called.
                StringTriple stringTriple = ((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook).getGroupKeys(groupID);

                if (TextUtils.isEmpty(stringTriple.third) || TextUtils.isEmpty(stringTriple.second)) {
                    e2eSuccess.set(false);
                    if (!((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook).containsGroup(groupID)) {
                        ((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook).addGroup(callID, groupID, subject, groupMembers, "", 0, groupType, e2eFlag);
                        sipProvider.notifyGroupUpdate(groupID, e2eFlag);
                    }
                    if (SIPProvider.getSettings().e2eSupport == 1) {
                        AppUtils.fetchGroupE2eKeys(groupID);
                        notifyCallStatus(groupID, true);
                    }
                    return;
                }
                byte[] encrypted = msgContent.getBytes();
                msgContent.reset();
                msgContent.append(End2EndEncryption.decrypt(encrypted, stringTriple.third, stringTriple.second));
            }
        }

        Message existing = messageQueue.get(callID);
        boolean alreadyPresent;
        if (messageQueue.get(callID) != null) {
            AppLog.debug("Message Parsing time 3rd: " + (System.currentTimeMillis() - parsingStart) + " MESSAGE Type: " + messageType);
            // A packet counts as already present when its call ID is queued and it either has no
            // edit header or carries the same edit count as the queued copy.
            alreadyPresent = !hasEditCount || editCount == existing.editCount;
        } else {
            alreadyPresent = false;
        }

        boolean decrypted = e2eSuccess.get();
        Message m = updateOrCreateMessage(sourceID, destID, fromTag, toTag, branch, callID, msgContent,
                timestamp, seqno, messageType, messageStatus, groupID, subject, groupMembers, groupType, editCount, e2eFlag,
                decrypted, ocid, orgMessage, msgOriginator, qcid, mimeType, burnTimerDuration, sendOriginalTimestampFlag, multicast, broadCastID, oldTimestamp);

        AppLog.debug("Message Parsing time: " + (System.currentTimeMillis() - parsingStart) + " MESSAGE Type: " + messageType);

        // handling chosen by the MessageType ordinal
        switch (messageType.ordinal()) {
            // Ordinal 5: a received message. The parsing and listener work runs only the first
            // time. A repeat still gets a reply, so the remote side stops resending.
            case 5: {
                if (!alreadyPresent) {
                    try {
                        String tempMesgC = msgContent.toString();
                        if (tempMesgC.startsWith("p_file") && tempMesgC.length() > 6) {
                            String tempFile = tempMesgC.substring(6);
                            msgContent = new ByteArray(tempFile);
                        }
                        String[] tempCallIDS = new String[]{callID};
                        MessageDetails messageInfo = new MessageDetails();
                        messageInfo.setRemoteId(tempCallIDS[0]);
                        messageInfo.setTimestamp(timestamp);
                        messageInfo.setMimeType(msgContent.toString());
                        if (TextUtils.isEmpty(m.getGroupId()))
                            messageInfo.setPhoneNumber(m.getFromUser());
                        else
                            messageInfo.setFilePath(m.getGroupId());

                        // Multipart texts are joined in the multipart store, keyed by timestamp
                        // and edit count. The header "2/3" means part 2 of 3. fullMessageAvailable
                        // becomes 1 once checkCompletion reports all parts. The record's partCount
                        // takes the part number and partNumber takes the total.
                        if (data.iTelStrstr("X-iTelMultiPartIM: ") != -1 && editCount != -1) {
                            temp.reset();
                            new ByteArray(data).getStrValueUptoSlashR("X-iTelMultiPartIM: ", temp, 100);

                            String[] split = temp.toString().split("/");

                            int currentPartNo;
                            int totalPartNo;

                            if (split.length == 2) {
                                currentPartNo = Integer.parseInt(split[0]);
                                totalPartNo = Integer.parseInt(split[1]);
                                messageInfo.setPartCount(currentPartNo);

                                if (currentPartNo == 1) {
                                    m.setMultiPartNumber("" + currentPartNo);
                                }

                                messageInfo.setPartNumber(totalPartNo);
                            } else {
                                totalPartNo = 0;
                                currentPartNo = 0;
                            }

                            // The multipart store may map this part's call ID to another one, and
                            // that ID is used for the stored record and the listener callback.
                            tempCallIDS[0] = this.multiPartMessages.getCallId(tempCallIDS[0], timestamp);

                            AppUtils.executeBackground(new StoreTimestampTask(this, timestamp, tempCallIDS, currentPartNo, msgContent, editCount, messageInfo, e2eSuccess));

                            m.msgContent = this.multiPartMessages.getMessage(timestamp, editCount);
                            if (this.multiPartMessages.checkCompletion(timestamp, totalPartNo)) {
                                m.fullMessageAvailable = 1;
                            } else {
                                m.fullMessageAvailable = 0;
                            }

                            m.setMultiPart(true);
                        } else if (editCount != -1) {
                            messageInfo.setPartCount(1);
                            messageInfo.setPartNumber(1);
                            messageInfo.setLocalCallId(tempCallIDS[0]);
                            messageInfo.setDirection(0);
                            messageInfo.setStatus(e2eSuccess.get() ? 1 : 0);
                        } else {
                            AppUtils.executeBackground(new DeleteMultiPartTask(callID));
                        }

                        MessageDetails finalMessageInfo = messageInfo;
                        AppUtils.executeBackground(() -> CallerIdWriter.save(finalMessageInfo));
                        notifyMessageSent(tempCallIDS[0], m);
                        m.setMsgType(messageType);
                    } catch (Exception ex) {
                        AppLog.logException(ex);
                    }
                }

                // The reply is sent once right away and the message is stored as not successful
                // without waking the sender. The wakeSender call at the end of this method then
                // makes the sender retransmit it until the sender's own switch marks it
                // successful.
                m.isSuccessful = false;
                m.setMsgType(messageType);
                m.setMsgStatus(messageStatus);
                sendAsync(m);
                updateQueue(m, false);
                if (editCount == -1) {
                    AppLog.e("Got message deleted " + m.msgContent + " caller id " + m.callID);
                    ((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook).deleteGroupMessage(sourceID, groupID, callID);
                }
                AppLog.e("devon noob got message" + m.msgContent + " caller id " + m.callID);
                break;
            }

            // Ordinal 6: the remote side is trying. Only a queued outgoing send or edit is
            // affected. It becomes IM_100_TRYING and is marked successful, which stops
            // retransmission, and the listeners see Pending.
            case 6: {
                if (!alreadyPresent) {
                    return;
                }
                MessageType msgType = m.msgType;
                if (msgType != MessageType.IM_SEND && msgType != MessageType.IM_EDIT
                        && msgType != MessageType.IM_SEND_IN_FUTURE && msgType != MessageType.IM_FUTURE_EDIT) {
                    AppLog.i("messageType: " + m.msgType + " ignoring message");
                    return;
                }
                if (msgType != MessageType.IM_100_TRYING) {
                    AppLog.i("IM_100_TRYING");
                    sipProvider.notifyDeliveryStatus(m.callID, MessageDeliveryStatus.Pending, !TextUtils.isEmpty(m.getGroupId()));
                }
                m.msgType = MessageType.IM_100_TRYING;
                m.isSuccessful = true;
                storeMessage(m);
                AppLog.e("devon noob got " + messageType + " for " + m.msgContent + " caller id " + m.callID);
                break;
            }

            // Ordinal 8: the remote side acknowledged a request. Delivery times are reported once
            // per call ID, user and time, and the rest depends on the status of the queued
            // message.
            case 8: {
                if (deliveryTime > 0) {
                    AppLog.debug("deliveryTime: " + deliveryTime + " callID: " + callID + " from: " + (TextUtils.isEmpty(userRead) ? destID : userRead));
                    String key = callID + (TextUtils.isEmpty(userRead) ? destID : userRead) + deliveryTime;
                    if (!deliveredKeys.contains(key)) {
                        for (MessageListener messageListener : sipProvider.getMessageListeners()) {
                            messageListener.onMessageDelivered(callID, TextUtils.isEmpty(userRead) ? destID : userRead, deliveryTime);
                        }
                        deliveredKeys.add(callID + (TextUtils.isEmpty(userRead) ? destID : userRead) + deliveryTime);
                    }
                }

                // Group create, subject, add and remove results are passed to listeners only while
                // isSuccessful is still false. Setting it to true afterwards keeps a repeated
                // acknowledgement silent.
                if (m.getMsgStatus() == MessageStatus.IM_GROUP_CREATE) {
                    if (!m.isSuccessful) {
                        ChatMessage.ChatMessageBuilder builder = ChatMessage.newBuilder();
                        builder.setCreator(m.getFromUser());
                        builder.setCallId(m.getCallID());
                        builder.setGroupId(m.getGroupId());
                        builder.setGroupName(m.getGroupName());
                        builder.setMembers(m.getGroupMembers());
                        builder.setIsMember(true);
                        builder.setGroupType(m.getGroupType());
                        builder.setE2e(m.getE2E() == 1);
                        builder.setTimestamp(m.getTimeStamp());
                        ChatMessage msg = builder.build();

                        for (MessageListener listener : sipProvider.getMessageListeners()) {
                            listener.onGroupJoined(msg);
                        }
                        m.isSuccessful = true;
                    }
                } else if (m.getMsgStatus() == MessageStatus.IM_GROUP_UPDATE_SUBJECT_CHANGE) {
                    if (!m.isSuccessful) {
                        notifyGroupSubjectChanged(m);
                        m.isSuccessful = true;
                    }
                } else if (m.getMsgStatus() == MessageStatus.IM_GROUP_UPDATE_ADD) {
                    if (!m.isSuccessful) {
                        notifyGroupMemberAdded(m);
                        m.isSuccessful = true;
                    }
                } else if (m.getMsgStatus() == MessageStatus.IM_GROUP_UPDATE_REMOVE) {
                    if (!m.isSuccessful) {
                        notifyGroupMemberRemoved(m);
                        m.isSuccessful = true;
                    }
                } else if (m.getMsgStatus() == MessageStatus.IM_GROUP_QUERY) {
                    tempBA.reset();
                    String groupCreator;
                    boolean isGroupCreatedByMe;
                    if (data.getStrValueUptoSlashR("X-GroupCreator: ", tempBA, 150)) {
                        groupCreator = tempBA.toString();
                        isGroupCreatedByMe = groupCreator.equals(sipProvider.getLocalUser());
                    } else {
                        groupCreator = "";
                        isGroupCreatedByMe = false;
                    }
                    // The member list sent to listeners leaves out the local username. Whether
                    // that name was present decides the isMember flag.
                    String[] members = groupMembers.split(";");
                    ArrayList<String> memberList = new ArrayList<>();
                    boolean containsMyNumber = false;
                    for (String member : members) {
                        if (!member.equals(((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).getServiceInfo().username)) {
                            memberList.add(member);
                        } else {
                            containsMyNumber = true;
                        }
                    }
                    ChatMessage.ChatMessageBuilder builder = ChatMessage.newBuilder();
                    builder.setCallId(m.getCallID());
                    builder.setGroupId(m.getGroupId());
                    builder.setGroupName(subject);
                    builder.setMembers(NetUtils.joinNonEmpty(";", memberList.toArray(new String[memberList.size()])));
                    builder.setCreator(groupCreator);
                    builder.setCreatedByMe(isGroupCreatedByMe);
                    builder.setIsMember(containsMyNumber);
                    builder.setGroupType(groupType);
                    builder.setE2e(m.getE2E() == 1);
                    ChatMessage msg = builder.build();

                    for (MessageListener listener : sipProvider.getMessageListeners()) {
                        listener.onGroupInfoReceived(msg);
                    }
                    m.isSuccessful = true;
                } else if (m.getMsgStatus() == MessageStatus.IM_SEND_SEEN) {
                    tempBA.reset();
                    String groupId = data.getStrValueUptoSlashR("X-GroupID: ", tempBA, 150) ? tempBA.toString() : "";
                    AppLog.i("Call ID: " + m.getCallID());
                    String seenCallId = m.getCallID().trim();
                    if (!readReceiptKeys.contains(seenCallId + m.getEditCount() + destID)) {
                        for (MessageListener listener : sipProvider.getMessageListeners()) {
                            listener.onChatSeenRecv(groupId, seenCallId);
                        }
                        readReceiptKeys.add(m.getCallID().trim() + m.getEditCount() + destID);
                    }
                    // A seen acknowledgement only needs storing. The message becomes an ACK type
                    // and is marked successful, so nothing is resent.
                    m.msgType = MessageType.IM_ACK_SEND;
                    m.isSuccessful = true;
                    storeMessage(m);
                } else {
                    // Any other acknowledged request reports Successful delivery once per call ID
                    // and group flag. It then answers with an ACK, which is sent at once and
                    // stored without a wake.
                    MessageType msgType = m.msgType;
                    if (msgType != MessageType.IM_ACK_SEND) {
                        AppLog.i("IM_ACK_SEND");
                        String key = m.callID + (m.getGroupId().length() != 0) + MessageDeliveryStatus.Successful;
                        if (!ackKeys.contains(key)) {
                            sipProvider.notifyDeliveryStatus(m.callID, MessageDeliveryStatus.Successful, m.getGroupId().length() != 0);
                            ackKeys.add(m.callID + (m.getGroupId().length() != 0) + MessageDeliveryStatus.Successful);
                        }
                    }
                    m.msgType = MessageType.IM_ACK_SEND;
                    sendAsync(m);
                    m.isSuccessful = true;
                    updateQueue(m, false);
                    AppLog.e("devon noob got " + messageType + " for " + m.msgContent + " caller id " + m.callID);
                }
                break;
            }

            // Ordinal 13: an ACK for this client's reply. It marks the entry successful. An
            // unknown call ID returns before the final wakeSender call.
            case 13: {
                m.isSuccessful = true;
                AppLog.trace("devon noob Got ACK for alreadyPresent : " + (alreadyPresent ? 1 : 0));
                storeMessage(m);
                if (!alreadyPresent) {
                    return;
                }
                AppLog.e("devon noob got ack for caller id " + m.callID);
                break;
            }

            // Ordinal 15: a group subscribe from the remote side. The 200 OK reply is sent and
            // queued for retransmission. A leave status tells the listeners the group was left.
            // Any other status announces a group this user was invited to, named "Group" when no
            // subject came with the packet.
            case 15: {
                m.isSuccessful = false;
                sendAsync(m);
                storeMessage(m);
                if (m.getMsgStatus() == MessageStatus.IM_GROUP_LEAVE) {
                    notifyGroupLeft(m);
                } else {
                    String name;
                    if (m.getGroupName().length() == 0) {
                        name = "Group";
                    } else {
                        name = m.getGroupName();
                    }
                    ChatMessage.ChatMessageBuilder builder = ChatMessage.newBuilder();
                    builder.setCreator(m.getFromUser());
                    builder.setCallId(m.getCallID());
                    builder.setGroupId(m.getGroupId());
                    builder.setGroupName(name);
                    builder.setMembers(m.getGroupMembers());
                    builder.setIsMember(false);
                    builder.setGroupType(m.getGroupType());
                    builder.setE2e(m.getE2E() == 1);
                    builder.setTimestamp(m.getTimeStamp());
                    ChatMessage msg = builder.build();

                    for (MessageListener listener : sipProvider.getMessageListeners()) {
                        listener.onGroupJoined(msg);
                    }
                }
                break;
            }

            // Ordinal 17: a group update. Listeners are notified only while isSuccessful is false.
            // The entry is then stored as unsuccessful so the sender sends the reply.
            case 17: {
                AppLog.e("IM_GROUP_UPDATE_RECV " + m.getMsgStatus());
                if (!m.isSuccessful && m.getMsgStatus() == MessageStatus.IM_GROUP_UPDATE_SUBJECT_CHANGE)
                    notifyGroupSubjectChanged(m);
                else if (!m.isSuccessful && m.getMsgStatus() == MessageStatus.IM_GROUP_UPDATE_ADD)
                    notifyGroupMemberAdded(m);
                else if (!m.isSuccessful && m.getMsgStatus() == MessageStatus.IM_GROUP_UPDATE_REMOVE) {
                    notifyGroupMemberRemoved(m);
                    AppLog.e("devon noob was here " + m.callID);
                }
                m.isSuccessful = false;
                storeMessage(m);
                break;
            }

            // Ordinal 10: a seen notice. It reports seen and delivery times once each through
            // seenKeys and deliveredKeys. It also replies, tells the listeners the chat was seen,
            // and records the read-receipt key.
            case 10: {
                m.isSuccessful = true;
                m.setMsgType(MessageType.IM_SEEN_RECV);
                m.setMsgStatus(MessageStatus.IM_SEND_SEEN);

                if (seenTime > 0) {
                    AppLog.debug("seenTime: " + seenTime + " callID: " + callID + " from: " + (TextUtils.isEmpty(userRead) ? sourceID : userRead));
                    String key = callID + (TextUtils.isEmpty(userRead) ? destID : userRead) + deliveryTime;
                    if (!seenKeys.contains(key)) {
                        for (MessageListener messageListener : sipProvider.getMessageListeners()) {
                            messageListener.onMessageSeen(callID, TextUtils.isEmpty(userRead) ? sourceID : userRead, seenTime);
                        }
                        seenKeys.add(callID + (TextUtils.isEmpty(userRead) ? destID : userRead) + deliveryTime);
                    }
                }

                if (deliveryTime > 0) {
                    AppLog.debug("deliveryTime: " + deliveryTime + " callID: " + callID + " from: " + (TextUtils.isEmpty(userRead) ? sourceID : userRead));
                    String key = callID + (TextUtils.isEmpty(userRead) ? destID : userRead) + deliveryTime;
                    if (!deliveredKeys.contains(key)) {
                        for (MessageListener messageListener : sipProvider.getMessageListeners()) {
                            messageListener.onMessageDelivered(callID, TextUtils.isEmpty(userRead) ? sourceID : userRead, deliveryTime);
                        }
                        deliveredKeys.add(callID + (TextUtils.isEmpty(userRead) ? destID : userRead) + deliveryTime);
                    }
                }

                sendAsync(m);
                updateQueue(m, false);

                tempBA.reset();
                String groupId2 = data.getStrValueUptoSlashR("X-GroupID: ", tempBA, 150) ? tempBA.toString() : "";
                String seenCallId = m.getCallID().trim();
                for (MessageListener listener : sipProvider.getMessageListeners()) {
                    listener.onChatSeenRecv(groupId2, seenCallId);
                }
                readReceiptKeys.add(m.getCallID().trim() + m.getEditCount() + sourceID);
                break;
            }

            // Ordinal 11: a final answer to a request. Group requests are only marked successful.
            // Other requests report Successful when the packet type is IM_200_OK_RECV and Failed
            // otherwise, once per message, and are then acknowledged.
            case 11: {
                if (m.getMsgStatus() == MessageStatus.IM_GROUP_CREATE
                        || m.getMsgStatus() == MessageStatus.IM_GROUP_UPDATE_SUBJECT_CHANGE
                        || m.getMsgStatus() == MessageStatus.IM_GROUP_UPDATE_ADD
                        || m.getMsgStatus() == MessageStatus.IM_GROUP_UPDATE_REMOVE
                        || m.getMsgStatus() == MessageStatus.IM_GROUP_QUERY) {
                    if (!m.isSuccessful) {
                        m.isSuccessful = true;
                    }
                } else {
                    MessageType msgType = m.msgType;
                    if (msgType != MessageType.IM_ACK_SEND) {
                        AppLog.i("IM_ACK_SEND 2");
                        sipProvider.notifyDeliveryStatus(m.callID,
                                messageType == MessageType.IM_200_OK_RECV
                                        ? MessageDeliveryStatus.Successful
                                        : MessageDeliveryStatus.Failed,
                                m.getGroupId().length() != 0);
                    }
                    m.msgType = MessageType.IM_ACK_SEND;
                    m.isSuccessful = true;
                    sendAsync(m);
                    updateQueue(m, false);
                    AppLog.e("devon noob got " + messageType + " for " + m.msgContent + " caller id " + m.callID);
                }
                break;
            }

            default:
                break;
        }

        // Reached after every branch except the early returns. It lets the sender pick up the
        // replies queued above.
        wakeSender();
    }

    /**
     * Sends or edits a text under an existing call ID. Long texts leave the SIP path and are
     * zipped and uploaded as a file. Shorter ones are split into parts, and any stored parts
     * beyond the new part count are sent as deletions. Listeners finally get one combined copy
     * through notifyMessageStatus.
     */
    public void sendChatMessage(final String user, String msg, String id, long time, int mEditCount, final boolean isGroup, int e2eEnabled, int mconfidential, ByteArray orginalMessage, String messgaeId, String ocid, String msgaMIMEType, String filePath, String confidentialFileName, long burnTimerMillis, short multicast) {

        Objects.requireNonNull((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook);

        // Because && binds tighter than ||, the upload is chosen when the ID is a known long
        // message without a file, or when the text exceeds 200 bytes. In both cases the edit count
        // must not be -1, so deletions always go over SIP.
        if ((MessageRepo.get().isLongMessage(id) && TextUtils.isEmpty(filePath) || msg.getBytes().length > 200) && mEditCount != -1) {

            // PacketInfo carries the upload's metadata. The recipient goes in callId, the zip file
            // name in destinationAddress, the message ID in codec, the ocid in sourceAddress, the
            // call ID in sessionId and the edit count in length.
            PacketInfo packetInfo = new PacketInfo();
            String fileName = AppUtils.zipTextFile(this.context, String.valueOf(System.currentTimeMillis()), msg);
            packetInfo.callId = user;
            packetInfo.timestamp = time;
            packetInfo.encrypted = isGroup;
            packetInfo.destinationAddress = fileName;
            packetInfo.payload = orginalMessage;
            packetInfo.codec = messgaeId;
            packetInfo.sourceAddress = ocid;
            packetInfo.sessionId = id;
            packetInfo.length = mEditCount;

            FileTransfer.upload(isGroup ? "" : user, isGroup ? user : "", fileName, "", id, e2eEnabled, packetInfo,
                    ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).service,
                    ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).service);

            String from = isGroup ? "" : user;
            String to = isGroup ? user : "";
            sipProvider.getLocalUser();
            MessageLogUtil.saveMessageLog(id, filePath, from, to, e2eEnabled, msg, time, 0L, orginalMessage, messgaeId, ocid, null, mconfidential == 1);

            return;
        }
        ByteArray mMsgContent = new ByteArray(msg);
        AppLog.tree.w(mMsgContent.toString(), new Object[0]);
        // Parts are split at 200 bytes when end-to-end is on and at 500 bytes otherwise. The
        // stored parts are then read so that a shorter edit can remove the surplus.
        List<ByteArray> parts = splitIntoParts(mMsgContent, e2eEnabled);
        List<Message> messages = new ArrayList<>();

        Cursor cursor = SDKDatabase.getInstance().messageHistoryDao().getMultiPartMessagesByCallerIDLocal(id);

        if (cursor.moveToFirst()) {
            // When the edited text has fewer parts than are stored, the surplus stored parts are
            // queued as edits with count -1 under the call IDs that follow the new parts. Their
            // database rows beyond the new count are then deleted, and the new parts are built as
            // normal edits.
            if (cursor.getCount() > parts.size()) {

                ArrayList<ByteArray> multiPartList = new ArrayList<>();

                do {
                    String str = cursor.getString(cursor.getColumnIndex("messagecontent"));
                    multiPartList.add(new ByteArray(str.getBytes()));
                } while (cursor.moveToNext());

                int i = parts.size();
                String caller_id = TextHelper.substringOffset(id, -2, 0);
                // re-send the stored parts beyond the new part count as deleted edits
                for (int c = i - 1; c < multiPartList.size() - 1; c++) {

                    ByteArray msgContent = multiPartList.get(c);
                    Message message = new Message();
                    if (i <= 9) {
                        message.setCallID(caller_id + "0" + i);
                    } else {
                        message.setCallID(caller_id + i);
                    }

                    message.setFromUser(sipProvider.getLocalUser());
                    String callerId = message.getCallID();

                    String fromTag = SDKDatabase.getInstance().messageHistoryDao().getFromTag(callerId);
                    if (TextUtils.isEmpty(fromTag)) {
                        TextHelper.setFromTagFromCallId(message, new StringBuilder(), "", 1);
                    } else {
                        message.setFromTag(fromTag);
                    }

                    message.setMsgContent(msgContent);
                    message.setMsgStatus(MessageStatus.IM_SEND_TRYING);
                    message.setMsgType(MessageType.IM_EDIT);

                    message.setSequenceNumber(++sequenceNumber);
                    message.setTimeStamp(time);
                    message.setEditCount(-1);
                    message.setE2E(e2eEnabled);

                    message.setIsConfideChat(mconfidential);

                    message.setToTag(sipProvider.getLocalTag());
                    message.setUser(user);

                    message.setFilePath(filePath);

                    message.setBurnTimerMillis(burnTimerMillis);

                    if (msgContent.toString().contains("{{text/plain}},zipped{{true}}")) {
                        message.setMultipartLong(true);
                    }
                    message.setOcid(message.getCallID());

                    if (isGroup) {
                        message.setGroupId(user);
                    }

                    if (!TextUtils.isEmpty(messgaeId)) {
                        message.setMsgOriginator(messgaeId);
                    } else {
                        message.setMsgOriginator(message.getFromUser());
                    }

                    if ((orginalMessage != null) && (orginalMessage.length > 0)) {
                        message.setOrgmessage(orginalMessage);
                    }

                    if (!TextUtils.isEmpty(ocid)) {
                        message.setQcid(ocid);
                    }
                    if (!TextUtils.isEmpty(msgaMIMEType)) {
                        message.setqMIMEType(msgaMIMEType);
                    }
                    message.setMulticast(multicast);

                    ByteArray branch = new ByteArray();
                    branch.append("z-andrd-21584");
                    sipProvider.appendRandomSuffix(branch);
                    message.setBranch(branch.toString());
                    if (multiPartList.size() > 1) {
                        message.multiPart = true;
                        message.multiPartNumber = "" + (++i) + "/" + multiPartList.size();
                    }
                    messages.add(message);
                }

                for (Message m : messages) {
                    storeMessage(m);
                }

                wakeSender();

                SDKDatabase.getInstance().messageHistoryDao().deleteMultiPartMessage(id, parts.size() + 1);

                messages = buildEditMessages(parts, messages, user, id, time, mEditCount, isGroup, e2eEnabled, mconfidential, orginalMessage, messgaeId, ocid, msgaMIMEType, filePath, burnTimerMillis, multicast);

            } else {
                // A deletion with no surplus parts removes every stored part of the ID before the
                // deletion edits are built.
                if (mEditCount == -1)
                    SDKDatabase.getInstance().messageHistoryDao().deleteMultiPartMessage(id);
                messages = buildEditMessages(parts, messages, user, id, time, mEditCount, isGroup, e2eEnabled, mconfidential, orginalMessage, messgaeId, ocid, msgaMIMEType, filePath, burnTimerMillis, multicast);
            }
        } else {
            messages = buildEditMessages(parts, messages, user, id, time, mEditCount, isGroup, e2eEnabled, mconfidential, orginalMessage, messgaeId, ocid, msgaMIMEType, filePath, burnTimerMillis, multicast);
        }
        // The cursor is closed only here, so an exception above leaves it open.
        cursor.close();

        StringBuilder msgConcat = new StringBuilder();
        for (Message m : messages) {
            storeMessage(m);
            msgConcat.append(m.msgContent.toString());

            // The forward task runs for each part of an edit but not for a deletion.
            if (mEditCount != -1) {
                AppUtils.executeBackground(new ForwardMessageTask(this, m, messages));
            }
        }

        wakeSender();
        // Listeners get a clone of the first part carrying the concatenated text, so the queued
        // part itself keeps only its own chunk.
        Message o = (Message) messages.get(0).clone();
        o.msgContent = new ByteArray(msgConcat.toString());
        o.callID = messages.get(0).getCallID();

        notifyMessageStatus(o, msg);
    }

    /**
     * Sends a new text or file notice under a freshly generated call ID. It uploads long plain
     * text as a zip file, strips line breaks from the quoted original, reads an embedded send
     * time, rewrites file notices into a fixed form, and queues one IM_SEND per part.
     */
    public void sendMessageWithFile(final String user, String msg, long time, final boolean isGroup, String filePath, int e2eEnabled, int mconfidential, ByteArray orginalMessage, String messgaeId, String ocid, String msgaMIMEType, String confidentialFileName, long burnTimerMillis, short multicast) {

        // A time of 0 or less becomes the local clock plus the server offset from UserSession.
        if (time <= 0) {
            long currentTimeMillis = System.currentTimeMillis();
            Objects.requireNonNull((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback);
            time = currentTimeMillis + UserSession.getServerTimeOffset();
        }

        // Texts over 200 bytes with no file and no confidential file name go through the zipped
        // upload path with a new call ID instead of SIP parts.
        if (msg.getBytes().length > 200 && TextUtils.isEmpty(filePath) && TextUtils.isEmpty(confidentialFileName)) {

            PacketInfo packetInfo = new PacketInfo();
            String callerId = generateCallId(sipProvider.getLocalUser());
            String fileName = AppUtils.zipTextFile(context, String.valueOf(System.currentTimeMillis()), msg);
            packetInfo.callId = user;
            packetInfo.timestamp = time;
            packetInfo.encrypted = isGroup;
            packetInfo.destinationAddress = fileName;
            packetInfo.payload = orginalMessage;
            packetInfo.codec = messgaeId;
            packetInfo.sourceAddress = ocid;

            packetInfo.sessionId = callerId;

            String from = isGroup ? "" : user;
            String to = isGroup ? user : "";

            FileTransfer.upload(from, to, fileName, "", callerId, e2eEnabled, packetInfo,
                    ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).service,
                    ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).service);

            from = isGroup ? "" : user;
            to = isGroup ? user : "";
            sipProvider.getLocalUser();
            MessageLogUtil.saveMessageLog(callerId, filePath, from, to, e2eEnabled, msg, time, 0L, orginalMessage, messgaeId, ocid, null, mconfidential == 1);

            return;
        }

        // The original message is written inside the info header line. A CR or LF would end that
        // header early, so line breaks become spaces.
        if ((orginalMessage != null) && (orginalMessage.length != 0)) {

            String replace = orginalMessage.toString().replace("\r\n", " ");

            replace = replace.replace("\n", " ");

            orginalMessage = new ByteArray(replace);

        }

        ByteArray mMsgContent = new ByteArray(msg);
        boolean timed = false;
        if (mMsgContent.toString().contains("MTSIMI")) {
            // text carries its own send time after the marker; when no number follows it, the
            // text is sent as it stands
            String[] split = mMsgContent.toString().split("MTSIMI");

            // For example, "hi MTSIMI1700" sends "hi " with time 1700. A non-numeric tail is
            // logged and the text is sent unchanged. The earlier default means time is no longer 0
            // when the check below runs.
            if (split.length > 1) {
                try {
                    time = Long.valueOf(split[1]);
                    mMsgContent = new ByteArray(split[0]);
                    timed = true;
                } catch (NumberFormatException e) {
                    AppLog.tree.e(e);
                }
            }
        }
        if (!timed && time == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            Objects.requireNonNull((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback);
            time = currentTimeMillis + UserSession.getServerTimeOffset();
        }

        String message = mMsgContent.toString();

        // File notices become "sendFILE:{{{path:::::caption{{text}},remoteCallID{{}}}}}". For
        // example, "sendFILE:{{{a.jpg:::::hi}}}" becomes
        // "sendFILE:{{{a.jpg:::::caption{{hi}},remoteCallID{{}}}}}". Zipped text notices and
        // confidential files are left as they are.
        if ((!TextUtils.isEmpty(filePath)) && (TextUtils.isEmpty(confidentialFileName)) && (!message.contains("{{text/plain}},zipped{{true}}"))) {
            String stripped = message.replace("sendFILE:{{{", "").replace("}}}", "");

            if (stripped.contains(":::::")) {

                String[] split = stripped.split(":::::");
                if (split.length > 1) {
                    message = "sendFILE:{{{" + split[0] + ":::::" + "caption{{" + split[1] + "}},remoteCallID{{}}" + "}}}";
                } else {
                    message = "sendFILE:{{{" + stripped + ":::::" + "caption{{}},remoteCallID{{}}" + "}}}";
                }
            } else {
                message = "sendFILE:{{{" + stripped + ":::::" + "caption{{}},remoteCallID{{}}" + "}}}";
            }
        }

        List<ByteArray> parts = splitIntoParts(new ByteArray(message), e2eEnabled);
        List<Message> messages = new ArrayList<>();
        String callerId = generateCallId(sipProvider.getLocalUser());
        int count = 0;
        for (ByteArray msgContent : parts) {
            Message m = new Message();

            // The suffix is the value of count before it is incremented, padded to two digits:
            // "00", "01", and so on. A single part keeps "00".
            m.setCallID(callerId + (count < 10 ? "0" : "") + count);
            String s = msgContent.toString();
            if (s.contains("{{text/plain}},zipped{{true}}")) {
                m.setMultipartLong(true);
            }

            m.setFromUser(sipProvider.getLocalUser());
            String callerId2 = m.getCallID();

            String fromTag = SDKDatabase.getInstance().messageHistoryDao().getFromTag(callerId2);
            if (TextUtils.isEmpty(fromTag)) {
                TextHelper.setFromTagFromCallId(m, new StringBuilder(), "", 1);
            } else {
                m.setFromTag(fromTag);
            }

            m.setMsgContent(new ByteArray(s));
            m.setMsgStatus(MessageStatus.IM_SEND_TRYING);

            m.setMsgType(MessageType.IM_SEND);

            m.setSequenceNumber(++sequenceNumber);
            m.setTimeStamp(time);
            if (!TextUtils.isEmpty(filePath)) {
                m.setFilePath(filePath);
            }

            if (!TextUtils.isEmpty(confidentialFileName)) {
                m.setConfideFileName(confidentialFileName);
            }

            m.setToTag(sipProvider.getLocalTag());
            m.setUser(user);
            m.setE2E(e2eEnabled);

            m.setBurnTimerMillis(burnTimerMillis);

            if (isGroup) {
                m.setGroupId(user);
            }

            m.setIsConfideChat(mconfidential);

            m.setOcid(m.getCallID());

            if (!TextUtils.isEmpty(messgaeId)) {
                m.setMsgOriginator(messgaeId);
            } else {
                m.setMsgOriginator(m.getFromUser());
            }

            if ((orginalMessage != null) && (orginalMessage.length > 0)) {
                m.setOrgmessage(orginalMessage);
            }

            if (!TextUtils.isEmpty(ocid)) {
                m.setQcid(ocid);
            }
            if (!TextUtils.isEmpty(msgaMIMEType)) {
                m.setqMIMEType(msgaMIMEType);
            }
            m.setMulticast(multicast);

            ByteArray branch = new ByteArray();
            branch.append("z-andrd-21584");
            sipProvider.appendRandomSuffix(branch);
            m.setBranch(branch.toString());
            if (parts.size() > 1) {
                m.multiPart = true;
                m.multiPartNumber = "" + ++count + "/" + parts.size();
            }
            messages.add(m);
        }

        StringBuilder msgConcat = new StringBuilder();
        for (Message m : messages) {
            storeMessage(m);
            msgConcat.append(m.msgContent);

            // The report task gets every part, so each task can see the whole set.
            AppUtils.executeBackground(new ReportMessageTask(this, m, messages));
        }

        wakeSender();
        Message o = (Message) messages.get(0).clone();
        o.msgContent = new ByteArray(msgConcat.toString());
        notifyMessageStatus(o, msg);
    }

    /**
     * Replaces any entry with the same call ID and then wakes the sender. At 500 entries,
     * successful messages among the first 50 in the map's iteration order are removed first.
     * Unsuccessful ones are never trimmed, so the map can keep growing past 500.
     */
    public final void storeMessage(Message m) {
        if (messageQueue.get(m.callID) != null) {
            messageQueue.remove(m.callID);
        }

        // when the queue is full, drop delivered messages among the first 50
        if (messageQueue.size() >= 500) {
            ArrayList<Message> sortedList = new ArrayList<Message>(messageQueue.values());
            for (int i = 0; i < sortedList.size() && i < 50; i++) {
                if (sortedList.get(i).isSuccessful) {
                    messageQueue.remove(sortedList.get(i).callID);
                }
            }
        }
        messageQueue.put(m.callID, m);

        wakeSender();

        AppLog.tree.i(" queue size " + messageQueue.size(), new Object[0]);
    }

    /**
     * Same as storeMessage, but wakes the sender only when reInitiate is true. parseIncoming
     * passes false and relies on its own wakeSender call at the end.
     */
    public final void updateQueue(Message m, boolean reInitiate) {
        if (messageQueue.get(m.callID) != null) {
            messageQueue.remove(m.callID);
        }

        if (messageQueue.size() >= 500) {
            ArrayList<Message> sortedList = new ArrayList<Message>(messageQueue.values());
            for (int i = 0; i < sortedList.size() && i < 50; i++) {
                if (sortedList.get(i).isSuccessful) {
                    messageQueue.remove(sortedList.get(i).callID);
                }
            }
        }

        messageQueue.put(m.callID, m);

        if (reInitiate)
            wakeSender();

        AppLog.tree.i("n queue size " + messageQueue.size(), new Object[0]);
    }

    /**
     * Gives every message that reached 15 or more attempts a fresh budget of 0 and stores it,
     * which wakes the sender. A message still below 15 keeps its count.
     */
    public void retryStaleMessages() {
        // Retry the stale messages
        if (messageQueue != null) {
            for (Message message : messageQueue.values()) {
                if (message.retransmissionCount >= 15) {
                    message.retransmissionCount = 0;
                    storeMessage(message);
                }
            }
        }
    }

    /**
     * Saves both containers with Java serialization to app-private files, each in its own try. A
     * failure in the first still lets the second be written. The sender calls this each time the
     * queue goes idle.
     */
    public void persistQueues() {
        try (ObjectOutputStream output = new ObjectOutputStream(context.openFileOutput("MSG_QUEUE.txt", Context.MODE_PRIVATE))) {
            output.writeObject(messageQueue);
        } catch (Exception ex) {
            AppLog.tree.e(ex);
        }
        try (ObjectOutputStream output = new ObjectOutputStream(context.openFileOutput("MULTIPART_MESSAGE_MAP.txt", Context.MODE_PRIVATE))) {
            output.writeObject(multiPartMessages);
            AppLog.tree.i("Write Size:" + multiPartMessages.map.size(), new Object[0]);
        } catch (Exception ex) {
            AppLog.tree.e(ex);
        }
    }

    /**
     * Marks the loop as running and then wakes the live sender under its monitor, setting
     * wakeRequested first. The flag is what makes a wake that comes during a pass force another
     * pass. If the sender is dead or never started, a new one is created and started.
     */
    public void wakeSender() {
        running = true;
        Thread thread = senderThread;
        if (thread != null && thread.isAlive()) {
            SenderThread sender = senderThread;
            synchronized (sender) {
                wakeRequested = true;
                sender.notify();
            }
        } else {
            senderThread = new SenderThread();
            senderThread.start();
        }
    }

    public class SenderThread extends Thread {
        @Override
        public void run() {
            // Each pass snapshots and sorts the map, sends every unsuccessful entry, then either
            // waits 50 ms or, when nothing was pending, saves the queues and waits until woken.
            running = true;
            while (running) {
                try {
                    // The flag is cleared before the snapshot. A wake from another thread after
                    // this point leaves it true and prevents the idle wait below.
                    wakeRequested = false;
                    ArrayList<Message> tempList = new ArrayList<Message>(messageQueue.values());
                    Collections.sort(tempList, new MultiPartMessageComparator());
                    AppLog.Tree tree = AppLog.tree;
                    tree.i("Sending message", new Object[0]);

                    // While the app is unpublished, the thread polls once a second without
                    // touching the queue.
                    if (!SIPProvider.appPublished) {
                        try {
                            tree.i("App not published :(");
                            Thread.sleep(1000);
                            continue;
                        } catch (Exception ex) {
                            AppLog.tree.e(ex);
                        }
                    }

                    boolean shouldSleep = true;
                    for (int j = 0; j < tempList.size(); j++) {
                        Message m = tempList.get(j);

                        if (!m.isSuccessful) {
                            AppLog.Tree log = AppLog.tree;
                            log.i("devon pro processesing " + m.msgType + " for " + m.msgContent + " caller id " + m.callID, new Object[0]);
                            if (m.msgType == null) {
                                // Remove this from list
                                messageQueue.remove(m.callID);
                            } else if (m.msgType == MessageType.IM_100_TRYING) {
                                Message tempMessage = messageQueue.get(m.callID);
                                tempMessage.isSuccessful = true;
                                storeMessage(tempMessage);
                            } else {
                                String user = m.getUser();
                                // a user containing whitespace can not be addressed, so the message is dropped
                                if (!TextUtils.isEmpty(user) && !Pattern.compile("\\s").matcher(user).find()) {
                                    // Resends at most about every 295 ms per message, measured
                                    // from the lastSentTime that prepareAndSend sets after a real
                                    // send. The 50 ms loop therefore reaches each message only
                                    // every few passes.
                                    if ((System.currentTimeMillis() - m.lastSentTime) > 295) {

                                        log.i("caller id " + m.callID + " m.lastSentTime: " + m.lastSentTime + " timeDiff: " + (System.currentTimeMillis() - m.lastSentTime));
                                        sendAsync(m);
                                        log.i("caller id " + m.callID + " m.lastSentTime: " + m.lastSentTime);
                                        // follow-up by MessageType ordinal
                                        switch (m.msgType.ordinal()) {
                                            case 0:
                                                messageQueue.remove(m.callID);
                                                break;
                                            case 1:
                                                log.i("devon noob sending " + m.getMsgContent() + " caller id " + m.callID);
                                                break;
                                            case 5:
                                                log.i("devon noob sending ok for " + m.msgContent + " caller id " + m.callID);
                                                break;
                                            case 10:
                                                m.isSuccessful = true;
                                                break;
                                            case 12:
                                                log.i("devon noob sending ack for " + m.msgContent + " caller id " + m.callID);
                                                m.isSuccessful = true;
                                                break;
                                            case 14:
                                                log.i("devon noob sending " + m.getMsgContent() + " caller id " + m.callID);
                                                break;
                                            case 15:
                                                log.i("devon noob sending ok for " + m.msgContent + " caller id " + m.callID);
                                                m.isSuccessful = true;
                                                break;
                                            case 16:
                                                log.i("devon noob sending ack for " + m.msgContent + " caller id " + m.callID);
                                                break;
                                            case 17:
                                                log.i("devon noob sending ack for " + m.msgContent + " caller id " + m.callID);
                                                m.isSuccessful = true;
                                                break;
                                            default:
                                                break;
                                        }
                                        // Storing again also calls wakeSender, which sets
                                        // wakeRequested, so the next pass does not start an idle
                                        // wait.
                                        storeMessage(m);
                                    }
                                } else {
                                    Message tempMessage = messageQueue.get(m.callID);
                                    tempMessage.isSuccessful = true;
                                    storeMessage(tempMessage);
                                }
                            }
                            // Any unsuccessful entry, even one merely marked successful above,
                            // keeps the loop on the 50 ms cycle for one more pass.
                            shouldSleep = false;
                        }
                    }
                    try {
                        if (shouldSleep) {
                            // Save so we can read after next reset
                            persistQueues();
                            synchronized (this) {
                                if (!wakeRequested) {
                                    // Waits for Integer.MAX_VALUE milliseconds, which is about
                                    // 24.8 days, so in practice only a notify from wakeSender ends
                                    // it. Checking the flag inside the monitor avoids missing a
                                    // wake made between the scan and the wait.
                                    this.wait(Integer.MAX_VALUE);
                                }
                                continue;
                            }
                        }
                        synchronized (this) {
                            this.wait(50);
                        }
                    } catch (Exception ex) {
                        AppLog.tree.e(ex);
                    }
                } catch (Exception ex) {
                    AppLog.tree.e(ex);
                }
            }
        }
    }

    /**
     * Takes queued packets one at a time, blocking when none are waiting, and parses each on this
     * thread. A failure in one packet is logged and the loop goes on with the next.
     */
    public class ReceiverThread extends Thread {
        @Override
        public void run() {
            while (running) {
                try {
                    AppLog.Tree tree = AppLog.tree;
                    tree.e("QUEUE SIZE: " + incomingQueue.size(), new Object[0]);
                    QueueItem item = incomingQueue.take();
                    long start = System.currentTimeMillis();
                    parseIncoming(item.data, item.seqno, item.messageType, item.messageStatus);
                    tree.e("QUEUE SIZE: " + incomingQueue.size() + " Processing time: "
                            + (System.currentTimeMillis() - start) + " type: " + item.messageType);
                } catch (Exception e) {
                    AppLog.tree.e(e, "exception", new Object[0]);
                }
            }
        }
    }

    /**
     * One packet waiting in incomingQueue. ReceiverThread passes data, seqno, messageType and
     * messageStatus on to parseIncoming.
     */
    public class QueueItem {
        public ByteArray data;
        public String callId;
        public int count;
        public int seqno;
        public MessageType messageType;
        public MessageStatus messageStatus;
    }
}
