package com.elvalio.itelmobiledialer.service;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.callog.api.CallLogFetchingApi;
import com.elvalio.itelmobiledialer.dialogues.DialogActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.signalling.data.DisplayStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageType;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import app.imagecache.ImageCache;
import app.chat.message.util.AppConfig;
import app.chat.message.util.ChatMessageUtils;
import app.data.model.CallRecord;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.session.model.SignUpPacketProcessor;
import app.dialer.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.listener.BalanceListener;
import app.listener.ContactListListener;
import app.listener.DisplayListener;
import app.listener.MessageStoreListener;
import app.listener.NotificationListener;
import app.core.dialer.sdk.listener.SessionInfoProvider;
import app.util.ErrorLogger;
import app.dialer.task2.MessageManager;
import app.filetransfer.retry.RetryScheduler;
import app.dialer.config.ServiceInfo;
import app.dialer.task.CallDataResendTask;
import app.dialer.task.CallDataSendTask;
import app.dialer.task.CallInfoSender;
import app.dialer.task.CallInfoUpdateTask;
import app.dialer.task.CallStateSender;
import app.dialer.task.EditMessageTask;
import app.dialer.task.GroupMessageTask;
import app.dialer.task.IncomingMessageTask;
import app.dialer.task.PendingFileResendTask;
import app.dialer.task.PendingMessage;
import app.dialer.task.QueueMessageTask;
import app.dialer.task.SendMessageTask2;
import app.dialer.task.SendMessageTask3;
import app.dialer.task.ServiceCallTask;
import app.dialer.task.TimeAdjustmentTask;
import app.dialer.ui.AppUtils;
import app.dialer.ui.Ringer;
import java.util.ArrayList;
import timber.log.Timber;

public class DialerService extends Service implements StatusListener, ReadyListener, ErrorListener, ResponseListener {
    /**
     * volatile makes a newly assigned manager visible to other threads without locking.
     */
    public static volatile WebSocketSignallingManager webSocketSignallingManager;
    public static String baseUrl;
    /**
     * These static fields are shared by every service instance in the process.
     */
    public static DialerService instance;
    public static boolean running;
    public static boolean isRegistered;
    public static boolean callActive;
    public static boolean callActive2;
    public static boolean applicationStarted;
    public static boolean inCall;
    public SIPProvider sipProvider;
    public MessageManager connectionManager;
    public SignUpPacketProcessor messageHandler;
    public StunInfo stunInfo;
    public Ringer audioManager;
    public ServiceHandler handler = null;
    public final IBinder binder = new LocalBinder();
    public PhoneStateHandler phoneStateListener = new PhoneStateHandler();
    public ArrayMap<String, PendingMessage> pendingMessages = new ArrayMap<>();
    public BroadcastReceiver appLogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    public BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The task runs on its own thread so its work does not run inside onReceive. Here
            // "this" is the receiver, not the service.
            TimeAdjustmentTask task = new TimeAdjustmentTask(this);
            new Thread(task).start();
        }
    };
    public Runnable stunRunnable = new Runnable() {
        @Override
        public void run() {
            // Packet 100 is sent only when both the provider and the handler exist. Otherwise this
            // run does nothing.
            if (DialerService.this.sipProvider != null) {
                SignUpPacketProcessor processor = DialerService.this.messageHandler;
                if (processor != null)
                    processor.sendPacket(100, null);
            }
        }
    };
    public Runnable pinRunnable = new Runnable() {
        @Override
        public void run() {
            // The stored PIN defaults to an empty string when absent.
            DialerService.this.messageHandler.sendPacket(101, DialerPreferences.getDecryptedString("TEMP_PIN", ""));
        }
    };
    public Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            DialerService.cleanup(DialerService.this);
        }
    };
    public ErrorLogger dsLogger = new ErrorLogger("dsLog");
    public BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any exception from exitService is swallowed so it does not escape onReceive.
            try {
                Log.e("DialerServide", " exit deviceShutdowReceiver");
                DialerService.this.exitService();
            } catch (Exception ignore) {

            }
        }
    };
    public ErrorLogger sdkWorkLogger = new ErrorLogger("sdkWork");
    public String lastCallNumber = "";
    public ArrayList<String> pendingItems = new ArrayList<>();

    /**
     * Holds the arguments for showNotification so the call can be run later as a Runnable.
     * detailText is not passed on.
     */
    public class NotificationTask implements Runnable {

        public String userName;
        public String contactName;
        public String extraText;
        public String detailText;
        public String uniqueId;
        public int notificationId;

        @Override
        public void run() {
            DialerService.this.showNotification(userName, contactName, extraText, uniqueId, notificationId);
        }
    }

    public class LocalBinder extends Binder {
    }

    public CallRecord callThroughState = new CallRecord();
    public DisplayStatus displayStatus = DisplayStatus.Unregistered;
    public DisplayListener callCallbacks = new DisplayListener() {
        @Override
        public void onDisplayReset() {
            broadcastDialpadIntent("copaidCallVisibilitym.elvalio.itelmobiledialer.message.reset_text", "");
        }

        @Override
        public void onShow() { // stun packet
            String username = UserSession.getUsername();
            String pass = UserSession.getPassword();
            DialerPreferences.getDecryptedString("access", "");

            DialerService.this.stunInfo = SIPProvider.getStunInfo();
            if ((username == null || username.length() == 0
                    || pass == null || pass.length() == 0) && !callActive2) {
                callActive2 = true;
                if (DialerService.this.sipProvider != null) {
                    DialerService.this.sipProvider.startAutoProvisioning();
                }
            }

            broadcastFromDialer("broadcast_message_stun_processed", "");
        }

        @Override
        public void onHide(String outMsg) {
            broadcastFromDialer("display_package_during_call", outMsg);
        }

        @Override
        public void onRefresh() {
            Intent i = new Intent("splash_intent");
            i.putExtra("get_operator", "");
            LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(i);
        }

        @Override
        public void onTitleChanged(String rate) {
            broadcastFromDialer("display_rate_during_call", rate);
        }

        @Override
        public void onSwitched(String uri, String name) {
            // The handler must be assigned before this callback fires, because it starts as null.
            DialerService.this.handler.post(new IncomingMessageTask(DialerService.this, name, uri));
        }

        @Override
        public void setDisplayStatus(DisplayStatus status) {
            if (DialerService.this.displayStatus != null) {
                // This reduces to three conditions: the old status is not Registered, the new one
                // is Registered, and the flag is on. So the call log is fetched only on the
                // transition into Registered, not on repeated Registered reports. If no old status
                // is set, nothing is fetched.
                if (!(DialerService.this.displayStatus == DisplayStatus.Registered || status != DisplayStatus.Registered || !AppConfig.FETCH_CALL_LOG_ON_REGISTER)) {
                    CallLogFetchingApi.fetchCallLog();
                }
            }
            DialerService.this.displayStatus = status;
            // The cases depend on the declaration order of DisplayStatus. Reordering that enum
            // changes which label is broadcast. Ordinals above 4 broadcast nothing, but the status
            // is still stored.
            switch (status.ordinal()) {
                case 0:
                    DialerService.this.broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_display_status", DialerService.this.getString(com.kloudtalk.app.R.string.registered));
                    return;
                case 1:
                    DialerService.this.broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_display_status", DialerService.this.getString(com.kloudtalk.app.R.string.unregistered));
                    return;
                case 2:
                    DialerService.this.broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_display_status", DialerService.this.getString(com.kloudtalk.app.R.string.registering));
                    return;
                case 3:
                    DialerService.this.broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_display_status", DialerService.this.getString(com.kloudtalk.app.R.string.invalid_code));
                    return;
                case 4:
                    DialerService.this.broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_display_status", DialerService.this.getString(com.kloudtalk.app.R.string.invalid_login));
                    return;

                default:
                    return;
            }
        }


        @Override
        public void onProgress(int code, String message) {
            DialerService app = DialerService.this;

            int reason = code;
            ByteArray m = new ByteArray(message);
            ByteArray textBa = new ByteArray(300);
            // The reason text is taken only when the message carries a "Reason: SIP" header, and
            // at most 300 bytes of it. Otherwise textBa stays empty and the text checks below
            // cannot match.
            if (m.iTelStrstr("Reason: SIP") > 0) {
                m.getStrValueUptoSlashR("text=", textBa, 300);
            }

            // Order matters. The text checks run before the raw code is looked at, so a recognised
            // server phrase wins over any code. For example, code 403 with "Client Does Not Have
            // Rate For" becomes 1001 (destination not allowed), while a plain 486 with no text
            // stays 486 (busy).
            if (textBa.toString().contains("Originating client not found")) {
                reason = 404;
            } else if (textBa.toString().contains("Service Unavailable")) {
                reason = 1000;
            } else if (message.contains("crossed max allowed concurrent number of call")
                    || textBa.toString().contains("Call Limit Exceeded")) {
                reason = 809;
            } else if (textBa.toString().contains("Client  balance is Zero or Negative")
                    || textBa.toString().contains("Client Does not have sufficient balance to make call")) {
                reason = 1003;
            } else if (textBa.toString().contains("Client Does Not Have Rate For")) {
                reason = 1001;
            } else if (reason == 403) {
                reason = 1000;
            }
            Intent intent = new Intent();
            intent.setClass(app, DialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            switch (reason) {
                case 403:
                    intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.FORBIDDEN);
                    app.startActivity(intent);
                    return;
                case 404:
                    intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.INVALID_NUMBER);
                    app.startActivity(intent);
                    return;
                case 408:
                    intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.TIME_OUT);
                    app.startActivity(intent);
                    return;
                case 503:
                    intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.SERVICE_UNAVAILABLE);
                    app.startActivity(intent);
                    return;
                case 486:
                    intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.BUSY);
                    app.startActivity(intent);
                    return;
                case 809:
                    intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.CALL_LIMIT_EXCEED);
                    app.startActivity(intent);
                    return;
                case 1000:
                    intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.ERROR_REASON);
                    intent.putExtra("KEY_DIALOG_MESSAGE", textBa.toString());
                    app.startActivity(intent);
                    return;
                case 1001:
                    intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.DESTINATION_NOT_ALLOWED);
                    app.startActivity(intent);
                    return;
                case 1003:
                    intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.INSUFFICIENT_BALANCE);
                    app.startActivity(intent);
                    return;
                default:
                    return;
            }
        }

        @Override
        public void setBusy(boolean isBusy) {
            Log.i("DialerService", "updateRegistrationImage: " + isBusy);

            // The busy flag is sent as a boolean extra on the dialpad filter.
            Intent intent = new Intent("com.elvalio.dialer.dialpad_intent_filter");
            intent.putExtra("com.elvalio.itelmobiledialer.message.update_registration_image", isBusy);
            LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);

        }

        @Override
        public void onContactAdded(String contactId, String contactName, String contactNumber, String contactInfo, long attachmentId, String thumbUrl, String profileUrl) {
        }

    };
    public NotificationListener forwardingCallbacks = new NotificationListener() {
        @Override
        public void onStatusChanged(String number) {
            Intent intent = new Intent("CALL_FORWARDING_ADD_OR_CHANGE_ACTION");
            intent.putExtra("call_forwarding_number", number);
            LocalBroadcastManager.getInstance(DialerService.this)
                    .sendBroadcast(intent);

        }

        @Override
        public void onNotify(String number) {
            Intent intent = new Intent("CALL_FORWARDING_QUERY_ACTION");
            intent.putExtra("call_forwarding_number", number);
            LocalBroadcastManager.getInstance(DialerService.this)
                    .sendBroadcast(intent);

        }

        @Override
        public void onPhotoChanged(String number) {
            // Unlike the other two callbacks, this one uses the disable action and the
            // "call_forwarding_disable_status" extra.
            Intent intent = new Intent("CALL_FORWARDING_DISABLE_ACTION");
            intent.putExtra("call_forwarding_disable_status", number);
            LocalBroadcastManager.getInstance(DialerService.this)
                    .sendBroadcast(intent);

        }
    };
    public BalanceListener rateCallbacks = new BalanceListener() {
        @Override
        public void onError(String currentBalance) {
            // The value is sent twice: once on the dialpad channel and once as the "rate_intent"
            // broadcast, both under "rate_duration".
            broadcastDialpadIntent("rate_duration", currentBalance);
            Intent broadcastIntent = new Intent("rate_intent");
            broadcastIntent.putExtra("rate_duration", currentBalance);
            LocalBroadcastManager.getInstance(DialerService.this)
                    .sendBroadcast(broadcastIntent);
        }

        @Override
        public void onRefresh() {
            AppUtils.fetchVirtualBalance();
        }

        @Override
        public void onBalanceLoaded(String balance, SIPProvider.BalanceSource source) {

            // Only balances from OTHERS are handled. A null or empty balance does not overwrite
            // the stored one, but it is still broadcast as received.
            if (source.equals(SIPProvider.BalanceSource.OTHERS)) {
                if (balance != null) {
                    if (!balance.equals("")) {
                        UserSession.putString("balance", balance);
                    }
                }

                Log.w("DailerService", "Balance: " + balance + "Source: " + source);
                broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_balance", balance);
            }


        }
    };
    public MessageStoreListener messageCallbacks = new MessageStoreListener() {

        @Override
        public void onMessageLogged(String callid, String user, long time, boolean isCall, int type, long duration) {

            // Each store callback hands its work to Executor.ex and returns at once. Inside this
            // listener, "this" is the listener object, not the service.
            Executor.ex(new CallStateSender(this, callid, user, time, isCall, type, duration));

        }

        @Override
        public void onSyncComplete() {
            DialerService.this.connectionManager.retryStaleMessages();
        }

        @Override
        public void onMessageFailed(String message, String user, long messageID, boolean isCall, String reason, short type, long status, int duration) {

            Executor.ex(new SendMessageTask2(this, message, user, messageID, isCall, reason, type, status, duration));

        }

        @Override
        public void onLongMessage(String message, String user, String callid, long messageID, long time, int duration, boolean isCall, short type, long status, int flags, String callee) {

            Executor.ex(new EditMessageTask(this, message, user, callid, messageID, time, duration, isCall, type, status, flags, callee));

        }

        @Override
        public void onRawMessage(ByteArray message, String user, int messageID, int type, MessageType frameType, MessageStatus frameStatus) {

            Executor.ex(new QueueMessageTask(this, message, user, messageID, type, frameType, frameStatus));

        }

        @Override
        public void onMessageStatus(String message, String user, boolean isCall, MessageType type, MessageStatus status) {

            Executor.ex(new SendMessageTask3(this, message, user, isCall, type, status));

        }

        @Override
        public void onClearStore() {
            if (DialerService.this.connectionManager == null) {
                onRetry();
            }
            DialerService.this.connectionManager.wakeSender();
        }

        @Override
        public void onMessageDelivered(String callid, String user, String callee, String cmd, String message, int type, MessageStatus status, MessageType frameType) {

            Executor.ex(new GroupMessageTask(this, callid, user, callee, cmd, message, type, status, frameType));

        }

        @Override
        public void onFlush() {
            MessageManager manager = DialerService.this.connectionManager;
            if (manager != null) {
                if (manager.processorRunning) {
                    manager.processorRunning = false;
                    MessageManager.ProcessorThread processorThread = manager.processorThread;
                    if (processorThread != null) {
                        // wake the processor so it sees the stop flag, then wait for it to end
                        synchronized (processorThread) {
                            processorThread.notify();
                        }
                        manager.processorThread.interrupt();
                        try {
                            manager.processorThread.join();
                        } catch (InterruptedException ignore) {
                        }
                    }
                    manager.onProcessorStopped();
                    Timber.i("dev here stopMessageProcessor");
                }
                // Pending retries are dropped whenever a manager exists, even when the processor
                // was not running.
                RetryScheduler scheduler = RetryScheduler.getInstance(manager.sipProvider.context);
                Timber.w("Removing all failed retry entry");
                scheduler.handler.removeCallbacks(scheduler.retryRunnable);
            }
        }

        @Override
        public void onMessageSaved(String callid, String user, String callee, long time, int duration, boolean isCall, int status, ByteArray reasonPhrase, String callerName, String calleeName, String groupID, String groupName, long invite) {

            Executor.ex(new CallInfoUpdateTask(this, callid, user, callee, time, duration, isCall, status, reasonPhrase, callerName, calleeName, groupID, groupName, invite));

        }

        @Override
        public void onMessageReceived(String callid, String user, long time, boolean isCall, String callee, int status, ByteArray cookie, String reason, String redirect, String cssType, long duration) {

            Executor.ex(new CallDataSendTask(this, callid, user, time, isCall, callee, status, cookie, reason, redirect, cssType, duration));

        }

        @Override
        public void onHistoryLoaded(String callid, String user, String callee, long time, int duration, boolean isCall, int status, String message, long show) {

            Executor.ex(new CallInfoSender(this, callid, user, callee, time, duration, isCall, status, show));

        }

        @Override
        public void onRetry() {
            // The manager is created lazily and only when IM is enabled in the STUN info. An
            // existing manager is reused.
            if (SIPProvider.getStunInfo().IM) {
                if (DialerService.this.connectionManager == null) {
                    DialerService.this.connectionManager = MessageManager.getInstance(DialerService.this, DialerService.this.sipProvider);
                }
            }
        }

        @Override
        public void onMessageDraft(String callid, String user, long time, boolean isCall, int status, ByteArray cmd, String callee, String reason, String redirect, long duration) {

            Executor.ex(new CallDataResendTask(this, callid, user, time, isCall, status, cmd, callee, reason, redirect, duration));

        }

        @Override
        public void onMessageEdited(String callid, String user, long time, boolean isCall, String reason, int duration, long status) {

            Executor.ex(new ServiceCallTask(this, callid, user, time, isCall, reason, duration, status));

        }

    };
    public SessionInfoProvider sessionInfoProvider = new SessionInfoProvider() {
        public boolean isApplicationStarted() {
            return DialerService.applicationStarted;
        }

        public boolean isSignedUp() {
            return UserSession.isSignedUp();
        }

        public String getOperatorCode() {
            return DialerPreferences.getDecryptedString("op_code", "");
        }

        public ServiceInfo getServiceInfo() {
            ServiceInfo info;

            // With the flag set, the three-value form is used. Otherwise the username is also
            // passed in the extra position. The display name is applied in both cases.
            if (AppConfig.SKIP_AUTH_USERNAME) {
                info = new ServiceInfo(UserSession.getUsername(),
                        UserSession.getPassword(),
                        UserSession.getServerAddress());
            } else {
                info = new ServiceInfo(UserSession.getUsername(),
                        UserSession.getPassword(),
                        UserSession.getUsername(),
                        UserSession.getServerAddress());
            }

            info.name = UserSession.getDisplayName();

            return info;
        }
    };
    public ContactListListener contactListCallbacks = new ContactListListener() {
        @Override
        public void onEmpty() {
            Log.d("stun", "updateBillingURLS: stunInfo.orgVoiceGain = " + SIPProvider.getStunInfo().orgVoiceGain);
            Log.d("stun", "updateBillingURLS: stunInfo.terVoiceGain = " + SIPProvider.getStunInfo().terVoiceGain);

            Log.w("Login", "Got Provisioning resposne");
            Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
            intent.putExtra("gotstunresponse", "");
            LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
        }

        @Override
        public void onItemAdded(String message) {
            // The first non-empty value is kept. Later values are ignored for as long as a stored
            // value exists.
            if (DialerPreferences.getDecryptedString("access", "").length() == 0) {
                DialerPreferences.putEncryptedValue("access", message);
            }
        }

        @Override
        public void onItemRemoved(String item) {
            SIPProvider.getStunInfo();

            // baseUrl changes only for a non-empty value other than "null/", and always ends with
            // "/". For example, "svc" becomes "svc/", and "svc/" stays as it is.
            if (!TextUtils.isEmpty(item) && !item.equals("null/")) {
                DialerService.baseUrl = new StringBuilder(item).append(item.endsWith("/") ? "" : "/").toString();
            }

            // The download URL is rebuilt from the value even when baseUrl was left unchanged. For
            // example, "svc" gives "svc/api/downloadAttachment.jsp".
            ImageCache.attachmentDownloadUrl = new StringBuilder(item).append(item.endsWith("/") ? "" : "/").append("api/downloadAttachment.jsp").toString();

            // Media config is initialised after the URLs are set. Pending files are resent only
            // when media is allowed.
            ChatMessageUtils.initMediaConfig();

            if (AppUtils.isMediaAllowed(DialerService.this)) {
                Executor.ex(new PendingFileResendTask(DialerService.this));
            }
        }

        @Override
        public void onSelected(String item) {
        }

        @Override
        public void onContactsLoaded(ArrayList<String> contacts) {
        }

        @Override
        public void onGroupsLoaded(ArrayList<String> groups) {
        }

        @Override
        public void onMembersLoaded(ArrayList<String> members) {
        }

        @Override
        public void onIgnored(ArrayList<String> groupTags) {
        }

        @Override
        public void onListUpdated(ArrayList<String> groupTags) {
        }

        @Override
        public void onListFiltered(ArrayList<String> groupTags) {
        }

        @Override
        public void onListReset(ArrayList<String> groupTags) {
        }
    };
}
