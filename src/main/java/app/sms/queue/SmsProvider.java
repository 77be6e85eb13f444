/*
 * Builds SMS packets and sends them over the signalling provider's connection, using one
 * background thread per message. sendSms trims the inputs, converts them to ByteArray and starts a
 * SendThread. The thread first builds a log record in the shared smsInfo field under the
 * provider's lock and persists it. It then assembles a tag-length-value packet carrying that
 * record's timestamp and sends it to the server address three times, one second apart. A single
 * instance is kept in a static field that is created on the first request.
 */
package app.sms.queue;

import android.util.Log;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.chat.message.util.DialerVariantConfig;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppContextHolder;
import app.util.text.TextHelper;

public class SmsProvider {
    /**
     * Set by the first getInstance call; calling the constructor directly does not touch it.
     */
    public static SmsProvider instance;
    public SIPProvider provider;

    public SmsLogRecord smsInfo;

    /**
     * Cleared at the start of each sendSms call that has a destination; the send path builds its
     * own packet and does not write here.
     */
    public ByteArray buffer = new ByteArray(2000);
    /**
     * The last SMS response handled, so a repeated delivery of the same packet is dropped.
     */
    public ByteArray lastResponse = new ByteArray(2000);


    public SmsProvider(SIPProvider provider) {
        this.provider = provider;
    }

    /**
     * Creates the shared instance lazily; once it exists, later calls return it and ignore their
     * argument, so the first SIPProvider passed is the one kept.
     */
    public static SmsProvider getInstance(SIPProvider provider) {
        if (instance == null) {
            instance = new SmsProvider(provider);
        }
        return instance;
    }


    /**
     * Quotes are removed from the session token and the message is cut to its first 1000
     * characters. An empty destination returns without starting a thread, and a non-empty group ID
     * marks the send as a group send.
     */
    public void sendSms(String destination, String message, long messageId, String groupId, String requestId, boolean hasCredit) {
        String token = UserSession.getToken().replaceAll("\"", "");
        if (message.length() > 1000) {
            message = message.substring(0, 1000);
        }
        DialerService.DialerVariant variant = DialerVariantConfig.dialerVariant;
        String clientId = UserSession.getClientId();
        String accountId = UserSession.getAccountId();
        Log.e("sending sms ", "from sms provider");
        ByteArray sender = new ByteArray("93174");
        ByteArray byteAccountId = new ByteArray(accountId);
        ByteArray toNumber = new ByteArray(destination);
        ByteArray byteClientId = new ByteArray(clientId);
        ByteArray byteToken = new ByteArray(token);
        ByteArray byteMessage = new ByteArray(message);
        ByteArray byteTrasNiD = new ByteArray(requestId);
        if (toNumber.length != 0) {
            this.buffer.reset();
            Log.e("SMS PROVIDER ", "sendSms");
            (new SendThread(sender, byteAccountId, toNumber, byteClientId, byteToken, byteMessage, messageId, groupId,groupId != null && groupId.length() != 0, byteTrasNiD)).start();
        }
    }

    /**
     * Holds the byte fields of one outgoing SMS; run persists its log record and sends the packet
     * on this thread, so sendSms returns without waiting.
     */
    public class SendThread extends Thread {
        public ByteArray sender;

        public ByteArray accountId;

        public ByteArray destination;

        public ByteArray userId;

        public ByteArray token;

        public ByteArray requestId;

        public ByteArray message;

        public long sendId;

        public String groupId;
        public boolean isGroup;


        public SendThread(ByteArray senderID, ByteArray accountId, ByteArray destination, ByteArray clientId, ByteArray byteToken, ByteArray byteMessage, long messageId, String groupID, boolean isGroup, ByteArray byteTransId) {
            this.destination = destination;
            this.message = byteMessage;
            this.sender = senderID;
            this.accountId = accountId;
            this.userId = clientId;
            this.token = byteToken;
            this.requestId = byteTransId;
            this.sendId = messageId;
            this.groupId = groupID;
            this.isGroup = isGroup;
        }

        /**
         * Gives CreateSmsLogTask access to the outer provider, whose smsInfo holds this thread's
         * record while the lock is held.
         */
        SmsProvider getSmsProvider() {
            return SmsProvider.this;
        }

        @Override
        public void run() {
            long logTimestamp;
            // smsInfo is a provider field shared by every send; CreateSmsLogTask reads it at once.
            synchronized (SmsProvider.this) {
            // Every new record starts with status 100, the same value SmsFailureResponseTask
            // writes on a first failure.
            smsInfo = SmsLogRecord.newBuilder()
                    .setDestination(destination.toString())
                    .setTimestamp(System.currentTimeMillis())
                    .setMessage(message.toString())
                    .setStatus((short) 100)
                    .setRequestId(requestId.toString())
                    .setMessageId(sendId)
                    .setGroupId(groupId)
                    .build();
            if (groupId != "" && groupId != null) {
                // The stored message wraps destination and text; for example, destination 5551234
                // and text hi become _SMS_INFO_{{5551234}:::{hi}}.
                smsInfo.message = TextHelper.newBuilderWithString("_SMS_INFO_{{")
                        .append(smsInfo.destination).append("}:::{")
                        .append(message.toString()).append("}}").toString();

            } else {
                smsInfo.message = TextHelper.newBuilderWithString("_SMS_INFO_{{")
                        .append(smsInfo.destination).append("}:::{")
                        .append(message.toString()).append("}}").toString();
            }

            // The log entry is written before any packet goes out, so that the gateway's answer
            // finds it to mark.
            new CreateSmsLogTask(this).run();
            // The timestamp is copied while the lock is still held, because another SendThread may
            // replace smsInfo as soon as it is released, and the packet must carry this send's own
            // log time.
            logTimestamp = smsInfo.timestamp;
            }
            Log.d("SendingSMS", "GroupID: " + groupId + " number: ");
            // A single number with a trailing comma is trimmed: "5551234," splits into one part
            // and becomes "5551234", while "111,222" splits into two parts and is sent unchanged.
            if (!isGroup && destination != null && destination.toString().length() != 0 && destination.toString().contains(",") && destination.toString().split(",").length == 1) {
                Log.d("SendingSMS", this.toString() + " parsing");
                destination = new ByteArray(destination.toString().split(",")[0].getBytes());
            }
            ByteArray packet;
            packet = new ByteArray(2000);
            ByteArray sender = this.sender; // sender id
            ByteArray accountId = this.accountId; // service id
            ByteArray toNumber = this.destination; // number to send the sms
            ByteArray clientId = this.userId; // client id
            ByteArray token = this.token; // phone token
            ByteArray message = this.message; // sms text message
            ByteArray transactionId = this.requestId; // transaction id
            long timestamp = logTimestamp; // creation time of the sms log entry
            long logId = sendId;
            Log.e("toNumber", toNumber.toString());
            // Header: two bytes 1 and 1, then two length bytes that are patched once the packet is
            // complete.
            packet.appendByte(1);
            packet.appendByte(1);
            packet.appendByte(0).appendByte(0); // packet temporary length
            // Every field has the same layout: tag byte 1 and a field number, then the value
            // length as two big-endian bytes, of which only the low 16 bits survive, then the
            // value; a 12-byte value gets length bytes 0 and 12.
            packet.appendByte(1);
            packet.appendByte(4);
            packet.appendByte(sender.length >> 8 & 0xff);
            packet.appendByte(sender.length & 0xff);
            packet.append(sender);
            packet.appendByte(1);
            packet.appendByte(5);
            packet.appendByte(accountId.length >> 8 & 0xff);
            packet.appendByte(accountId.length & 0xff);
            packet.append(accountId);
            String baseUrl = DialerService.baseUrl;
            // The client ID field (1,10) is added only when the sms_auth string resource equals
            // true in any letter case.
            if (AppContextHolder.getInstance().context.getString(R.string.sms_auth).equalsIgnoreCase("true")) {
                // client id, only sent when sms auth is enabled
                packet.appendByte(1);
                packet.appendByte(10);
                packet.appendByte(clientId.length >> 8 & 0xff);
                packet.appendByte(clientId.length & 0xff);
                packet.append(clientId);
            }

            // falls back to the account id when there is no token
            if (token.length == 0) {
                packet.appendByte(1);
                packet.appendByte(6);
                packet.appendByte(accountId.length >> 8 & 0xff);
                packet.appendByte(accountId.length & 0xff);
                packet.append(accountId);
            } else {
                packet.appendByte(1);
                packet.appendByte(6);
                packet.appendByte(token.length >> 8 & 0xff);
                packet.appendByte(token.length & 0xff);
                packet.append(token);
            }

            // The destination uses tag (1,2), which a failure response carries back as field ID
            // 258.
            packet.appendByte(1);
            packet.appendByte(2);
            packet.appendByte(toNumber.length >> 8 & 0xff);
            packet.appendByte(toNumber.length & 0xff);
            packet.append(toNumber);
            packet.appendByte(1);
            packet.appendByte(3);
            packet.appendByte(message.length >> 8 & 0xff);
            packet.appendByte(message.length & 0xff);
            packet.append(message);
            // The transaction ID uses tag (1,7), which a failure response carries back as field ID
            // 263.
            packet.appendByte(1);
            packet.appendByte(7);
            packet.appendByte(transactionId.length >> 8 & 0xff);
            packet.appendByte(transactionId.length & 0xff);
            packet.append(transactionId);
            // The timestamp is the one stored in this send's log record, written as decimal text.
            packet.appendByte(1);
            packet.appendByte(15);
            ByteArray timestampB = new ByteArray(Long.toString(timestamp));
            packet.appendByte(timestampB.length >> 8 & 0xff);
            packet.appendByte(timestampB.length & 0xff);
            packet.append(timestampB);
            // The message ID is also sent as decimal text, so an ID of 42 becomes the two bytes
            // '4' and '2' with length bytes 0 and 2.
            packet.appendByte(1);
            packet.appendByte(14);
            ByteArray b = new ByteArray(Long.toString(logId));
            packet.appendByte(b.length >> 8 & 0xff);
            packet.appendByte(b.length & 0xff);
            packet.append(b);
            // The patched length leaves out the four header bytes: a 120-byte packet stores 116,
            // as bytes 0 and 116.
            packet.arr[2] = (byte) (packet.length - 4 >> 8 & 0xff);
            packet.arr[3] = (byte) (packet.length - 4 & 0xff);
            if (SIPProvider.debugEnabled) {
                Log.d("SMSProvider", groupId + " " + message.toString() + " " + destination.toString());
            }
            if (SIPProvider.debugEnabled)
                Log.d("SMSProvider", TextHelper.newBuilderWithString("Send SMS packet: ").append(packet.toString()).toString());
            if (SIPProvider.debugEnabled)
                Log.d("SMSProvider", TextHelper.newBuilderWithString("SMS SEND: request_id: ").append(this.requestId).append(" destinaton: ").append(this.destination).append(" Message: ").append(this.message).append(" message: ").append(packet.toString()).toString());
            // The same packet is sent three times, a second apart, each time from a fresh copy, so
            // this thread stays busy about three seconds; an interrupted sleep is printed and the
            // loop continues.
            for (int i = 0; i < 3; i++) {
                ByteArray sm = new ByteArray(2000);
                sm.copy(packet);
                provider.sendPacket(sm, provider.serverAddress);
                try {
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
