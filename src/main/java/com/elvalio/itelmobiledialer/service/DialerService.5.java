package com.elvalio.itelmobiledialer.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.ArrayMap;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.elvalio.itelmobiledialer.Config.DialerType;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.dialogues.AlertDialogActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.prefs.AccountPrefs;
import app.core.dialer.calllog.CallRecord;
import app.chat.message.util.DialerVariantConfig;
import app.core.dialer.config.FeatureFlags;
import e2e.signal.StringTriple;
import app.chat.ui.actions.DraftPreferences;
import app.core.dialer.media.ImageFiles;
import app.contactsync.ContactSyncManager;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.session.model.SignUpPacketProcessor;
import app.dialer.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.dialer.task2.MessageManager;
import app.listener.BlockListener;
import app.core.dialer.sip.listener.SipEventListener;
import app.listener.TagListener;
import app.util.ErrorLogger;
import app.core.dialer.sip.model.MessageEntry;
import app.core.dialer.sip.model.SipCallRecord;
import app.sms.queue.DeliveryStatusTask;
import app.core.dialer.sms.GroupSmsSentTask;
import app.sms.queue.SmsFailureResponseTask;
import app.core.dialer.sms.SmsMessageIdTask;
import app.sms.queue.SmsProvider;
import app.core.dialer.sms.SmsSentTask;
import app.core.dialer.sms.SmsTaskStatusTask;
import app.dialer.task.BalanceCallback;
import app.dialer.task.CallLogTask;
import app.core.dialer.tasks.DataSyncTask;
import app.core.dialer.tasks.GroupInfoTask;
import app.core.dialer.tasks.ImDisabledTask;
import app.dialer.task.PendingMessage;
import app.dialer.task.PresenceUpdateTask;
import app.core.dialer.tasks.ProfilePictureClearTask;
import app.dialer.task.ProfilePictureDownloadTask;
import app.core.dialer.tasks.SubscriberInfoTask;
import app.dialer.task.SyncCompleteListener;

import h.w.b.e0.f_2;

import java.io.File;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DialerService extends Service implements StatusListener, ReadyListener, ErrorListener, ResponseListener {

    public static String baseUrl;
    public static DialerService instance;
    public static boolean isRegistered;
    public static boolean running;
    public static boolean connected;
    public static boolean callActive;
    public static boolean secondCallActive;
    public SIPProvider sipProvider;
    public MessageManager connectionManager;
    public SignUpPacketProcessor messageHandler;
    public StunInfo stunInfo;
    public ArrayList<String> pendingNumbers;
    public AudioManager audioManager;
    /**
     * Stays null until assigned, and callbacks that post to it depend on that assignment.
     */
    public ServiceHandler handler = null;
    public final IBinder binder = new LocalBinder();
    public PhoneStateHandler phoneStateListener = new PhoneStateHandler();
    public ArrayMap<String, PendingMessage> pendingMessages = new ArrayMap<>();
    public BroadcastReceiver baseUrlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String baseUrl = DialerService.baseUrl;
        }
    };
    public Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            // The init packet is sent only when both the SIP provider and the message handler
            // exist. Otherwise it is skipped silently.
            if (DialerService.this.sipProvider != null) {
                SignUpPacketProcessor packetProcessor2 = DialerService.this.messageHandler;
                if (packetProcessor2 != null) {
                    packetProcessor2.sendPacket(100, null);
                }
            }
        }
    };
    public Runnable pinRunnable = new Runnable() {
        @Override
        public void run() {
            SignUpPacketProcessor packetProcessor2 = DialerService.this.messageHandler;
            // This sends the stored temporary PIN, or an empty string when none has been stored.
            packetProcessor2.sendPacket(101, DialerPreferences.getDecryptedString("TEMP_PIN", ""));
        }
    };
    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            SignUpPacketProcessor packetProcessor2 = DialerService.this.messageHandler;
            if (packetProcessor2 != null) {
                packetProcessor2.sendPacket(104, "");
            }
        }
    };
    public ErrorLogger dsLogger = new ErrorLogger("dsLog");
    public CallRecord callThroughState = new CallRecord();
    /**
     * volatile because the location is written and read from different threads.
     */
    public volatile LatLng lastKnownLocation = null;

    /**
     * All fields must be set before the task runs. extraText is never passed to showNotification.
     */
    public class NotificationTask implements Runnable {
        public String callId;
        public String callerId;
        public String calleeId;
        public String extraText;
        public String fromTag;
        public int cseq;

        @Override
        public void run() {
            DialerService.this.showNotification(callId, callerId, calleeId, fromTag, cseq);
        }
    }

    public SipEventListener sipEventListener = new SipEventListener() {
        @Override
        public void onSubscriberInfo(String number, String info) {
            DialerService service = DialerService.this;
            Executor.ex(new SubscriberInfoTask(service, number, info));
        }

        @Override
        public void onCallRecordingReady(File file, String path) {
            DialerService service = DialerService.this;
            Intent intent = new Intent("CALL_RECORDING_SEND_ACTION");
            intent.putExtra("recorded_file", file);
            intent.putExtra("recorded_file_path", path);
            d.v.a.a.a(service).c(intent);
        }

        @Override
        public void updatePresenceState(String number, PresenceState state, String note, long time) {
            DialerService.this.dsLogger.logInfo("updatePresenceState called for " + number + " with note " + note);
            Executor.ex(new PresenceUpdateTask(this, number, state, note, time));
        }

        @Override
        public void onProfilePictureRemoved(String number) {
            DialerService service = DialerService.this;
            Executor.ex(new ProfilePictureClearTask(number));
            try {
                File file = ImageFiles.getProfileImageFile(number);
                if (file != null && file.exists()) {
                    file.delete();
                }
                // Removing the number lets a later picture hash start a fresh download.
                service.downloadingPics.remove(number);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onImEnabledChanged(boolean enabled) {
            Service service = DialerService.this;
            DialerPreferences.putBoolean("IS_IM_ENABLED", enabled);
            boolean imDisabled = !enabled;
            // The second flag always stores the inverse of IS_IM_ENABLED, so the two must be
            // written together.
            DialerPreferences.putBoolean("is_singtel_user", imDisabled);
            SIPProvider.getStunInfo().IM = !imDisabled;
            try {
                // Mode 0 is MODE_PRIVATE, so the saved STUN info replaces the file each time. A
                // failed write is only printed, and the in-memory flag is still changed.
                ObjectOutputStream stream = new ObjectOutputStream(service.openFileOutput("STUN_INFO.txt", 0));
                stream.writeObject(SIPProvider.getStunInfo());
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cleanup task runs only when IM becomes disabled. The dashboard broadcast goes
            // out in both cases.
            if (imDisabled) {
                Executor.ex(ImDisabledTask.INSTANCE);
            }
            Intent intent = new Intent("com.elvalio.itelmobiledialer.dashboardintent");
            intent.putExtra("update_tabs", imDisabled);
            d.v.a.a.a(service).c(intent);
        }

        @Override
        public void onCallPresenceChanged(int callState) {
            DialerService.this.sendPresenceUpdate(1, AppIconNotification.presenceValue(UserSession.getPresenceCode()),
                    UserSession.getStatusText(), callState);
        }

        @Override
        public void onRegistered() {
            // The WebSocket is opened only when both the server setting and the local feature flag
            // allow it.
            if (SIPProvider.getStunInfo().isWebSocketIMEnabled() && FeatureFlags.imOverWebSocket) {
                DialerService service = DialerService.this;
                UserSession.getUsername();
                service.connectWebSocket();
            }
            DialerService service = DialerService.this;
            // Contact sync on registration happens only for the Pbx dialer type.
            if (DialerVariantConfig.dialerType == DialerType.Pbx) {
                ContactSyncManager.get().sync(SyncCompleteListener.INSTANCE, service);
            }
            DialerService balanceService = DialerService.this;
            // Any failure while building or sending the balance request is printed and swallowed,
            // so registration handling always completes.
            try {
                JsonObject body = new JsonObject();
                body.addProperty("parentAccountID", UserSession.getParentAccountId());
                body.addProperty("accountID", UserSession.getAccountId());
                new HashMap<>();
                Log.i("DialerService",
                        "fetchBalance Url : " + DialerService.baseUrl
                        + "voiceapp/api/getAccountInformation\nrequest body : " + body);
                f_2<h.w.b.e0.b_2> builder = h.w.b.j_2.c(balanceService);
                // The path is appended directly, so baseUrl must end with a slash. A null baseUrl
                // becomes the literal text "null" in the URL.
                String url = DialerService.baseUrl + "voiceapp/api/getAccountInformation";
                h.w.b.t_2 request = (h.w.b.t_2) builder;
                request.t("GET", url);
                // The request carries the current auth token read at registration time.
                request.addHeader("x-auth-token", UserSession.getAuthToken());
                request.l(body);
                h.w.b.h0.a<JsonObject> future = request.e();
                BalanceCallback callback = new BalanceCallback(balanceService);
                ((h.w.a.h0.t_2) future).l(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFileTransferEnabledChanged(boolean enabled) {
            DialerPreferences.putBoolean("IS_FILE_TRANSFER_ENABLED", enabled);
        }

        @Override
        public void onSmsResponse(ByteArray response) {
            SIPProvider provider = DialerService.this.sipProvider;
            // The provider is created once and bound to whatever sipProvider exists at that
            // moment. Later calls reuse it.
            if (SmsProvider.instance == null) {
                SmsProvider.instance = new SmsProvider(provider);
            }
            SmsProvider smsProvider = SmsProvider.instance;
            // A response equal to the previous one is dropped, so a repeated delivery of the same
            // packet is acted on only once. It is copied into lastResponse before parsing, so a
            // packet that fails to parse is still treated as seen.
            if (!response.equals(smsProvider.lastResponse)) {
                smsProvider.lastResponse.copy(response);
                if (SIPProvider.debugEnabled) {
                    Log.d("SMSProvider", new StringBuilder("processSmsResponse Enter: ").append(response.toString()).toString());
                }
                int length = response.length;
                // Attribute parsing starts at offset 2, right after the response type.
                int pos = 2;
                if (length >= 2) {
                    // The first two bytes are a big-endian response type. For example, bytes 0x04
                    // 0x01 give 1025. Responses shorter than two bytes are ignored.
                    int responseType = (response.charAt(0) & 0xff) << 8 | response.charAt(1) & 0xff;
                    // Each attribute below is a 2-byte type, a 2-byte length, then the value bytes.
                    if (responseType != 249) {
                        String result = "";
                        if (responseType != 251) {
                            if (responseType != 252) {
                                if (responseType != 1025) {
                                    if (responseType == 1026) {
                                        Executor.ex(new SmsFailureResponseTask(response));
                                    }
                                } else {
                                    String destination = "";
                                    // Each attribute needs four header bytes. A tail shorter than
                                    // that ends the loop without error.
                                    while (pos + 4 <= response.length) {
                                        int attrType = (response.charAt(pos) & 0xff) << 8 | response.charAt(pos + 1) & 0xff;
                                        int attrLength = (response.charAt(pos + 2) & 0xff) << 8 | response.charAt(pos + 3) & 0xff;
                                        int valueStart = pos + 4;
                                        // A value that runs past the end of the response stops
                                        // parsing. Attributes read before it are kept and the rest
                                        // are ignored.
                                        if (valueStart + attrLength > response.length) {
                                            break;
                                        }
                                        String value = new String(response.arr, response.offset + valueStart, attrLength);
                                        // The position always advances by at least four header
                                        // bytes, so a zero-length value cannot stall the loop.
                                        pos = attrLength + valueStart;
                                        if (attrType != 1027) {
                                            if (attrType == 258) {
                                                Log.d("SMSProvider", "processSMSSuccessResponse DESTINATION_ID: " + value);
                                                destination = value;
                                            } else if (attrType == 263) {
                                                Log.d("SMSProvider", "processSMSSuccessResponse REQUEST_ID: 263");
                                                result = value;
                                            } else if (attrType == 1050) {
                                                Log.d("SMSProvider", "processSMSSuccessResponse MESSAGE_ID: " + value);
                                            }
                                        }
                                    }
                                    // A request id containing a comma is handed to the group task
                                    // with the provider. Any other id, including an empty one,
                                    // goes to the single-send task.
                                    if (result.contains(",")) {
                                        Executor.ex(new GroupSmsSentTask(smsProvider, result));
                                    } else {
                                        Executor.ex(new SmsSentTask(result));
                                    }
                                    destination.length();
                                    if (SIPProvider.debugEnabled) {
                                        Log.d("SMSProvider", "SMS Response: request_id: " + result + " destination: "
                                                + destination + " status: " + true);
                                    }
                                }
                            } else {
                                String requestId = "";
                                String messageId = "";
                                while (pos + 4 <= response.length) {
                                    int attrType = (response.charAt(pos) & 0xff) << 8 | response.charAt(pos + 1) & 0xff;
                                    int attrLength = (response.charAt(pos + 2) & 0xff) << 8 | response.charAt(pos + 3) & 0xff;
                                    int valueStart = pos + 4;
                                    if (valueStart + attrLength > response.length) {
                                        break;
                                    }
                                    String value = new String(response.arr, response.offset + valueStart, attrLength);
                                    pos = attrLength + valueStart;
                                    if (attrType == 258) {
                                        if (SIPProvider.debugEnabled) {
                                            Log.d("SMSProvider", "processSMSResponse DESTINATION_ID: " + value);
                                        }
                                    } else if (attrType == 263) {
                                        if (SIPProvider.debugEnabled) {
                                            Log.d("SMSProvider", " processSMSResponse REQUEST_ID: " + value);
                                        }
                                        requestId = value;
                                    } else if (attrType == 1050) {
                                        if (SIPProvider.debugEnabled) {
                                            Log.d("SMSProvider", "processSMSResponse MESSAGE_ID: " + value);
                                        }
                                        messageId = value;
                                    } else if (attrType == 300) {
                                        if (SIPProvider.debugEnabled) {
                                            Log.d("SMSProvider", "processSMSResponse TASK_STATUS: " + value);
                                        }
                                        result = value;
                                    }
                                }
                                // A task status of exactly "1" takes priority. The request/message
                                // id pair is stored only when a request id arrived and no status
                                // attribute did.
                                if (result.equals(Integer.toString(1))) {
                                    Executor.ex(new SmsTaskStatusTask(messageId));
                                } else if (requestId.length() > 0 && result.length() == 0) {
                                    Log.e(" sms", "received messageid " + requestId + "  " + messageId);
                                    Executor.ex(new SmsMessageIdTask(requestId, messageId));
                                }
                            }
                        } else {
                            String messageId = "";
                            while (pos + 4 <= response.length) {
                                int attrType = (response.charAt(pos) & 0xff) << 8 | response.charAt(pos + 1) & 0xff;
                                int attrLength = (response.charAt(pos + 2) & 0xff) << 8 | response.charAt(pos + 3) & 0xff;
                                int valueStart = pos + 4;
                                if (valueStart + attrLength > response.length) {
                                    break;
                                }
                                String value = new String(response.arr, response.offset + valueStart, attrLength);
                                pos = attrLength + valueStart;
                                if (attrType == 1051) {
                                    Log.d("SMSProvider", "processSMSResponse SMS_STATUS: " + value);
                                    result = value;
                                } else if (attrType == 1050) {
                                    Log.d("SMSProvider", "processSMSResponse MESSAGE_ID: " + value);
                                    messageId = value;
                                }
                            }
                            // 100 is used when SMS_STATUS is missing or not numeric. An empty
                            // value makes parseInt throw, and the exception is caught here.
                            int smsStatus = 100;
                            try {
                                smsStatus = Integer.parseInt(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Executor.ex(new DeliveryStatusTask(messageId, smsStatus));
                            // Only a status of 1 releases the queued messages. Every status,
                            // including the default 100, is still passed to DeliveryStatusTask
                            // first.
                            if (smsStatus == 1) {
                                smsProvider.sipProvider.sendQueuedSms();
                            }
                        }
                    } else {
                        // Type 249 only logs its attributes and changes no state.
                        while (pos + 4 <= response.length) {
                            int attrType = (response.charAt(pos) & 0xff) << 8 | response.charAt(pos + 1) & 0xff;
                            int attrLength = (response.charAt(pos + 2) & 0xff) << 8 | response.charAt(pos + 3) & 0xff;
                            int valueStart = pos + 4;
                            if (valueStart + attrLength > response.length) {
                                break;
                            }
                            String value = new String(response.arr, response.offset + valueStart, attrLength);
                            pos = attrLength + valueStart;
                            if (attrType == 300) {
                                Log.d("SMSProvider", "processSMSEditResponse TASK_STATUS: " + value);
                            } else if (attrType == 1050) {
                                Log.d("SMSProvider", "processSMSEditResponse MESSAGE_ID: " + value);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onDataSyncRequested() {
            DialerService service = DialerService.this;
            String baseUrl = DialerService.baseUrl;
            Executor.ex(new DataSyncTask(service));
        }

        @Override
        public void onEvent(String event) {
            DialerService.this.processEvent(event);
        }

        @Override
        public void onProfilePictureHash(String hash) {
            DialerService service = DialerService.this;
            // A download starts only for a new hash and only when one is not already in progress
            // for the own username. The entry stays in downloadingPics until
            // onProfilePictureRemoved clears it.
            if (!hash.equals(DialerPreferences.getDecryptedString("mypichash", ""))
                    && !service.downloadingPics.contains(UserSession.getUsername())) {
                Log.i("DialerService--Download_Pic", "in downloading pro pic");
                service.downloadingPics.add(UserSession.getUsername());
                // Posting requires handler to have been assigned, since it starts out null.
                service.handler.post(new ProfilePictureDownloadTask(service, hash));
            }
        }

        @Override
        public void onRegistrationError(int code, String response) {
            Service service = DialerService.this;
            ByteArray message = new ByteArray(response);
            ByteArray reason = new ByteArray(400);
            // Reason text is read only when a "Reason: " header is found. It is limited to 300
            // characters in a 400-byte buffer.
            if (message.iTelStrstr("Reason: ") > 0) {
                message.getStrValueUptoSlashR("text=", reason, 300);
            }
            // Only code 403 produces an alert. Every other code is ignored here.
            if (code == 403) {
                if (!reason.isEmpty()) {
                    String text = reason.toString();
                    // Surrounding quotes are stripped, so "\"Blocked\"" becomes "Blocked". The
                    // length check stops a single remaining quote character from being cut to an
                    // empty string.
                    if (text.startsWith("\"")) {
                        text = text.substring(1);
                    }
                    if (text.length() > 1 && text.endsWith("\"")) {
                        text = text.substring(0, text.lastIndexOf("\""));
                    }
                    Intent intent = new Intent(service, AlertDialogActivity.class);
                    // This server text is matched case-insensitively and replaced by a localized
                    // message. Any other text is shown exactly as received.
                    if (text.equalsIgnoreCase("imei not allowed")) {
                        intent.putExtra("message",
                                service.getString(com.kloudtalk.app.R.string.already_logged_in_another_device));
                    } else {
                        intent.putExtra("message", text);
                    }
                    // Both 403 branches ask the dialog to send a logout event.
                    intent.putExtra("sendLogoutEvent", true);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when starting
                    // an activity from a Service context.
                    intent.setFlags(268435456);
                    service.startActivity(intent);
                } else {
                    Intent intent = new Intent(service, AlertDialogActivity.class);
                    intent.putExtra("message",
                            service.getString(com.kloudtalk.app.R.string.invalid_login_please_login_again));
                    intent.putExtra("sendLogoutEvent", true);
                    intent.setFlags(268435456);
                    service.startActivity(intent);
                }
            }
        }

        @Override
        public void deleteSubscriber(String number) {}

        @Override
        public void onResult(int code) {}

        @Override
        public void onComplete() {}
    };
    public BlockListener signupListener = new BlockListener() {
        @Override
        public void onBlocked() {
            // The password comes from the TEMP_PIN that onContactUpdated stored. That callback
            // must therefore have run first, or the password becomes empty.
            UserSession.setPassword(DialerPreferences.getDecryptedString("TEMP_PIN", ""));
            DialerService.this.broadcastSignupIntent("requesttype", "success");
            AccountPrefs.initFirstLaunch(DialerService.this.getApplicationContext());
            DraftPreferences.openDraftPreferences(DialerService.this.getApplicationContext());
            DialerPreferences.init(DialerService.this.getApplicationContext());
            Log.i("Rilo", "signed up");
        }

        @Override
        public void onContactUpdated(String displayName, String phone, String rawResponse) {
            ErrorLogger logger = DialerService.this.dsLogger;
            StringBuilder sb = new StringBuilder();
            sb.append("onSignupPinReceived user = ");
            sb.append(displayName);
            sb.append(", phone = ");
            sb.append(phone);
            logger.logInfo(sb.toString());
            // Name and phone are saved only for a non-empty display name. The PIN below is stored
            // in every case.
            if (displayName != null && displayName.length() != 0) {
                UserSession.putValue("username", displayName);
                UserSession.putValue("phone", phone);
            }
            DialerPreferences.putEncryptedValue("TEMP_PIN", rawResponse);
        }

        @Override
        public void onReset() {
            DialerService.this.broadcastSignupIntent("requesttype", "sms_ack");
        }

        @Override
        public void onQuery(String deviceId) {
            // A null device id reports a plain failure. Otherwise the id itself is sent under the
            // "failed" key.
            if (deviceId == null) {
                DialerService.this.broadcastSignupIntent("requesttype", "unsuccessful");
            } else {
                DialerService.this.broadcastSignupIntent("failed", deviceId);
            }
        }

        @Override
        public void onCountChanged(int num) {
        }

        @Override
        public void onAlert(boolean canCloseApp, String message) {
        }

        @Override
        public void onBytesReceived(byte[] allData, int len) {
            // An existing handler is reused. If there is none, one is built from the SIP provider.
            // When neither exists, the bytes are dropped.
            if (DialerService.this.messageHandler != null) {
                DialerService.this.messageHandler.handleSignUpResponse(allData, len);
            } else if (DialerService.this.sipProvider != null) {
                DialerService.this.messageHandler = new SignUpPacketProcessor(DialerService.this.sipProvider);
                DialerService.this.messageHandler.handleSignUpResponse(allData, len);
            }
        }
    };
    public TagListener dataRepoListener = new TagListener() {
        public boolean isGroup(String groupId) {
            return GroupRepo.get().checkForGroup(groupId);
        }

        public StringTriple getGroupKeyHolder(String groupId) {
            return GroupRepo.get().getE2EPublicKeySeedAndPrivateKeyHolderForGroup(groupId);
        }

        public StringTriple getBuddyKeyHolder(String number) {
            return SubscriberRepo.get().getE2EPublicKeySeedAndPrivateKeyHolderForBuddy(number);
        }

        public boolean isBlocked(String with) {
            return BlockRepo.get().isBlockedContact(with);
        }

        public void onCallRecord(SipCallRecord record) {
            String callId = record.callId;
            // The note is split on "_c2c_" to rebuild the call id. "A_c2c_B" gives "A(B)",
            // "A_c2c_" gives "A" because trailing empty parts are dropped, and a note of exactly
            // "_c2c_" splits to nothing and keeps the original call id. note must not be null.
            if (record.note.contains("_c2c_")) {
                String[] parts = record.note.split("_c2c_");
                if (parts.length == 1) {
                    callId = parts[0];
                } else if (parts.length > 1) {
                    callId = parts[0] + "(" + parts[1] + ")";
                }
            }
            // The record is changed in place before being converted, so the caller's record also
            // carries the rewritten id.
            record.callId = callId;
            Executor.ex(new CallLogTask(CallRecord.fromRecord(record)));
        }

        public void queueGroupUpdate(String groupId, String title, String subject, String developerPayload, String profileUrl, int ver, String adminIds, int seed) {
            Executor.ex(new GroupInfoTask(groupId, title, subject, developerPayload, profileUrl, ver, adminIds, seed));
        }

        // Only groupId is used. The name and default group id are ignored.
        public void sendStatusForGroup(String myName, String defaultGroupId, String groupId) {
            DialerService.this.sendStatusUpdate(groupId);
        }

        public MessageEntry getMessageEntry(String messageId) {
            return MessageRepo.get().getMessageEntryByCallId(messageId);
        }

        public int getEditCount(String messageId) {
            return MessageRepo.get().getEditCount(messageId);
        }
    };
    public BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e("DialerServide", " exit deviceShutdowReceiver");
                String baseUrl = DialerService.baseUrl;
                DialerService.this.exitService();
            } catch (Exception e) {
            }
        }
    };
    public ErrorLogger sdkLogger = new ErrorLogger("sdkWork");
    public NotificationTask downloadTask = new NotificationTask();
    public String lastNotifiedGroup = "";
    public String lastCallNumber = "";
    public ArrayList<String> downloadingPics = new ArrayList<>();
}
