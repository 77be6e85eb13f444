package com.elvalio.itelmobiledialer.service;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import app.dialer.ui.LanguageHeaderBuilder;
import app.session.model.SignUpPacketProcessor;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.data.model.CallRecord;
import app.dialer.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.util.ErrorLogger;
import app.dialer.task2.MessageManager;
import app.dialer.packet.PacketInfo;
import app.dialer.task.PendingMessage;
import app.core.dialer.task.storage.SaveFileInfoTask;
import app.transfer.callbacks.FileTransferHelper;
import app.permission.PhonePermissionRequester;
import java.io.UnsupportedEncodingException;

/**
 * Long-running service that holds the SIP provider, handler and signalling state as public or
 * static fields shared across the app. It also handles call-through dialing and outgoing file
 * messages.
 */
public class DialerService extends Service implements StatusListener, ReadyListener, ErrorListener, ResponseListener {

    public static DialerService instance;
    public ServiceHandler handler = null;
    public static boolean running;
    public SIPProvider sipProvider;
    public SignUpPacketProcessor messageHandler;
    public MessageManager connectionManager;
    public static volatile WebSocketSignallingManager webSocketManager;

    public static boolean isRegistered;
    public static boolean connected;
    public static boolean callActive;
    public static boolean callActive2;

    public Runnable pinRunnable = new Runnable() {

        @Override
        public void run() {
            // The packet is sent only while both the SIP provider and the message handler exist;
            // otherwise the run does nothing.
            if (sipProvider != null && messageHandler != null) {
                messageHandler.sendPacket(100, null);
            }

        }
    };

    public StunInfo stunInfo;
    public ArrayMap<String, PendingMessage> pendingMessages = new ArrayMap<>();
    public ErrorLogger dsLogger = new ErrorLogger("dsLog");

    public CallRecord callThroughState = new CallRecord();

    public BroadcastReceiver deviceShutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from exitService is swallowed so it does not escape the shutdown
            // receiver.
            try {
                Log.e("DialerServide", " exit deviceShutdowReceiver");
                DialerService.this.exitService();
            } catch (Exception e) {
            }
        }
    };

    public Runnable cleanupTask = new Runnable() {
        public void run() {
            // Posted with a delay from sendFileMessage when the dialer is closed. It calls
            // stopIfIdle on this service.
            stopIfIdle(DialerService.this);
        }
    };
    public ErrorLogger sdkLogger = new ErrorLogger("sdkWork");
    public AudioManager audioManager2;

    public boolean isDialerOpen() {
        // An unset preference counts as open.
        return DialerPreferences.getBoolean("DIALER_OPEN", true);
    }

    // Dials the access number, then the PIN, password and destination separated by pauses
    public final void callThrough(final String phone) {
        // Nothing is dialed and no call state changes when call-through is disabled.
        if (!stunInfo.CALLTHROUGH) return;

        callThroughState.number = phone;
        callThroughState.startTime = System.currentTimeMillis();
        callThroughState.state = 3;
        running = false;

        final Intent intent = new Intent("android.intent.action.CALL");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StringBuilder sb = new StringBuilder();
        sb.append("tel:");
        // These static fields of LanguageHeaderBuilder are overwritten on every call-through and
        // read by the rest of this method.
        LanguageHeaderBuilder.stunInfo = SIPProvider.getStunInfo();
        final String destNum = phone.toString();
        // The international prefix is dropped because the access number already routes the call.
        // For example, "+4412" and "004412" both become "4412".
        String n = destNum.startsWith("+") ? destNum.substring(1) : destNum.startsWith("00") ? destNum.substring(2) : destNum;

        StringBuilder temp = null;
        temp = new StringBuilder();

        try {
            // A stored access number is used if there is one; otherwise the default from the
            // current stun info is used.
            temp.append(DialerPreferences.getDecryptedString("access", SIPProvider.getStunInfo().defaultAccessNumber.toString()));
            LanguageHeaderBuilder.languageCount = LanguageHeaderBuilder.stunInfo.DID_DTMF_DELAY;
            // The pause count is a third of DID_DTMF_DELAY, rounded down and never below 1. A
            // delay of 7 gives 2 commas, and a delay of 2 gives 0, which is raised to 1. Each
            // comma in a tel: dial string is a dialing pause.
            LanguageHeaderBuilder.languageCount = LanguageHeaderBuilder.languageCount / 3;

            if (LanguageHeaderBuilder.languageCount < 1) {
                LanguageHeaderBuilder.languageCount = 1;
            }

            for (int i = 0; i < LanguageHeaderBuilder.languageCount; i++) {
                temp.append(',');
            }
            LanguageHeaderBuilder.appendLanguage(temp);

            // Any non-zero authentication type sends the PIN, but only type 2 also sends the
            // password. An empty stored PIN or password skips both the value and its separator, so
            // no extra pauses are dialed.
            if (LanguageHeaderBuilder.stunInfo.DID_AUTHENTICATION_TYPE != 0) {
                String pin = "";
                pin = DialerPreferences.getDecryptedString("PIN", "");
                if (pin.length() != 0) {
                    temp.append(pin);
                    if (LanguageHeaderBuilder.stunInfo.DID_HAS_HASH_AFTER_PIN) {
                        temp.append("#");
                    } else {
                        for (int i = 0; i < LanguageHeaderBuilder.languageCount; i++) {
                            temp.append(",");
                        }
                    }
                }
            }

            if (LanguageHeaderBuilder.stunInfo.DID_AUTHENTICATION_TYPE == 2) {
                String passNum = "";
                passNum = DialerPreferences.getDecryptedString("pass", "");
                if (passNum.length() != 0) {
                    temp.append(passNum);

                    if (LanguageHeaderBuilder.stunInfo.DID_HAS_HASH_AFTER_PASS) {
                        temp.append("#");
                    } else {
                        for (int i = 0; i < LanguageHeaderBuilder.languageCount; i++) {
                            temp.append(",");
                        }
                    }
                }
            }
            temp.append(n);
            // A trailing '#' after the destination depends on the password flag, not a separate
            // destination flag, so changing DID_HAS_HASH_AFTER_PASS affects both places.
            if (LanguageHeaderBuilder.stunInfo.DID_HAS_HASH_AFTER_PASS) {
                temp.append('#');
            }
            // The whole dial string is URL-encoded, so ',' becomes %2C and '#' becomes %23 in the
            // URI. The leading '+' or "00" was stripped from the destination earlier, so no '+'
            // reaches the encoder from it.
            n = java.net.URLEncoder.encode(temp.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            n = null;
        }
        sb.append(n);
        final Uri uri = Uri.parse(sb.toString());
        // The outgoing-call broadcast is sent before the call activity is posted, so receivers see
        // it before dialing begins.
        sendBroadcast(new Intent("com.elvalio.itelmobiledialer.outgoingcall"));
        intent.setData(uri);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Check permission before start activity
                PhonePermissionRequester requester = PhonePermissionRequester.from(getApplicationContext());
                if (requester.hasCallPermission()) {
                    startActivity(intent);
                } else {
                    AppLogger.showMessage(getString(R.string.call_permission_msg));
                }
            }
        };

        // The call starts 300 ms after posting. The call permission is checked when the runnable
        // runs, not when callThrough is called; without it only a message is shown.
        handler.postDelayed(r, 300);
    }


    /**
     * Sends an uploaded file as a chat message, or handles a failed upload by marking it and
     * retrying. All the work runs on handler, so handler must be set before calling.
     */
    public void sendFileMessage(String phone, String groupId, String file, String filePath, String attributes, String callId, boolean isUploaded, int messageType, PacketInfo sendFilePackInfo) {

        // A null group id becomes "", which sends the file to phone instead of to a group.
        final String groupAddress = groupId == null ? "" : groupId;

        Log.i("called", "uploaded");

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Without a SIP provider nothing is sent. The file info is saved through the
                // executor instead, and any failure there is only printed.
                if (sipProvider == null) {
                    try {
                        Executor.ex(new SaveFileInfoTask(sendFilePackInfo, callId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // While unregistered or disconnected, presence is sent as "offline" if the dialer
                // is closed. This keeps a background file send from showing the user as online.
                if (!SIPProvider.isRegistered || !SIPProvider.isConnected) {
                    sipProvider.setRegistrationExpiry(60);

                    if (isDialerOpen()) {
                        sipProvider.updatePresence(UserSession.getPresence(), UserSession.getStatusNote());
                    } else {
                        sipProvider.updatePresence("offline", UserSession.getStatusNote());
                    }

                    try {
                        // This sleep runs on the handler's thread, so everything else posted to
                        // handler waits the 500 ms after the registration-expiry and presence
                        // updates.
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!isDialerOpen()) {
                        try {
                            // The pending cleanup is removed before it is re-posted, so only one
                            // stop-if-idle check is ever queued. Each send made while the dialer
                            // is closed pushes that check 15 s further out.
                            handler.removeCallbacks(cleanupTask);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        handler.postDelayed(cleanupTask, 15000);
                    }
                }

                long burnTimer = MessageRepo.get().getBurnTimer(callId);
                long futureTime = MessageRepo.get().getFutureSendTime(callId);
                // The cast keeps only the low 16 bits of the stored timestamp, so 70000 arrives as
                // 4464 (70000 - 65536); larger values wrap and can turn negative.
                short origTS = (short) MessageRepo.get().getSendingOriginalTimeStamp(callId);
                boolean isReply = false;

                // When a packet info is given, its callId picks the message row, not the callId
                // argument. The burn timer, future time and original timestamp above are still
                // looked up by the argument.
                final String cID = sendFilePackInfo == null ? callId : sendFilePackInfo.callId;
                Message message = MessageRepo.get().getMessageByCallId(cID);

                // isReply is set only when message is non-null, so the quoted-reply branches below
                // can use message fields without a null check.
                if (message != null && !TextUtils.isEmpty(message.qcid)) {
                    isReply = true;
                }

                String fileMessage = "";
                if (isUploaded) {

                    if (!TextUtils.isEmpty(attributes)) {
                        fileMessage = "sendFILE:{{{" + file + ":::::" + attributes + "}}}";
                    } else {
                        // With no attributes, any ":::::" separator is removed from the file name,
                        // so "a:::::b" is sent as "sendFILE:{{{ab}}}". fileMessage stays empty
                        // when the upload failed, and only the uploaded paths read it.
                        String attr = file;
                        attr = attr.replace(":::::", "");
                        fileMessage = new StringBuilder("sendFILE:{{{")
                                .append(attr)
                                .append("}}}")
                                .toString();
                    }
                }

                // The group and direct branches match except for the target and the boolean passed
                // to each send call, which is true for groups and false for phones.
                if (!(groupAddress.length() == 0)) {
                    if (!TextUtils.isEmpty(callId)) {
                        // A group profile picture upload sends no chat message. It only broadcasts
                        // the uploaded file name, or "FAILED", and returns.
                        if (callId.startsWith("GROUP_PROFILE_PICTURE_INDICATOR")) {
                            if (isUploaded) {
                                AppLogger.log("FileName " + file);
                                Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
                                intent.putExtra("GROUP_CHAT_GROUP_IMAGE_PATH", file);

                                LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
                            } else {
                                Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
                                intent.putExtra("GROUP_CHAT_GROUP_IMAGE_PATH", "FAILED");

                                LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
                            }
                            return;
                        }
                    }

                    if (isUploaded) {
                        long delieverydateParam = MessageRepo.get().getMessageDate(sendFilePackInfo == null ? callId : sendFilePackInfo.callId);
                        // The delivery date must be read before this delete, because the row it
                        // comes from is removed here. Each send path below then writes the message
                        // again.
                        MessageRepo.get().deleteMessageByCallID(sendFilePackInfo == null ? callId : sendFilePackInfo.callId);

                        if (sendFilePackInfo != null) {
                            // Send paths are tried in a fixed order: quoted resend, plain resend
                            // (sendFlag != 0), quoted reply, scheduled (futureTime > 0), then a
                            // normal send. With a packet info, the payload is rebuilt here and
                            // fileMessage is not used.
                            if (!TextUtils.isEmpty(sendFilePackInfo.quoteCallId) && sendFilePackInfo.sendFlag != 0) {
                                sipProvider.resendQuotedMessage(groupAddress, new StringBuilder("sendFILE:{{{")
                                        .append(file)
                                        .append(":::::")
                                        .append("caption{{")
                                        .append("}}")
                                        .append(",fileType")
                                        .append("{{")
                                        .append("text/plain")
                                        .append("}}")
                                        .append(",zipped{{true")
                                        .append("}}")
                                        .append("}}}")
                                        .append("MTSIMI")
                                        .append(sendFilePackInfo.timestamp).toString(), sendFilePackInfo.callId, sendFilePackInfo.timestamp, sendFilePackInfo.sendFlag, true, messageType, new ByteArray(sendFilePackInfo.quotePreview.length >= 110 && !sendFilePackInfo.quotePreview.toString().startsWith("sendFILE:{{{") ? sendFilePackInfo.quotePreview.toString().substring(100) : sendFilePackInfo.quotePreview.toString()), sendFilePackInfo.quoteFromUser, sendFilePackInfo.quoteCallId, "", filePath, burnTimer);
                            } else if (sendFilePackInfo.sendFlag != 0) {
                                sipProvider.resendMessage(groupAddress, new StringBuilder("sendFILE:{{{")
                                        .append(file)
                                        .append(":::::")
                                        .append("caption{{")
                                        .append("}}")
                                        .append(",fileType")
                                        .append("{{")
                                        .append("text/plain")
                                        .append("}}")
                                        .append(",zipped{{true")
                                        .append("}}")
                                        .append("}}}")
                                        .append("MTSIMI")
                                        .append(sendFilePackInfo.timestamp).toString(), sendFilePackInfo.callId, sendFilePackInfo.timestamp, sendFilePackInfo.sendFlag, true, messageType, filePath, burnTimer);
                            } else if (isReply) {
                                sipProvider.sendQuotedMessage(groupAddress, new StringBuilder("sendFILE:{{{")
                                        .append(file)
                                        .append(":::::")
                                        .append("caption{{")
                                        .append("}}")
                                        .append(",fileType")
                                        .append("{{")
                                        .append("text/plain")
                                        .append("}}")
                                        .append(",zipped{{true")
                                        .append("}}")
                                        .append("}}}")
                                        .append("MTSIMI")
                                        .append(sendFilePackInfo.timestamp).toString(), true, filePath, messageType, new ByteArray(message.quotePreviewContent.length() >= 110 && !message.quotePreviewContent.startsWith("sendFILE:{{{") ? message.quotePreviewContent.substring(100) : message.quotePreviewContent), message.quoteFromUser, message.qcid, "", burnTimer);
                            } else if (futureTime > 0) {
                                sipProvider.sendScheduledMessage(groupAddress, new StringBuilder("sendFILE:{{{")
                                        .append(file)
                                        .append(":::::")
                                        .append("caption{{")
                                        .append("}}")
                                        .append(",fileType")
                                        .append("{{")
                                        .append("text/plain")
                                        .append("}}")
                                        .append(",zipped{{true")
                                        .append("}}")
                                        .append("}}}")
                                        .append("MTSIMI")
                                        .append(sendFilePackInfo.timestamp).toString(), futureTime, true, origTS, filePath, messageType);
                            } else {
                                sipProvider.sendMessage(groupAddress, new StringBuilder("sendFILE:{{{")
                                        .append(file)
                                        .append(":::::")
                                        .append("caption{{")
                                        .append("}}")
                                        .append(",fileType")
                                        .append("{{")
                                        .append("text/plain")
                                        .append("}}")
                                        .append(",zipped{{true")
                                        .append("}}")
                                        .append("}}}")
                                        .append("MTSIMI")
                                        .append(sendFilePackInfo.timestamp).toString(), true, filePath, messageType, -1, burnTimer);
                            }
                        } else {
                            if (isReply) {
                                // A preview of 110 or more characters that is not itself a file
                                // payload is cut to everything after character 100. A
                                // 150-character preview is sent as its last 50 characters; shorter
                                // previews and file payloads go unchanged.
                                sipProvider.sendQuotedMessage(groupAddress, fileMessage, true, filePath, messageType, new ByteArray(message.quotePreviewContent.length() >= 110 && !message.quotePreviewContent.startsWith("sendFILE:{{{") ? message.quotePreviewContent.substring(100) : message.quotePreviewContent), message.quoteFromUser, message.qcid, "", burnTimer);
                            } else if (futureTime > 0) {
                                sipProvider.sendScheduledMessage(groupAddress, fileMessage, futureTime, true, origTS, filePath, messageType);
                            } else {
                                // Only the path without a packet info passes the stored delivery
                                // date. Packet-info sends pass -1 instead.
                                sipProvider.sendMessage(groupAddress, fileMessage, true, filePath, messageType, delieverydateParam, burnTimer);
                            }
                        }
                    } else {
                        // A failed upload marks the message with delivery status 404. The toast
                        // appears only when there is no packet info to retry with.
                        MessageRepo.get().updateMessageDeliveryStatus(sendFilePackInfo == null ? callId : sendFilePackInfo.callId, 404);
                        if (sendFilePackInfo == null) {
                            Toast.makeText(DialerService.this, R.string.sorry_file_sending_failed, Toast.LENGTH_SHORT).show();
                        }
                        if (sendFilePackInfo != null) {
                            sendFilePackInfo.retryCount++;
                            // A packet info allows at most two re-uploads: retryCount 1 and 2
                            // retry, and 3 stops. The counter lives on the packet info, so reuse
                            // the same object across attempts.
                            boolean canResend = sendFilePackInfo.retryCount > 2 ? false : true;
                            if (canResend) {
                                // useSecondPath decides which of the two path arguments carries
                                // filePath; the other is passed as "". This service receives the
                                // upload callbacks.
                                FileTransferHelper.uploadFile(sendFilePackInfo.useSecondPath ? "" : sendFilePackInfo.filePath, sendFilePackInfo.useSecondPath ? sendFilePackInfo.filePath : "", sendFilePackInfo.fileType, "", callId, messageType, sendFilePackInfo, DialerService.this, DialerService.this);
                            }
                        }
                    }
                } else {
                    if (isUploaded) {
                        long delieverydateParam = MessageRepo.get().getMessageDate(sendFilePackInfo == null ? callId : sendFilePackInfo.callId);
                        MessageRepo.get().deleteMessageByCallID(sendFilePackInfo == null ? callId : sendFilePackInfo.callId);

                        if (sendFilePackInfo != null) {
                            if (!TextUtils.isEmpty(sendFilePackInfo.quoteCallId) && sendFilePackInfo.sendFlag != 0) {
                                sipProvider.resendQuotedMessage(phone, new StringBuilder("sendFILE:{{{")
                                        .append(file)
                                        .append(":::::")
                                        .append("caption{{")
                                        .append("}}")
                                        .append(",fileType")
                                        .append("{{")
                                        .append("text/plain")
                                        .append("}}")
                                        .append(",zipped{{true")
                                        .append("}}")
                                        .append("}}}")
                                        .append("MTSIMI")
                                        .append(sendFilePackInfo.timestamp).toString(), sendFilePackInfo.callId, sendFilePackInfo.timestamp, sendFilePackInfo.sendFlag, false, messageType, new ByteArray(sendFilePackInfo.quotePreview.length >= 110 && !sendFilePackInfo.quotePreview.toString().startsWith("sendFILE:{{{") ? sendFilePackInfo.quotePreview.toString().substring(100) : sendFilePackInfo.quotePreview.toString()), sendFilePackInfo.quoteFromUser, sendFilePackInfo.quoteCallId, "", filePath, burnTimer);

                            } else if (sendFilePackInfo.sendFlag != 0) {
                                sipProvider.resendMessage(phone, new StringBuilder("sendFILE:{{{")
                                        .append(file)
                                        .append(":::::")
                                        .append("caption{{")
                                        .append("}}")
                                        .append(",fileType")
                                        .append("{{")
                                        .append("text/plain")
                                        .append("}}")
                                        .append(",zipped{{true")
                                        .append("}}")
                                        .append("}}}").toString(), sendFilePackInfo.callId, sendFilePackInfo.timestamp, sendFilePackInfo.sendFlag, false, messageType, filePath, burnTimer);
                            } else if (isReply) {
                                sipProvider.sendQuotedMessage(phone, new StringBuilder("sendFILE:{{{")
                                        .append(file)
                                        .append(":::::")
                                        .append("caption{{")
                                        .append("}}")
                                        .append(",fileType")
                                        .append("{{")
                                        .append("text/plain")
                                        .append("}}")
                                        .append(",zipped{{true")
                                        .append("}}")
                                        .append("}}}")
                                        .append("MTSIMI")
                                        .append(sendFilePackInfo.timestamp).toString(), false, filePath, messageType, new ByteArray(message.quotePreviewContent.length() >= 110 && !message.quotePreviewContent.startsWith("sendFILE:{{{") ? message.quotePreviewContent.substring(100) : message.quotePreviewContent), message.quoteFromUser, message.qcid, "", burnTimer);
                            } else if (futureTime > 0) {
                                sipProvider.sendScheduledMessage(phone, new StringBuilder("sendFILE:{{{")
                                        .append(file)
                                        .append(":::::")
                                        .append("caption{{")
                                        .append("}}")
                                        .append(",fileType")
                                        .append("{{")
                                        .append("text/plain")
                                        .append("}}")
                                        .append(",zipped{{true")
                                        .append("}}")
                                        .append("}}}")
                                        .append("MTSIMI")
                                        .append(sendFilePackInfo.timestamp).toString(), futureTime, false, origTS, filePath, messageType);
                            } else {
                                sipProvider.sendMessage(phone, new StringBuilder("sendFILE:{{{")
                                        .append(file)
                                        .append(":::::")
                                        .append("caption{{")
                                        .append("}}")
                                        .append(",fileType")
                                        .append("{{")
                                        .append("text/plain")
                                        .append("}}")
                                        .append(",zipped{{true")
                                        .append("}}")
                                        .append("}}}")
                                        .append("MTSIMI")
                                        .append(sendFilePackInfo.timestamp).toString(), false, filePath, messageType, -1, burnTimer);
                            }
                        } else {
                            if (isReply) {
                                sipProvider.sendQuotedMessage(phone, fileMessage, false, filePath, messageType, new ByteArray(message.quotePreviewContent.length() >= 110 && !message.quotePreviewContent.startsWith("sendFILE:{{{") ? message.quotePreviewContent.substring(100) : message.quotePreviewContent), message.quoteFromUser, message.qcid, "", burnTimer);
                            } else if (futureTime > 0) {
                                sipProvider.sendScheduledMessage(phone, fileMessage, futureTime, false, origTS, filePath, messageType);
                            } else {
                                sipProvider.sendMessage(phone, fileMessage, false, filePath, messageType, delieverydateParam, burnTimer);
                            }
                        }
                    } else {
                        MessageRepo.get().updateMessageDeliveryStatus(sendFilePackInfo == null ? callId : sendFilePackInfo.callId, 404);
                        if (sendFilePackInfo == null) {
                            Toast.makeText(DialerService.this, R.string.sorry_file_sending_failed, Toast.LENGTH_SHORT).show();
                        }
                        if (sendFilePackInfo != null) {
                            sendFilePackInfo.retryCount++;
                            boolean canResend = sendFilePackInfo.retryCount > 2 ? false : true;
                            if (canResend) {
                                FileTransferHelper.uploadFile(sendFilePackInfo.useSecondPath ? "" : sendFilePackInfo.filePath, sendFilePackInfo.useSecondPath ? sendFilePackInfo.filePath : "", sendFilePackInfo.fileType, "", callId, messageType, sendFilePackInfo, DialerService.this, DialerService.this);
                            }
                        }
                    }
                }

            }
        });
    }
}
