/*
 * Runs the dialer as a long-lived Android service that owns the SIP provider and turns its
 * callbacks into database tasks, local broadcasts, notifications and screen launches. onCreate
 * sets up the handler thread, the four-thread executor and the broadcast receivers, then
 * restartSipProvider starts ServiceInitTask, which builds the provider and adds the listener
 * objects declared here before starting it. Screens send commands as local broadcasts that
 * ServiceReceiver dispatches by extra key, mostly to static helpers that post work to the handler,
 * the executor or the shared Executor. A WebSocket listener handles login, group-call and
 * server-notification events beside SIP. State is shared through static fields and the sipProvider
 * field, which stays null until the provider is built, so most paths check it first.
 */
package com.elvalio.itelmobiledialer.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.blocklist.BlockContactController;
import app.broadcast.DialerBroadcaster;
import app.call.session.CallManager;
import app.call.session.CallSession;
import app.call.ui.CallStateData;
import app.chat.media.ChatSessionState;
import app.chat.message.util.AppConfig;
import app.chat.message.util.ChatMessageUtils;
import app.chat.message.util.DialerVariantConfig;
import app.chat.message.util.SignUpConfig;
import app.chat.mime.MimeTypeUtil;
import app.chat.transfer.ProgressStore;
import app.chat.transfer.ProgressUpdateRunnable;
import app.chat.ui.actions.DraftPreferences;
import app.chat.ui.actions.LocationFinder;
import app.contactsync.ContactSyncManager;
import app.chat.events.ChatEventBus;
import app.core.dialer.chat.state.session.E2eKeyManager;
import app.event.ValueEvent;
import com.elvalio.itelmobiledialer.signalling.SIPProvider.SessionRefresher;
import app.core.dialer.notification.call.ConferenceNotification;
import app.core.dialer.sdk.listener.SessionInfoProvider;
import app.contacts.ContactSubscriber;
import app.listener.PresenceListener;
import app.sms.queue.GroupSendTask;
import app.sms.queue.UpdateQueryIdTask;
import app.sms.queue.MarkSmsFailedTask;
import app.sms.queue.DeleteSmsTask;
import app.core.dialer.tasks.DataSyncTask;
import app.core.dialer.tasks.GroupInfoTask;
import app.core.dialer.tasks.NumberSyncTask;
import app.core.dialer.tasks.NumberUpdateTask;
import app.core.dialer.tasks.ServiceThread;
import app.core.dialer.utils.NetworkUtil;
import app.data.model.CallRecord;
import app.dialer.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.dialer.config.DialerConfiguration;
import app.dialer.config.ServiceInfo;
import app.dialer.core.sdk.util.SipUtil;
import app.dialer.model.ChatMessage;
import app.dialer.model.SessionSettings;
import app.dialer.packet.PacketInfo;
import app.dialer.task.AudioCallSwitchTask;
import app.dialer.task.AudioCallTask;
import app.dialer.task.BalanceCallback;
import app.dialer.task.CallDataResendTask;
import app.dialer.task.CallDataSendTask;
import app.dialer.task.CallForwardQueryThread;
import app.dialer.task.CallForwardingChangeThread;
import app.dialer.task.CallForwardingDisableThread;
import app.dialer.task.CallHoldTask;
import app.dialer.task.CallHoldToggler;
import app.dialer.task.CallInfoSender;
import app.dialer.task.CallInfoUpdateTask;
import app.dialer.task.CallLogTask;
import app.dialer.task.CallMergeTask;
import app.dialer.task.CallPayloadSendTask;
import app.dialer.task.CallStateNotifyTask;
import app.dialer.task.CallStateSender;
import app.dialer.task.CallTransferTask;
import app.dialer.task.ClearSubscribersTask;
import app.dialer.task.ConferenceStartTask;
import app.dialer.task.ContactAddTask;
import app.dialer.task.ContactFetchTask;
import app.dialer.task.CreateSubscriberTask;
import app.dialer.task.DocumentDeliveredTask;
import app.dialer.task.DownloadCompleteTask;
import app.dialer.task.EditMessageTask;
import app.dialer.task.FailedDeliveryTask;
import app.dialer.task.GroupCallLogTask;
import app.dialer.task.GroupCallStartedTask;
import app.dialer.task.GroupCreatedTask;
import app.dialer.task.GroupInfoSyncTask;
import app.dialer.task.GroupMembersUpdateTask;
import app.dialer.task.GroupMembershipTask;
import app.dialer.task.GroupMessageTask;
import app.dialer.task.GroupMemberRemovedTask;
import app.dialer.task.GroupUpdateTask;
import app.dialer.task.HoldCallTask;
import app.dialer.task.IncomingMessageTask;
import app.dialer.task.IpLookupTask;
import app.dialer.task.JsonEventTask;
import app.dialer.task.JsonForwardTask;
import app.dialer.task.LocationRequestTask;
import app.dialer.task.MarkDeliveredTask;
import app.dialer.task.MarkMessageSeenTask;
import app.dialer.task.ShowStatusTask;
import app.dialer.task.WebSocketConnectTask;
import app.dialer.task.MemberLeaveTask;
import app.dialer.task.MessageDeleteTask;
import app.dialer.task.MessageLogPreviewTask;
import app.dialer.task.MessageLogTask;
import app.dialer.task.MessageResendTask;
import app.dialer.task.MessageSeenTask;
import app.dialer.task.SipMessageSender;
import app.dialer.task.MessageStatusResetTask;
import app.dialer.task.MessageStatusTask;
import app.dialer.task.PauseRegistrationTask;
import app.dialer.task.PendingFileDownloadTask;
import app.dialer.task.PendingFileResendTask;
import app.dialer.task.PendingMessage;
import app.dialer.task.PresenceUpdateTask;
import app.dialer.task.ProfileImageDownloadTask;
import app.dialer.task.ProfilePicUpdateTask;
import app.dialer.task.QueueMessageTask;
import app.dialer.task.RetryDownloadsTask;
import app.dialer.task.ScheduledMessageSendTask;
import app.dialer.task.MessageStatusSendTask;
import app.dialer.task.ServiceCallTask;
import app.dialer.task.ShowDurationTask;
import app.dialer.task.ShowRateAppTask;
import app.dialer.task.SipNotifyThread;
import app.dialer.task.SipProviderCloser;
import app.dialer.task.SipSendTask;
import app.dialer.task.SipStopThread;
import app.dialer.task.SmsLogTask;
import app.dialer.task.SubscriberHashDeleteTask;
import app.dialer.task.SyncCompleteListener;
import app.dialer.task.TimeAdjustmentTask;
import app.dialer.task.VideoCallSwitchTask;
import app.dialer.task.VideoCallTask;
import app.dialer.task.contacts.ContactSyncThread;
import app.dialer.task2.MessageManager;
import app.dialer.task2.sync.SyncStarter;
import app.dialer.ui.AppUtils;
import app.dialer.ui.BadgeUpdater;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.CountryRegistry;
import app.dialer.ui.LanguageHeaderBuilder;
import app.dialer.ui.Ringer;
import app.dialer.ui.RingtonePlayRunnable;
import app.event.EventBus;
import app.event.NamedEvent;
import app.event.OutgoingMessageData;
import app.filetransfer.MessageLogUtil;
import app.filetransfer.retry.RetryScheduler;
import app.imagecache.ImageCache;
import app.listener.BalanceListener;
import app.listener.BlockListener;
import app.listener.CallListener;
import app.listener.ContactListListener;
import app.listener.DisplayListener;
import app.listener.LifecycleListener;
import app.listener.MessageListener;
import app.listener.MessageStoreListener;
import app.listener.NotificationListener;
import app.listener.TagListener;
import app.media.CodecProbe;
import app.media.send.AudioSendThread;
import app.notification.NotificationHelper;
import app.notification.call.MessageNotification;
import app.notification.call.MissedCallNotificationContent;
import app.notification.call.MissedCallNotifier;
import app.notification.call.OngoingCallNotification;
import app.permission.ContactsPermissionRequester;
import app.permission.PhonePermissionRequester;
import app.permission.StoragePermissionRequester;
import app.prefs.AccountPrefs;
import app.prefs.ApiClient;
import app.session.model.SignUpPacketProcessor;
import app.session.state.BlockListManager;
import app.shared.dialer.call.CallRegistry;
import app.dialer.ui.AppContextHolder;
import app.sms.queue.DeliveryStatusTask;
import app.sms.queue.SmsFailureResponseTask;
import app.sms.queue.SmsLogRecord;
import app.sms.queue.SmsProvider;
import app.soltelin.events.CallEventBus;
import app.soltelin.events.CallEventData;
import app.state.SessionHolder;
import app.topup.TopUpEngine2;
import app.transfer.callbacks.FileTransferHelper;
import app.transfer.callbacks.ProfileInfoHelper;
import app.util.ErrorLogger;
import app.util.text.TextHelper;
import app.zenratix.fetch.ZenraTixHandler;
import com.elvalio.itelmobiledialer.Config.DialerType;
import com.elvalio.itelmobiledialer.account.extras.DataUsageRestrictedFileLoadType;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.callog.api.CallLogFetchingApi;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.DialerServiceEvent;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.dialer.CallUserInfo;
import com.elvalio.itelmobiledialer.dialer.callEvent.CallEventType;
import com.elvalio.itelmobiledialer.dialogues.AlertDialogActivity;
import com.elvalio.itelmobiledialer.dialogues.DialogActivity;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.permissions.StartupPermissionsActivity;
import com.elvalio.itelmobiledialer.processor.contactsearch.SearchContactUtil;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;
import com.elvalio.itelmobiledialer.service.firebase.ReveFirebaseMessagingService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants;
import com.elvalio.itelmobiledialer.signalling.configuration.AppUsersType;
import com.elvalio.itelmobiledialer.signalling.configuration.ConfigurationException;
import com.elvalio.itelmobiledialer.signalling.data.CallConnectSource;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.data.CallStatus;
import com.elvalio.itelmobiledialer.signalling.data.DisplayStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageType;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;
import com.elvalio.itelmobiledialer.signalling.message.Message;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.elvalio.itelmobiledialer.util.Country;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.kloudtalk.app.R;
import com.koushikdutta.ion.builder.LoadBuilder;
import e2e.signal.PacketBuilder;
import e2e.signal.StringTriple;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.PreferencesHolder;
import h.c0.e.contacts.StringCipher;
import h.c0.e.contacts.UserSession;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

/**
 * The service hands itself to the file-transfer helpers as both of their listener arguments, so
 * download progress arrives in onResponse and completion or failure in onStatusChanged.
 */
public class DialerService extends Service implements StatusListener, ReadyListener, ErrorListener, ResponseListener {
    /**
     * Static and volatile, so a manager assigned on one thread is seen by the handler, executor
     * and WebSocket threads that use it here to send JSON and to disconnect; it may be null, and
     * sendWsMessage and onDestroy check for that before use.
     */
    public static volatile WebSocketSignallingManager webSocketManager;
    /**
     * Root of the billing server, kept with a trailing slash. The static block seeds it from the
     * billing.server system property and onItemRemoved replaces it when provisioning reports a
     * non-empty URL. fetchBalance appends voiceapp/api/getAccountInformation to it, so an empty
     * value leaves only that relative path.
     */
    public static String baseUrl;
    /**
     * Set in onCreate and cleared at the end of onDestroy. The static ServiceHandler reaches the
     * service only through it and checks it for null before every action; onStatusChanged passes
     * it to RetryScheduler.
     */
    public static DialerService instance;
    public static boolean running = true;
    /**
     * Read from the first_launch preference in onCreate before onCreate writes that preference
     * false, so it is true only on a start where first_launch had never been written.
     */
    public static boolean isRegistered;
    public static boolean connected;
    public static boolean callActive;
    /**
     * Guards auto-provisioning in callCallbacks.onShow so it starts at most once while the
     * credentials are missing; onCreate resets it to false for each new service instance.
     */
    public static boolean callActive2;
    /**
     * True while the phone's own telephony state is ringing or off-hook and false when idle;
     * PhoneStateHandler keeps it current.
     */
    public static boolean inCall;
    /**
     * Set by PauseRegistrationTask while the dialer is closed; a second pause then unregisters.
     * Cleared when registration resumes.
     */
    public static boolean registrationPaused;

    /**
     * Null until ServiceInitTask builds it under the service's lock. restartSipProvider only
     * starts that task when an op_code preference exists, so without an operator code it stays
     * null and the many null checks below skip their work.
     */
    public SIPProvider sipProvider;
    /**
     * Message queue manager from MessageManager.getInstance, created with the provider in
     * ServiceInitTask or later by onRetry; onSyncComplete retries its stale messages, onClearStore
     * wakes its sender and onFlush stops its processor thread.
     */
    public MessageManager connectionManager;
    /**
     * Copied from SIPProvider.getStunInfo() each time the display listener's onShow runs;
     * callThrough and updateTopUpCredentials read it, so they need onShow to have run at least
     * once.
     */
    public StunInfo stunInfo;
    /**
     * The Ringer singleton set in onCreate, not the system AudioManager; it plays and stops the
     * ringing for calls and conferences.
     */
    public Ringer audioManager;
    /**
     * Call IDs of file messages already handled by onMessageReceived. A later copy with the same
     * ID and no ",fileType" marker is stored without starting a second download. Created in
     * onCreate, so messages can only be handled after onCreate.
     */
    public ArrayList<String> pendingNumbers2;
    /**
     * Fixed pool of four threads from onCreate, used for call actions such as switching, merging,
     * transferring and placing outgoing calls; onDestroy shuts it down after exitService.
     */
    public ExecutorService executor;
    /**
     * The system AudioManager, used by the from_call command to switch the speakerphone on and
     * off.
     */
    public AudioManager audioManager2;

    /**
     * Runs on the background HandlerThread started in onCreate and stays null until then, so every
     * post in this class requires onCreate to have completed.
     */
    public ServiceHandler handler = null;
    /**
     * Returned by onBind; LocalBinder has no members, so a bound client gets no reference to the
     * service through it.
     */
    public final IBinder binder = new LocalBinder();

    /**
     * Registered on the dashboard action; only an intent carrying a missed-call count or unseen-IM
     * count extra queues a badge refresh, other extras are ignored.
     */
    public BroadcastReceiver badgeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null && (extras.containsKey("TYPE_MISSED_CALL_COUNT_SIGNAL")
                    || extras.containsKey("TYPE_UNSEEN_IMS_COUNT_SIGNAL"))) {
                Executor.ex(BadgeUpdater.INSTANCE);
            }
        }
    };

    /**
     * Keys of message notifications already shown: showNotification keys by message ID and
     * showMessageNotification by null. A key already present stops another notification for it,
     * although its text still joins the pending lines. onCreate replaces the map with an empty
     * one.
     */
    public ArrayMap<String, PendingMessage> pendingMessages = new ArrayMap<>();

    public BroadcastReceiver appLogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = DialerService.baseUrl;
        }
    };

    /**
     * Sends sign-up packet 102 with no payload; the command receiver posts it for the voicecall
     * request type, and it needs messageHandler to be set by then.
     */
    public Runnable delayedStatusTask = new Runnable() {
        @Override
        public void run() {
            messageHandler.sendPacket(102, null);
        }
    };

    /**
     * Keeps the number, the dial time and type 3 of the last call-through dial made by
     * callThrough.
     */
    public CallRecord callThroughState = new CallRecord();
    /**
     * Last registration state shown. setDisplayStatus compares it with the new state before
     * overwriting it, which is how the change into Registered is detected.
     */
    public DisplayStatus displayStatus = DisplayStatus.Unregistered;


    /**
     * On device shutdown the whole exitService sequence runs; any exception is dropped so the
     * broadcast completes.
     */
    public BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                Log.e("DialerServide", " exit deviceShutdowReceiver");
                String url = DialerService.baseUrl;
                DialerService.this.exitService();
            }catch (Exception e){}
        }
    };

    public ErrorLogger sdkLogger = new ErrorLogger("sdkWork");

    public class LocalBinder extends Binder {
    }



    /**
     * Carries one incoming message from onMessageReceived to showNotification on the handler
     * thread. The field names do not describe what they hold: callerId is the sender, calleeId the
     * message text, fromTag the group ID, callId the message ID and cseq the e2e flag, which
     * showNotification uses as its notification type.
     */
    public class NotificationTask implements Runnable {
        public String callerId;
        public String calleeId;
        public String fromTag;
        public String callId;
        public int cseq;
        /**
         * Holds the hh:mm a time of the message; run does not pass it on.
         */
        public String extraText;

        @Override
        public void run() {
            // showNotification's own parameter names are shifted in the same way, so the field
            // list above gives their real roles.
            DialerService.this.showNotification(callerId, calleeId, fromTag, callId, cseq);
        }
    }

    /**
     * Replaced with a new task for every message that qualifies for a notification.
     */
    public NotificationTask downloadTask = new NotificationTask();
    public String lastNotifiedGroup = "";


    public ServiceMessageListener messageListener = new ServiceMessageListener();

    /**
     * The chat-message listener; tasks it starts reach the service through service.
     */
    public class ServiceMessageListener implements MessageListener {
        public final DialerService service = DialerService.this;


        @Override
        public void onChatSeenRecv(String remoteUser, final String callId) {
            TextHelper.logInfoPair("updateMessageSeenStatus", callId, "message_log");
            DialerService.this.sendQueuedMessage(callId);
        }

        @Override
        public void onGroupSubjectChanged(Message message) {
            Executor.ex(new GroupUpdateTask(DialerService.this, message));
            String groupId = message.getGroupId();
            ChatEventBus.post(DialerServiceEvent.GroupInfoUpdate, groupId);
            broadcastMessageIntent("update_group_name", groupId);
        }

        @Override
        public void onGroupJoined(ChatMessage message) {
            // ChatMessage carries group data under unrelated field names: sender is the unique
            // key, recipient the sender, status the caller ID, text the creation message, mediaUrl
            // the comment, encrypted the e2e flag and delivered the edit flag. The booleans become
            // 0 or 1 for GroupCreatedTask.
            final String groupCreatedMessage = message.text;
            String callId = message.callId;
            final String uniqueKey = message.sender;
            final String sender = message.recipient;
            String callerId = message.status;
            int isE2e = message.encrypted ? 1 : 0;
            String comment = message.mediaUrl;
            int isEdit = message.delivered ? 1 : 0;
            long timestamp = message.timestamp;
            // The group_created broadcast is sent first; GroupCreatedTask is only queued after it.
            Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
            intent.putExtra("com.elvalio.itelmobiledialer.message.group_created", uniqueKey);
            LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
            Executor.ex(new GroupCreatedTask(DialerService.this, callId, uniqueKey, sender, callerId, groupCreatedMessage, isE2e, comment, isEdit, timestamp));
        }

        @Override
        public void onGroupMemberRemoved(Message message) {
            Executor.ex(new GroupMemberRemovedTask(DialerService.this, message));
        }

        @Override
        public void onE2eKeyRequest(String id, boolean isGroup) {
            // A group request fetches the group's keys by group ID, any other the buddy's keys by
            // number.
            if (isGroup) {
                E2eKeyManager.fetchGroupE2eKeys(id);
            } else {
                E2eKeyManager.fetchBuddyE2eKeys(id);
            }
        }

        @Override
        public void onMessageDeleted(String typingUser, String groupId) {
            // Only the deleting user, under the typing_mesage key, and the group ID are sent;
            // which message was deleted is not part of the broadcast.
            Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
            intent.putExtra("typing_mesage", typingUser);
            intent.putExtra("groupID", groupId);
            LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
        }

        @Override
        public void onDeliveryStatus(String callId, MessageDeliveryStatus status, boolean isEdited) {
            // The edited flag is not used; the status goes to onMessageDeliveryStatus, which
            // queues MessageStatusTask.
            String messageId = callId;
            MessageDeliveryStatus deliveryStatus = status;
            DialerService.this.onMessageDeliveryStatus(messageId, deliveryStatus);
        }

        @Override
        public void onGroupLeft(Message message) {
            // unread is 1 only when the message does not belong to the chat the user has open.
            // With WebSocket IM on, a group found in the running-group-call set is removed from it
            // and a group-info reload is requested, so the left group's call is no longer counted
            // as running.
            int unread = !ChatSessionState.matchesChatTarget(message.fromUser, message.groupId, message.e2e) ? 1 : 0;
            Executor.ex(new GroupMembershipTask(DialerService.this, message, (short) unread));
            if (SIPProvider.getInstance().isWebSocketIMEnabled()) {
                HashSet<String> groupIds = WebSocketSignallingManager.uniqueStrings;
                if (groupIds.contains(message.getGroupId())) {
                    DialerService.this.requestGroupSync();
                    groupIds.remove(message.getGroupId());
                }
            }
        }

        @Override
        public void onMessageSeen(String callId, String fromUser, long timestamp) {
            // Only the sender is logged; the call ID and seen time go to MessageSeenTask.
            TextHelper.logInfoPair("onMessageSeenReceived", fromUser, "message_log");
            Executor.ex(new MessageSeenTask(callId, fromUser, timestamp));
        }

        @Override
        public void onMessageDelivered(String callId, String remoteUser, long timestamp) {
            // The 200-OK event for the message is dispatched on the event bus before
            // MarkDeliveredTask is queued with the delivery time.
            ValueEvent eventData = new ValueEvent("", remoteUser, callId);
            EventBus.getInstance().dispatch(DialerEvent.Message200OkFoundFromServer, eventData);
            Executor.ex(new MarkDeliveredTask(callId, remoteUser, timestamp));
        }

        @Override
        public void onMessageRead(String callId, boolean allRead) {
            // Read receipts are processed only when AppConfig enables delivered and read receipts;
            // ContactFetchTask receives this listener and reaches the service through its service
            // field.
            if (AppConfig.enableSendDeliveredReadReceipts) {
                Executor.ex(new ContactFetchTask(this, allRead, callId));
            }
        }

        @Override
        public void onGroupMemberAdded(Message message) {
            // A member-added event with an empty member list is ignored; the unread flag is
            // computed as in onGroupLeft.
            if (message.getGroupMembers().length() != 0) {
                int unread = !ChatSessionState.matchesChatTarget(message.fromUser, message.groupId, message.e2e) ? 1 : 0;
                Executor.ex(new GroupMembersUpdateTask(DialerService.this, message, (short) unread));
            }
        }

        @Override
        public void onMessageStatus(String replyText, Message msg) {

            // Works on a clone, so the Message the SIP layer passed in is not changed. An edit
            // count of 0xFFFFFFFF, which is -1 as an int, skips the preview entirely;
            // onMessageReceived treats the same value as a deletion.
            Message m = (Message)msg.clone();
            String replytext = replyText;

            if (m.getEditCount() != 0xFFFFFFFF){

                // SessionSettings serves as a generic message record whose field names do not
                // describe the values here: lastCallId is the broadcast ID, username the text,
                // serverPort the user, lastSyncTime the timestamp, authToken the call ID,
                // serverHost the group ID, maxRetries the edit count, sentCount the e2e flag,
                // locale the ocid, timezone the qcid, lastMessageId the burn timer, sessionTimeout
                // the future-send time and reconnectLimit the original-timestamp flag.
                SessionSettings settings = new SessionSettings();

                settings.lastCallId = m.broadCastID;
                settings.username = replytext;
                settings.serverPort = m.getUser();
                settings.lastSyncTime = m.getTimeStamp();
                settings.startPriority = 0;
                settings.defaultPriority = 0;
                // The int literal 0xFFFFFFFF stores -1.
                settings.maxPriority = 0xFFFFFFFF;
                settings.authToken = m.getCallID();
                settings.serverHost = m.getGroupId();

                settings.maxRetries = m.getEditCount();
                settings.sentCount = m.getE2E();

                settings.locale = m.getOcid();
                settings.timezone = m.getQcid();
                settings.lastMessageId = m.getBurnTimerMillis();
                settings.sessionTimeout = m.getSendInFutureTimeStamp();

                settings.reconnectLimit = m.getSendOriginalTimestampFlag();

                // Outgoing-message listeners get the call ID, group ID, user and text before the
                // quote and file fields below are filled in.
                OutgoingMessageData data = new OutgoingMessageData(settings.authToken, settings.serverHost, settings.serverPort, settings.username);
                EventBus.getInstance().dispatch(DialerEvent.OutgoingMessageDataEvent, data);
                // region holds the quoted text: the stored original's content, shortened by
                // truncateMessage, when that row exists with content; otherwise the original text
                // carried in the message; and an empty string when nothing is quoted.
                if(!TextUtils.isEmpty(m.getQcid())){
                    com.elvalio.itelmobiledialer.appDatabase.entities.Message message = MessageRepo.get().getMessagesByOcid(m.getQcid());
                    if (message != null && !TextUtils.isEmpty(message.content)){

                        settings.region = ChatMessageUtils.truncateMessage(message.content);
                    }else {
                        settings.region = m.getOrgmessage().toString();
                    }
                }else {
                    settings.region = "";
                }

                // deviceModel is the file of a quoted message: the stored row's file path when the
                // quoted row exists; otherwise, for a quoted sendFILE message, its file is
                // downloaded into the received directory and the absolute target path is kept.
                if (!TextUtils.isEmpty(settings.timezone)){
                    com.elvalio.itelmobiledialer.appDatabase.entities.Message dbMessage = MessageRepo.get().getMessagesByOcid(settings.timezone);
                    if (dbMessage != null){

                        settings.deviceModel = dbMessage.filePath;
                    }
                    else if (settings.region.contains("sendFILE:{{{")){
                        settings.deviceModel = AppIconNotification.extractFileName(settings.region);
                        // fileInside keeps the lower-cased name inside the received directory even
                        // when the name contains path segments.
                        File file = fileInside(ImageCache.getReceivedDirectory(), settings.deviceModel.toLowerCase());
                        String userId = UserSession.getCurrentUser();
                        String authToken = UserSession.getAuthToken();
                        // Download type 1 with the auto-download flag off, the same values
                        // onMessageReceived uses for ordinary file messages.
                        FileTransferHelper.downloadFile(settings.deviceModel, file, settings.timezone, !TextUtils.isEmpty(m.getGroupId()), DialerService.this, DialerService.this, false, 1);
                        settings.deviceModel = file.getAbsolutePath();
                    }
                }

                // deviceId keeps the message originator.
                settings.deviceId = (m.getMsgOriginator());

                if (!TextUtils.isEmpty(m.getFilePath())) {
                    settings.refreshToken = m.getFilePath();
                }
                // For a long multipart message with a local file, the first entry of the zip file
                // replaces both the text and appBuild when that entry is non-empty.
                if (m.isMultipartLong() && !TextUtils.isEmpty(settings.refreshToken)){
                    String zipOriginator = MessageLogUtil.readFirstZipEntry(settings.refreshToken);
                    if (!TextUtils.isEmpty(zipOriginator)){
                        settings.appBuild = zipOriginator;
                        settings.username = zipOriginator;
                    }
                }

                // The finished record is written by MessageLogPreviewTask in the background.
                Executor.ex(new MessageLogPreviewTask(settings));
            }
        }

        @Override
        public void onMessageReceived(String callId, Message msg) {

            // Works on a clone so the SIP layer's Message is not modified by the decoding and
            // rewriting below; recvReplyText is the call ID this listener was given and becomes
            // the stored message ID.
            Message m = (Message)msg.clone();
            String recvReplyText = callId;

            sdkLogger.logInfo("m.broadCastID: " + m.broadCastID);


            try {

                // Broadcast messages, with broadCastID above 0, carry a URL-encoded sender and
                // content. A decode failure is printed and leaves the raw values in place.
                if (m.broadCastID > 0){
                    try {
                        m.setFromUser(URLDecoder.decode(m.getFromUser().toString()));
                        m.setMsgContent(new ByteArray(URLDecoder.decode(m.getMsgContent().toString())));
                    }catch (Exception e){e.printStackTrace();}
                }

                Log.d("Abhi", "isFileAutoDownloadEnabled: " + AppUtils.isMediaAllowed(DialerService.this));

                // With IM disabled in preferences the message is dropped before anything is
                // stored.
                if (!DialerPreferences.getBoolean("IS_IM_ENABLED", true)){
                    return;
                }

                // An edit count of -1 deletes an earlier message. If its stored delivery status
                // differs from 3210 the row is deleted; with 3210 the row stays and its MIME type
                // becomes Deleted.
                if (m.getEditCount() == -1){

                    int deliveryStatus = MessageRepo.get().getDeliveryStatus(m.callID);
                    if (deliveryStatus != 3210){
                        MessageRepo.get().deleteMessageByCallID(m.getCallID());
                    }else {
                        MessageRepo.get().updateMessageMimeType(m.callID, MimeType.Deleted);
                    }

                    return;
                }

                // A message for a group not yet in the database creates the group from the
                // message's own fields and registers it with the provider before the message
                // itself is logged.
                if (m.getGroupId().length() != 0 && !GroupRepo.get().checkForGroup(m.groupId)) {

                    String groupType = m.getGroupType();

                    GroupRepo.get().createGroup(m.getCallID(), m.getGroupId(), m.getGroupName(), m.getGroupMembers(), "", 0, groupType, m.getE2E());

                    sipProvider.registerGroup(m.getGroupId(), m.getE2E());
                }

                // The same field reuse as in onMessageStatus applies; here serverPort names the
                // peer and the priority fields carry direction and status.
                SessionSettings settings = new SessionSettings();

                settings.username = m.getMsgContent().toString();
                settings.lastCallId = m.broadCastID;
                // A message whose sender is the current user stores the recipient as the peer with
                // startPriority 0; any other stores the sender with startPriority 1.
                if (UserSession.getCurrentUser().equals(m.getFromUser())){
                    settings.serverPort = m.getUser();
                    settings.startPriority = 0;
                }else {
                    settings.serverPort = m.getFromUser();
                    settings.startPriority = 1;
                }
                // maxPriority starts at 200 and is overwritten below with 2 when a file download
                // starts, 4137 when storage permission is missing and 7347 when media downloads
                // are not allowed.
                settings.maxPriority = 200;
                settings.lastSyncTime = m.getTimeStamp();

                settings.serverHost = m.getGroupId();
                settings.maxRetries = m.getEditCount();

                // defaultPriority is 0 for the user's own messages and for messages of the chat
                // that is open, 1 otherwise; the open-chat test is the same one onGroupLeft uses
                // for its unread flag.
                if (UserSession.getCurrentUser().equals(m.getFromUser()) || ChatSessionState.matchesChatTarget(m.fromUser, m.groupId, m.e2e)){

                    settings.defaultPriority = 0;

                }else{
                    settings.defaultPriority = 1;
                }

                settings.authToken = recvReplyText;

                settings.locale = m.getOcid();
                settings.timezone = m.getQcid();
                settings.sessionTimeout = m.getSendInFutureTimeStamp();

                // For a reply, region gets the quoted message's stored content cut by truncateUtf8
                // to 230, falling back to the original text in the message when no stored content
                // is found. The cursor is closed on both paths; a query failure is printed and
                // leaves the fallback in effect.
                if(TextUtils.isEmpty(m.getQcid())){
                    settings.region = "";
                }else {

                    String oCid = m.getQcid();

                    String oldMessage = "";
                    try {
                        Cursor oldMessageCursor = MessageRepo.get().getMessagesByOCID(oCid);
                        if (oldMessageCursor != null && oldMessageCursor.moveToFirst()) {
                            oldMessage = oldMessageCursor.getString(oldMessageCursor.getColumnIndex("content"));
                        }
                        if (oldMessageCursor != null) {
                            oldMessageCursor.close();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(oldMessage)){
                        settings.region = AppUtils.truncateUtf8(oldMessage, 230);
                    }else {
                        settings.region = m.getOrgmessage().toString();
                    }


                }

                settings.deviceId = (m.getMsgOriginator());

                // For a reply to a file, deviceModel gets the stored file path of the quoted row,
                // or the file name parsed from the quoted text when it is a sendFILE message;
                // unlike onMessageStatus, nothing is downloaded here.
                if (!TextUtils.isEmpty(settings.timezone)){


                    String dpFile = "";

                    try {
                        Cursor cursor = MessageRepo.get().getMessagesByOCID(settings.timezone);
                        if (cursor != null && cursor.moveToFirst()) {
                            com.elvalio.itelmobiledialer.model.Message message = new com.elvalio.itelmobiledialer.model.Message(cursor);
                            dpFile = message.filePath;
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(dpFile)){
                        settings.deviceModel = dpFile;
                    }
                    else if (settings.region.contains("sendFILE:{{{")){
                        settings.deviceModel = AppIconNotification.extractFileName(settings.region);
                    }

                }


                // multipartLong decides whether a download may start. First arrival of call ID X:
                // X is not in pendingNumbers2, so it is true. A second arrival of X without
                // ",fileType" finds X and gets false, so no second download. A message containing
                // ",fileType" always gets true.
                boolean multipartLong = false;
                boolean isMsgContentAutoDownloadEnabledFile = false;

                if (pendingNumbers2.contains(settings.authToken) && !m.getMsgContent().toString().contains(",fileType")){
                    multipartLong = false;
                }else {
                    multipartLong = true;
                }

                // A sendFILE message with the ::::: separator is a file message; its call ID is
                // recorded first so later copies are recognised.
                if (m.getMsgContent().toString().startsWith("sendFILE:{{{") &&
                        m.getMsgContent().toString().contains(":::::")) {

                    pendingNumbers2.add(settings.authToken);

                    // A ",fileType" marker makes it an auto-download file, stored in the app's
                    // files directory and downloaded with type 3; other files go to the received
                    // directory with type 1.
                    if (m.getMsgContent().toString().contains(",fileType")) {

                            // edited file messages get a unique call ID
                            if (m.getEditCount() > 0){
                                settings.authToken += "aYWtSeBeHtToNsIhT" + System.currentTimeMillis();
                            }

                            isMsgContentAutoDownloadEnabledFile = true;

                    }


                        String fileName = AppIconNotification.extractFileName(m.getMsgContent().toString());
                        // The file name from the message is lower-cased and kept inside the target
                        // directory by fileInside.
                        File file = fileInside(ImageCache.getReceivedDirectory(), fileName.toLowerCase());

                        if (isMsgContentAutoDownloadEnabledFile) {
                            file = fileInside(DialerService.this.getFilesDir(), fileName.toLowerCase());
                        }
                        String userId = UserSession.getCurrentUser();
                        String authToken = UserSession.getAuthToken();



                        // Without storage permission an ordinary file is not downloaded and
                        // maxPriority records 4137; auto-download files, which go to getFilesDir,
                        // are not gated on that permission.
                        if (!StoragePermissionRequester.getInstance(DialerService.this).isGranted() && !isMsgContentAutoDownloadEnabledFile){
                            settings.maxPriority = 4137;
                        }else {
                            // A repeated arrival skips the download and leaves maxPriority at 200.
                            // Otherwise, with media downloads disallowed an ordinary file records
                            // 7347; in every other case the download starts and maxPriority
                            // becomes 2.
                            if (multipartLong){
                                if (!AppUtils.isMediaAllowed(DialerService.this) && !isMsgContentAutoDownloadEnabledFile){
                                    settings.maxPriority = 7347;
                                }else {
                                    int type = 1;
                                    if (isMsgContentAutoDownloadEnabledFile){
                                        type = 3;
                                    }

                                    // The group flag is set when the message has a group ID; the
                                    // service receives progress and the result as both listeners.
                                    FileTransferHelper.downloadFile(fileName, file, callId, !TextUtils.isEmpty(m.getGroupId()), DialerService.this, DialerService.this, isMsgContentAutoDownloadEnabledFile, type);
                                    settings.maxPriority = 2;
                                }
                            }
                        }
                        // refreshToken gets the local target path even when no download was
                        // started, so the stored row names where the file would be.
                        settings.refreshToken = file.getAbsolutePath();
                }else if (m.getMsgContent().toString().contains("file:{{") && m.getMsgContent().toString().endsWith("}}") && multipartLong){

                    pendingNumbers2.add(settings.authToken);

                    String fileName = AppIconNotification.extractFileNameFromTag(m.getMsgContent().toString());

                    File file = fileInside(ImageCache.getReceivedDirectory(), fileName.toLowerCase());

                    String userId = UserSession.getCurrentUser();
                    String authToken = UserSession.getAuthToken();


                    if (multipartLong) {

                            ImageCache imageCache = new ImageCache(DialerService.this);
                            imageCache.downloadFile(ImageCache.attachmentDownloadUrl, userId, authToken,
                                    fileName, file, callId, !TextUtils.isEmpty(m.getGroupId()), DialerService.this, DialerService.this);

                        settings.refreshToken = file.getAbsolutePath();
                        settings.maxPriority = 2;


                        settings.username = "sendFILE:{{{" + fileName + ":::::caption{{"
                                + AppIconNotification.extractCaption(m.getMsgContent().toString())
                                + "}},remoteCallID{{}}}}}";

                    }
                }

                // The burn timer and e2e flag are copied; channelCount is 1 when the SIP layer
                // decrypted the message.
                settings.lastMessageId = m.getBurnTimerMillis();
                settings.sentCount = m.getE2E();

                settings.channelCount = m.getIsDecrypted() ? 1 : 0;
                // For an auto-download file, appBuild repeats the text and batchSize is 0; for
                // every other message appBuild is empty and batchSize is 1.
                settings.appBuild = isMsgContentAutoDownloadEnabledFile ? settings.username : "";
                settings.batchSize = isMsgContentAutoDownloadEnabledFile ? 0 : 1;


                // An empty group ID means a one-to-one chat. It may trigger a location request,
                // and fetches buddy keys instead of group keys.
                if (m.getGroupId().length() == 0){

                    Executor.ex(new MessageLogTask(settings));
                    // A location request additionally queues LocationRequestTask with the same
                    // record.
                    if (MimeTypeUtil.parseMimeType(settings.username) == MimeType.LocationRequest){
                        Executor.ex(new LocationRequestTask(DialerService.this, settings));
                    }

                    if (m.getE2E() == 1){
                        E2eKeyManager.fetchBuddyE2eKeys(settings.serverPort);
                    }

                }else {

                    Executor.ex(new MessageLogTask(settings));

                    if (m.getE2E() == 1){
                        E2eKeyManager.fetchGroupE2eKeys(settings.serverHost);
                    }

                }

                // A peer not yet in the subscriber table is subscribed; subscribeNumber ignores
                // empty numbers and the user's own login number.
                if (!SubscriberRepo.get().isSubscriber(settings.serverPort)) {
                    subscribeNumber(settings.serverPort);
                }

                // A notification is posted only for messages that are not video-conference
                // invites, whose call ID is not yet in the push service's broadCastMessageIDs set,
                // that were decrypted, that are single-part or the first part, and that are not
                // from the user. The ID joins that shared set before the task is posted, so a
                // second arrival of the same message is not notified here.
                if (!settings.username.startsWith("{{:VID_CONF:}}")){
                    if (!ReveFirebaseMessagingService.broadCastMessageIDs.contains(m.getCallID())
                            && m.getIsDecrypted() && m.ifSinglePartMessageOrFirstMessageInCaseOfMultipartMessage() && !UserSession.getCurrentUser().equals(m.getFromUser())){
                        ReveFirebaseMessagingService.broadCastMessageIDs.add(m.getCallID());

                        // The time text uses a fixed English hh:mm a format, for example 03:07 PM.
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

                        String dateString = sdf.format(settings.lastSyncTime);
                        downloadTask = new NotificationTask();
                        downloadTask.callerId = settings.serverPort;
                        downloadTask.calleeId = settings.username;
                        downloadTask.fromTag = settings.serverHost;
                        downloadTask.extraText = dateString;
                        downloadTask.callId = settings.authToken;
                        downloadTask.cseq = m.e2e;

                        // Each message posts its own task, so one still waiting for the handler
                        // keeps its message when the next one arrives.
                        handler.post(DialerService.this.downloadTask);


                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onGroupInfoReceived(ChatMessage message) {
            // ChatMessage fields map to updateGroupInfo by position: sender is the group ID,
            // recipient the name, status the avatar, text the description, read the member count
            // as 0 or 1, encrypted the active flag, mediaUrl the admin number and delivered the
            // group limit as 0 or 1.
            updateGroupInfo(
                    message.sender,
                    message.recipient,
                    message.status,
                    message.text,
                    message.read ? 1 : 0,
                    message.encrypted ? 1 : 0,
                    message.mediaUrl,
                    message.delivered ? 1: 0
            );
        }
    }

    /**
     * Resolves name under baseDir but keeps the result inside it. When the canonical path falls
     * outside baseDir, or canonicalisation fails, only the last segment of name is used. Example:
     * base /r and name a/../../etc/p resolve to /etc/p, which does not start with /r/, so /r/p is
     * returned. The separator appended to the base stops /r2 from counting as inside /r.
     */
    private static File fileInside(File baseDir, String name) {
        File file = new File(baseDir, name);
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new File(baseDir, new File(name).getName());
    }

    /**
     * Sign-up packet processor; ServiceInitTask creates it with the provider and onBytesReceived
     * creates it on demand, and most sign-up runnables check it for null.
     */
    public SignUpPacketProcessor messageHandler;

    public PhoneStateHandler phoneStateListener = new PhoneStateHandler();
    /**
     * Holds the own username while its profile picture download is in progress;
     * onProfilePictureHash adds it and onProfilePictureRemoved removes numbers from it.
     */
    public ArrayList<String> downloadingPics = new ArrayList<>();
    public CallHandler callListener = new CallHandler();

    /**
     * Call events from the SIP provider, added as a listener in ServiceInitTask; most become local
     * broadcasts to the call screens or background tasks.
     */
    public class CallHandler implements CallListener {
        public final DialerService service = DialerService.this;

        /**
         * Shows a status text for the call, as updateCallState does.
         */
        public void showCallStatus(String callId, String status) {
            Executor.ex(new ShowStatusTask(DialerService.this, callId, status));
        }

        @Override
        public void showIncomingCall(String ip, String number, String contactName, String name, String line) {
            // The line text may carry a second number after _c2c_, shown in brackets. Example:
            // 123_c2c_456 gives 123(456); 123_c2c_ gives 123, because split drops the trailing
            // empty part. The first argument reaches openCallScreen as the call type, where
            // "incoming" marks an incoming call, and contactName becomes the call ID.
            if (line.contains("_c2c_")) {
                String[] split = line.split("_c2c_");
                if (split.length == 1) {
                    number = split[0];
                } else if (split.length > 1) {
                    number = split[0] + "(" + split[1] + ")";
                }
            }
            openCallScreen(ip, number, contactName, false);
        }

        @Override
        public void showCallDetails(String ip, String number, String contactName, String name, String line, String s) {
            // Same _c2c_ formatting, read from s; the call opens on the video screen with name
            // passed as the codec string.
            if (s.contains("_c2c_")) {
                String[] split = s.split("_c2c_");
                if (split.length == 1) {
                    number = split[0];
                } else if (split.length > 1) {
                    number = split[0] + "(" + split[1] + ")";
                }
            }
            startVideoCall(ip, number, contactName, name);
        }

        @Override
        public void showDtmf(String callId, String dtmf) {
            // ShowDurationTask gets this handler, the call ID and the DTMF text.
            Executor.ex(new ShowDurationTask(this, callId, dtmf));
        }

        @Override
        public void updateCallStatus(String callId, CallStatus callStatus) {
            // Only the status with ordinal 2 acts: the call screen gets the progressing text, then
            // every queued ICE candidate is sent and moved to sentCandidates. A null entry is
            // moved without being sent, and a failed send is printed while the loop goes on.
            // Reordering CallStatus changes which status this is.
            if (callStatus.ordinal() == 2) {
                broadcastArrayFromDialer("send_candidate_callid", new String[]{
                        callId, getString(R.string.call_progressing)});
                // Send the ICE candidates queued before the call was progressing
                CallRegistry callRegistry = CallRegistry.instance;
                for (String candidate : CallRegistry.instance.pendingCandidates) {
                    if (candidate != null) {
                        try {
                            AppIconNotification.sendIceCandidate(AppContextHolder.getInstance().context, candidate);
                            Log.i("SolteLinClient", "Sending ice candidate from progress: " + candidate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callRegistry.sentCandidates.add(candidate);
                }
                callRegistry.pendingCandidates.clear();
            }
        }

        @Override
        public void updateCallState(String callId, CallState callState) {
            // Ordinals 4 and 5 show the progressing text and 6 the connected text; all other
            // states show nothing. The test depends on the declaration order of CallState.
            int ordinal = callState.ordinal();
            if (ordinal != 4 && ordinal != 5) {
                if (ordinal == 6) {
                    Executor.ex(new ShowStatusTask(DialerService.this, callId, getString(R.string.connected)));
                }
            } else {
                Executor.ex(new ShowStatusTask(DialerService.this, callId, getString(R.string.call_progressing)));
            }
        }

        @Override
        public void showMissedCall(String number, boolean isVideo) {
            // Missed-call notifications go to the app_alert_notification channel with a call-back
            // action and the inline reply built by MissedCallNotificationContent; each uses its
            // own notification ID and a group named from its groupId.
            MissedCallNotificationContent.MissedCallParams missedCallParams = new MissedCallNotificationContent.MissedCallParams();
            missedCallParams.context = DialerService.this;
            missedCallParams.isVideoCall = isVideo;
            missedCallParams.number = number;
            MissedCallNotificationContent missedCallNotification = new MissedCallNotificationContent(missedCallParams);
            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(missedCallNotification.context, "app_alert_notification");
            builder.setSmallIcon(R.drawable.ic_app_logo_small);
            builder.setContentTitle(missedCallNotification.title);
            builder.setContentText(missedCallNotification.text);
            builder.setSubText(missedCallNotification.context.getString(R.string.missed_call));
            builder.setLargeIcon(missedCallNotification.largeIcon);
            builder.setPriority(androidx.core.app.NotificationCompat.PRIORITY_DEFAULT);
            builder.setContentIntent(missedCallNotification.contentIntent);
            builder.setAutoCancel(true);
            builder.addAction(R.drawable.ic_call, missedCallNotification.context.getString(R.string.call_back),
                    missedCallNotification.callBackIntent);
            // "Message": the inline reply to the caller that MissedCallNotificationContent builds
            builder.addAction(missedCallNotification.notification);
            builder.setDeleteIntent(missedCallNotification.deleteIntent);
            builder.setGroup("missed_call_group" + missedCallNotification.groupId);
            Notification notification = builder.build();
            NotificationHelper.instance.compatManager.notify(missedCallNotification.notificationId, notification);
            // the calls tab's badge counts the missed calls since the call log was last opened
            DialerPreferences.putInt3("KEY_MISSED_CALL_COUNT", h.c0.e.contacts.MissedCallNotifier.getMissedCallCount() + 1);
            h.c0.e.contacts.MissedCallNotifier.broadcastMissedCallCount();
        }

        @Override
        public void showCallerInfo(String s, String name, String info) {
            // The peer info is forwarded as an ICE candidate only while the AppRTC call screen is
            // running; otherwise it is only logged.
            broadcastP2PInfo(s, info);
        }

        @Override
        public void showCallError(String callId) {
            DialerService.this.onCallEnded(callId);
        }

        @Override
        public void setInfo(CallSession session) {
            Log.i("setInfo", "StartTime: " + System.currentTimeMillis());
            // Payload info becomes a CallUserInfo broadcast only with AppRTC video enabled and a
            // non-empty payload; otherwise only the timing logs run.
            if (session.payloadBuffer != null && session.payloadBuffer.length > 0) {
                if (SIPProvider.getInstance().isAppRTCVideoEnabled()) {
                    Log.e("Robin", "Dialer Service " + session.payloadBuffer.toString());
                    String stringInfo = session.payloadBuffer.toString();
                    CallUserInfo callInfo = new CallUserInfo(stringInfo);
                    Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
                    intent.putExtra("CALL_USER_INFO_KEY", callInfo);
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
                }
            }
            Log.i("setInfo", "EndTime: " + System.currentTimeMillis());
        }

        @Override
        public void setVolume(int volume) {
            // The volume is sent as text under the video_accept key.
            broadcastFromDialer("video_accept", "" + volume);
        }

        @Override
        public void onTransferred(String s, String name, String line) {
            // Only logs the number and line.
            logVideoStatus(s, line);
        }

        @Override
        public void showRingback(String callId) {
            // The dialpad gets the call ID under the update_info key.
            broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_info", callId);
        }

        @Override
        public void setSpeakerOn(boolean isSpeakerOn) {
            // The flag is sent as is_video_call on call_switch_action.
            Intent intent = new Intent("call_switch_action");
            intent.putExtra("is_video_call", isSpeakerOn);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
        }

        @Override
        public void onRegistered() {
            broadcastFromDialer("stop_dialogue", "");
        }

        @Override
        public void onCallFailed(String s) {
            // Each failed call ID is added once to the static pendingNumbers list; onCallHeld
            // removes it and hangUp clears the list.
            if (!pendingNumbers.contains(s)) {
                pendingNumbers.add(s);
            }
        }

        @Override
        public void onCallEnded(String s) {
            // The call leaves the open-call set before the call screens are told to remove its
            // view.
            CallRegistry.instance.openCalls.remove(s);
            broadcastFromDialer("call_finish_remove_view", s);
        }

        @Override
        public void onCallHeld(String callId) {
            if (pendingNumbers.contains(callId)) {
                pendingNumbers.remove(callId);
            }
        }

        @Override
        public void onCallConnected(CallConnectSource from, String number) {
            Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
            // ACCEPT is reported as accept; any other source as 200ok.
            if (from == CallConnectSource.ACCEPT) {
                intent.putExtra("callConnectedFrom", "accept");
            } else {
                intent.putExtra("callConnectedFrom", "200ok");
            }
            intent.putExtra("callid", number);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
        }

        @Override
        public void hangUp() {
            // Clears the whole static pendingNumbers list, including conference members filled by
            // the WebSocket type 212 event.
            pendingNumbers.clear();
        }

        @Override
        public void onCallStarted(String ip, String number, CallConstants.CallTypes type) {
            // The first argument goes to NumberSyncTask as a number.
            submitSyncTask(ip);
        }

        @Override
        public void showMessage(String callId) {
            // Keeps only the chosen call active: it is taken off hold, marked accepted and a hold
            // value of 0 is sent for it, while every other call is put on hold. Only the last
            // other key seen is removed from the manager, and with no other call the key passed to
            // removeCall is empty. ConferenceStartTask then runs for the chosen call.
            CallManager callManager = CallManager.instance;
            String key = "";
            for (String k : Collections.list(callManager.calls.keys())) {
                CallSession session = callManager.calls.get(k);
                if (k.equals(callId)) {
                    session.rtpSession.onHold = false;
                    session.acceptedFlag = true;
                    sendHoldRequest(k, 0);
                } else {
                    session.rtpSession.hold();
                    key = k;
                }
            }
            callManager.removeCall(key);
            Executor.ex(new ConferenceStartTask(DialerService.this, callId));
        }

        @Override
        public void onReconnect() {
            // Clears the provider's static pending-reconnect flag.
            SIPProvider.reconnectPending = false;
        }

        @Override
        public void onCallDropped(String number) {
            // The dropped number goes to the dialpad as update_number.
            broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_number", number);
        }

        @Override
        public void onCallTransfer(String callId, String number, boolean isVideoCall) {
            // The video flag becomes 1 or 0 in a video-status broadcast for the call ID.
            broadcastVideoStatus(callId, isVideoCall ? 1 : 0);
        }

        @Override
        public void setMuted(boolean isMuted) {
            // The mute flag goes to the ringer's stopRingingAudio, as the stop_ringing command
            // does.
            DialerService.this.audioManager.stopRingingAudio(isMuted);
        }

        @Override
        public void setCallState(String callId, CallState callState) {
            // CallStateNotifyTask gets this handler, the state and the call ID.
            Executor.ex(new CallStateNotifyTask(this, callState, callId));
        }

        @Override
        public void onCallRinging() {
            // An empty update_number clears the dialpad number.
            broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_number", "");
        }

        @Override
        public void onNumberUpdated(String number) {
            broadcastFromDialer("update_number", number);
        }
    }
    public LifecycleListener serviceListener = new LifecycleListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            // onStop reopens three preference stores and, when both account name and password are
            // set, adds an Android account of the package's type with that password.
            AccountPrefs.initFirstLaunch(getApplicationContext());
            DraftPreferences.openDraftPreferences(getApplicationContext());
            DialerPreferences.init(getApplicationContext());
            if (!UserSession.getAccountName().equals("") && !UserSession.getAccountPassword().equals("")) {
                Account account = new Account(UserSession.getAccountName(), getPackageName());
                AccountManager.get(DialerService.this).addAccountExplicitly(account, UserSession.getAccountPassword(), null);
            }
        }
    };

    public TimeAdjuster reconnectReceiver = new TimeAdjuster();

    /**
     * Registered for time and time-zone changes; each change runs TimeAdjustmentTask on a new
     * thread, which reaches the service through the service field.
     */
    public class TimeAdjuster extends BroadcastReceiver {
        public final DialerService service = DialerService.this;
        @Override
        public void onReceive(Context context, Intent intent) {
            new Thread(new TimeAdjustmentTask(this)).start();
        }
    }

    public BroadcastReceiver loadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LOAD_SINGLE_FORCED resends the pending media of one chat, named by caller_id,
            // regardless of the media setting; any other load type resends all pending files only
            // when media loading is allowed.
            if (intent.hasExtra("loading_type")) {
                DataUsageRestrictedFileLoadType load_type = (DataUsageRestrictedFileLoadType) intent.getSerializableExtra("loading_type");

                if (load_type == DataUsageRestrictedFileLoadType.LOAD_SINGLE_FORCED) {
                    String roomId = intent.getStringExtra("caller_id");
                    Executor.ex(new MessageResendTask(DialerService.this, roomId));
                }
                else if(AppUtils.isMediaAllowed(context)) {
                    if (AppUtils.isMediaAllowed(DialerService.this)) {
                        Executor.ex(new PendingFileResendTask(DialerService.this));
                    }
                }
            }
        }
    };

    public NetworkReceiver connectivityReceiver = new NetworkReceiver();

    /**
     * Registered for connectivity changes. Each change starts an IP lookup thread and a second
     * thread that, while the provider is active, rebuilds a missing provider and tells it the
     * network changed.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        public final DialerService service = DialerService.this;
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    new Thread(new IpLookupTask(this)).start();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (SIPProvider.active) {
                                    if (sipProvider == null) {
                                        restartSipProvider();
                                    }
                                    sipProvider.onNetworkChange();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public Runnable signUpVerifyTask = new Runnable() {
        @Override
        public void run() {
            // Sends sign-up packet 103 only when both provider and processor exist, else logs
            // which one is missing; the command receiver runs it on the Executor for
            // signUpByOtpInCall.
            if (sipProvider != null && messageHandler != null) {
                messageHandler.sendPacket(103, null);
            } else {
                Log.d("signup", "run: sipProvider null = " + (sipProvider == null)
                        + " signUpManager null = " + (messageHandler == null));
            }
        }
    };

    public Runnable pinRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends packet 101 with the decrypted TEMP_PIN that onCredentialsReceived stored; it
            // runs on the handler for pinverification and needs messageHandler to exist.
            messageHandler.sendPacket(101, DialerPreferences.getDecryptedString("TEMP_PIN", ""));
        }
    };

    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            // Sends packet 104 with an empty payload for log_out_request, only when the processor
            // exists.
            if (messageHandler != null) {
                messageHandler.sendPacket(104, "");
            }
        }
    };

    public Runnable updateSessionTask = new Runnable() {
        @Override
        public void run() {
            // Pushes the current user name and token to the provider, then sends them as a
            // WebSocket IM body with nt set to the token and av to the avatar value; any failure
            // is printed. The changestatus command posts it when the provider is ready.
            try {
                String name = UserSession.getUserName();
                String token = UserSession.getToken();
                sipProvider.updateUserInfo(UserSession.getUserName(), UserSession.getToken());
                HashMap<String, String> profileInfo = new HashMap<>();
                profileInfo.put("nt", token);
                profileInfo.put("av", AppIconNotification.getAvatar(name));
                JSONObject jsonObject = new JSONObject(profileInfo);
                String str = jsonObject.toString();
                sendWebSocketIm(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public ErrorLogger dsLogger = new ErrorLogger("dsLog");

	public static String TAG;

	public Runnable signupRunnable = new Runnable() {
		@Override
		public void run() {
			// Sends packet 100 only when both the provider and the processor exist; posted for the
			// signup request type.
			if (sipProvider != null) {
				SignUpPacketProcessor processor = messageHandler;
				if (processor != null) {
					processor.sendPacket(100, null);
				}
			}
		}
	};

	// Handles the commands sent from other components and runs the matching service action
	public ServiceReceiver commandReceiver = new ServiceReceiver();

	/**
	 * Registered in onCreate on the dialerguiintent local action; tasks given this receiver reach
	 * the service through its service field.
	 */
	public class ServiceReceiver extends BroadcastReceiver {
        public final DialerService service = DialerService.this;
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The keys are tested in the order below and only the first match acts, so an
				// intent with several keys runs one command; requesttype is tested first. Every
				// exception is caught at the end and printed.
				Bundle dataBundle = intent.getExtras();

				if (dataBundle != null) {
					if (!dataBundle.containsKey("reject")) {
						dataBundle.containsKey("from_call");
					}

					if (dataBundle.containsKey("requesttype")) {
						String value = dataBundle.getString("requesttype");
						Log.i("DialerService", "Got signup makeRequest: " + value);

						// Request types match case-insensitively; signup, voicecall,
						// pinverification and log_out_request run on the handler thread,
						// signUpByOtpInCall on the Executor, and an unknown type does nothing.
						if (value != null) {
							// Process the request
							if (value.equalsIgnoreCase("signup")) {
								getHandler(DialerService.this).post(signupRunnable);
							}
							else if (value.equalsIgnoreCase("voicecall")) {
								getHandler(DialerService.this).post(delayedStatusTask);
							}
							else if (value.equalsIgnoreCase("pinverification")) {
								getHandler(DialerService.this).post(pinRunnable);
							}
							else if(value.equalsIgnoreCase("signUpByOtpInCall")){
								Executor.ex(signUpVerifyTask);
							}
							else if(value.equalsIgnoreCase("log_out_request")){
								getHandler(DialerService.this).post(resetTask);
							}
						}
					}
					else if (dataBundle.containsKey("login_request")) {
						dsLogger.logInfo("Login request received");
						// Builds the provider first if it is missing, then starts the provider's
						// login runnable.
						startLoginThread();
					}
					else if(dataBundle.containsKey("process_un_downlad_file_lack_of_storage_permission")){
						// Starts pending file downloads when online, or the shared retry task when
						// offline.
						processUnDownloadFile(DialerService.this);
					}
					else if (dataBundle.containsKey("shownumber")) {
						String myNumber = dataBundle.getString("shownumber");
						broadcastNumberUpdate(myNumber);
					}
					else if (dataBundle.containsKey("transfercall")) {
						String toNumber = dataBundle.getString("transfercall");
						String callID = dataBundle.getString("callID");
						// The transfer runs on the executor.
						transferCall(DialerService.this, toNumber, callID);
					}
					else if (dataBundle.containsKey("addcall")) {
						String number = dataBundle.getString("addcall");
						addCall(DialerService.this, number);
					}
					else if (dataBundle.containsKey("callswitch")) {
						switchCall(DialerService.this);
					}
					else if (dataBundle.containsKey("callmerge")) {
						mergeCalls(DialerService.this);
					}
					else if (dataBundle.containsKey("audiovideoswitch")) {
						String number = dataBundle.getString("audiovideoswitch");
						String callId = dataBundle.getString("callID");

						// The current call type picks the direction: an audio call switches to
						// video, any other type to audio.
						if (CallManager.getCallType(callId) == CallConstants.CallTypes.CALLTYPE_AUDIO) {
							switchAudioToVideo(DialerService.this, number, callId);
						}
						else {
							switchVideoToAudio(DialerService.this, number, callId);
						}
					}
					else if (dataBundle.containsKey("callswitchupdate")) {
						String number = dataBundle.getString("callswitchupdate");
						String callId = dataBundle.getString("callID");
						int state = dataBundle.getInt("videostatus");
						// The arguments reach sendSipMessage as target, message ID and content:
						// the account name, the number and the call ID, with the video status as
						// the status.
						sendSipMessage(getAccountName(), number, callId, state);
					}
					else if (dataBundle.containsKey("sendp2pinfo")) {
						String number = dataBundle.getString("sendp2pinfo");
						String callID = dataBundle.getString("callid");
						String p2pInfo = dataBundle.getString("p2p_info");
						// The same order for resendSipMessage: account name, number, call ID, then
						// the p2p info as the type.
						resendSipMessage(getAccountName(), number, callID, p2pInfo);
					}
					else if (dataBundle.containsKey("startcall")) {

						String number = dataBundle.getString("startcall");
						// Plain audio call: neither the third nor the fourth makeCall flag is set.
						startCall(DialerService.this, number, CallConstants.CallTypes.CALLTYPE_AUDIO, false,false);
					}
					else if (dataBundle.containsKey("startCallThroughAccessNumberCall")) {
						AppLogger.logFlag(SIPProvider.getSettings().CALLTHROUGH);
						// The call-through setting is logged, and without it a toast says no
						// access number is available.
						if (!SIPProvider.getSettings().CALLTHROUGH) {
							AppLogger.showToast(getString(com.kloudtalk.app.R.string.callThroughAccessNumberIsNotAvailable), true);
						}
						else {
							String number = dataBundle.getString("startCallThroughAccessNumberCall");
							startCallThroughNumber(DialerService.this, number);

						}
					}
					else if (dataBundle.containsKey("startcallnew")) {

						String number = dataBundle.getString("startcallnew");
						String callID = dataBundle.getString("callid");
						// The caller supplies the call ID; the call starts on its own thread and
						// the screen opens at once.
						startCallNew(DialerService.this, number, callID,false);
					}
					else if (dataBundle.containsKey("startvideocall")) {

						String number = dataBundle.getString("startvideocall");
						startCall(DialerService.this, number, CallConstants.CallTypes.CALLTYPE_VIDEO,false,false);
					}
					else if (dataBundle.containsKey("startvideocallnew")) {

						String number = dataBundle.getString("startvideocallnew");
						String callId = dataBundle.getString("callid");
						startVideoCallNew(DialerService.this, number, callId,false);
					}
					else if (dataBundle.containsKey("startpaidcall")) {

						String number = dataBundle.getString("startpaidcall");
						// A paid call sets the third makeCall flag, which startOutgoingCall passes
						// on as ePh and the call screen receives as is_paid_call.
						startCall(DialerService.this, number, CallConstants.CallTypes.CALLTYPE_AUDIO,true,false);
					}
					else if (dataBundle.containsKey("startpaidcallnew")) {
						String number = dataBundle.getString("startpaidcallnew");
						String callID = dataBundle.getString("callid");
						startCallNew(DialerService.this, number, callID,true);
					}
					else if (dataBundle.containsKey("send183forcallid")) {
						String callid = dataBundle.getString("send183forcallid");
						send183ForCall(DialerService.this, callid);

					}
					else if (dataBundle.containsKey("callivr")) {
						// Runs only when the provider's settings name an IVR extension.
						if (SIPProvider.getSettings().IVR_EXTENSION.length != 0) {
							String number = SIPProvider.getSettings().IVR_EXTENSION.toString();
							startCall(DialerService.this, number, CallConstants.CallTypes.CALLTYPE_AUDIO, false,false);
						}
					}
					else if (dataBundle.containsKey("makevideoconferencecall")) {
						String members = dataBundle.getString("makevideoconferencecall");
						int videoState = dataBundle.getInt("videoStatus");

						// Starts a conference with the members string as room ID, as outgoing,
						// with the given video state.
						startVideoConferenceCall(DialerService.this, "makecall",
								members, "", true, videoState, "");
					}
					else if (dataBundle.containsKey("fetchRunningGroupCalls")) {
						getAccountName();
						fetchRunningGroupCalls();
					}
					else if (dataBundle.containsKey("acceptcall")) {
						String callID = dataBundle.getString("acceptcall");
						acceptCall(DialerService.this, callID);
					}
					else if (dataBundle.containsKey("rejectcall")) {
						rejectCall(DialerService.this);
					}
					else if (dataBundle.containsKey("last_activity_share")) {
						setLastActivityShare(false);
					}
					else if (dataBundle.containsKey("sendsms")) {
						Log.e("sending sms to user ", "from dialer service");
						String[] toNumbers = dataBundle.getStringArray("to1");
						String message = dataBundle.getString("compose");
						// The account name and a newline are put in front of the message text.
						message = getAccountName() + "\n" + message;
						String toNumberString = "";
						String groupId = dataBundle.getString("groupid");
						// Each number is normalised with the user's country code and joined with
						// commas; the trailing comma is then cut. Example: numbers a and b build
						// a,b, and end as a,b. An empty array makes the substring call throw,
						// which the outer catch prints, so nothing is sent or logged.
						for (int i = 0; i < toNumbers.length; i++) {
								toNumberString += AppUtils.normalizeNumberCached(toNumbers[i],UserSession.getCountryCode()) + ",";

						}
						toNumberString = toNumberString.substring(0,toNumberString.length()-1);
						Log.e(" toNumberString","sendsms " +toNumberString);


						// Sent live only when a provider exists, is ready and the network is
						// connected. Otherwise the SMS is written to the log as a record with
						// status 0 and message ID 0. Both paths build the request ID from the
						// numbers, the current time and a random int.
						if (getSipProvider(DialerService.this) != null && SIPProvider.isReady
								&& AppUtils.isNetworkConnected(DialerService.this)) {
							String requestId = toNumberString + String.valueOf(System.currentTimeMillis()) + AppUtils.randomInt();
							Log.e(" toNumberString","sendsms " +requestId);
							SmsProvider.getInstance(getSipProvider(DialerService.this))
									.sendSms(toNumberString, message, 0L, groupId, requestId, false);
						}
						else {
							SmsLogRecord.Builder builder = SmsLogRecord.newBuilder();
							builder.setDestination(toNumberString);
							builder.setTimestamp(System.currentTimeMillis());
							builder.setMessage(message);
							builder.setStatus((short) 0);
							builder.setRequestId(toNumberString + String.valueOf(System.currentTimeMillis()) + AppUtils.randomInt());
							builder.setMessageId(0L);
							builder.setGroupId(groupId);
							SmsLogRecord smsMessage = builder.build();
							Executor.ex(new SmsLogTask(smsMessage));
						}
					}
					else if (dataBundle.containsKey("startsms")) {
						String destination = dataBundle.getString("startsms");
						// The destination is normalised by normalizeNumber, then startSms only
						// logs.
						destination = normalizeNumber(destination);
						startSmsTo(DialerService.this, destination);
					}
					else if (dataBundle.containsKey("creategroup")) {
						// The array holds the three createGroup text arguments in order; an
						// optional fourth element overrides the e2e setting, and a value that does
						// not parse leaves the default.
						String groupName[] = dataBundle.getStringArray("creategroup");
						int e2e = AppUtils.getE2eSupport();
						if(groupName.length >= 4) {
							try {
								e2e = Integer.parseInt(groupName[3]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						getSipProvider(DialerService.this).createGroup(groupName[0], groupName[1], groupName[2], e2e);
					}
					else if (dataBundle.containsKey("start_retry_handler")) {
						RetryScheduler.getInstance(DialerService.this).scheduleRetry();
					}
					else if (dataBundle.containsKey("startims")) {
						String destination = dataBundle.getString("startims");
						destination = normalizeNumber(destination);
						startIms(DialerService.this, destination);
					}
					else if (dataBundle.containsKey("startgroupims")) {
						String destination = dataBundle.getString("startgroupims");
						startGroupIms(DialerService.this, destination);
					}
					else if (dataBundle.containsKey("outgoingmessage")) {

						// Each outgoing or edit key carries a MessageBag parcel and maps to one
						// SipMessageSender method; the method names do not follow the key names
						// (editoutgoingmessage goes to sendDeliveryRequest, for example), so the
						// pairs below are the mapping.
						SipMessageSender.getInstance()
								.sendTextMessageToPeer((MessageBag) dataBundle.getParcelable("outgoingmessage"));
					}
					else if (dataBundle.containsKey("outgoingfuturemessage")) {
						SipMessageSender.getInstance()
								.sendFlaggedMessageToPeer((MessageBag) dataBundle.getParcelable("outgoingfuturemessage"));
					}
					else if(dataBundle.containsKey("outgoinggroupfuturemessage")){
						SipMessageSender.getInstance()
								.sendFlaggedMessage((MessageBag) dataBundle.getParcelable("outgoinggroupfuturemessage"));
					}
					else if(dataBundle.containsKey("KEY_SINGLE_QUOTED_OUTGOING_MESSAGE")){
						SipMessageSender.getInstance()
								.sendEncryptedTextMessageToPeer((MessageBag) dataBundle.getParcelable("KEY_SINGLE_QUOTED_OUTGOING_MESSAGE"));
					}
					else if(dataBundle.containsKey("KEY_GROUP_QUOTED_OUTGOING_MESSAGE")){
						SipMessageSender.getInstance()
								.sendEncryptedTextMessage((MessageBag) dataBundle.getParcelable("KEY_GROUP_QUOTED_OUTGOING_MESSAGE"));
					}
					else if (dataBundle.containsKey("editoutgoingmessage")) {
						SipMessageSender.getInstance()
								.sendDeliveryRequest((MessageBag) dataBundle.getParcelable("editoutgoingmessage"));
					}
					else if (dataBundle.containsKey("editoutgoingfuturemessage")) {
						SipMessageSender.getInstance()
								.sendMessageLog((MessageBag) dataBundle.getParcelable("editoutgoingfuturemessage"));
					}
					else if (dataBundle.containsKey("editoutgoingquotemessage")) {

						SipMessageSender.getInstance()
								.sendMediaToPeer((MessageBag) dataBundle.getParcelable("editoutgoingquotemessage"));
					}
					else if (dataBundle.containsKey("outgoingfile")) {
						String file[] = dataBundle.getStringArray("outgoingfile");
						SipMessageSender.getInstance()
								.checkFileReadable(file);
					}
					else if (dataBundle.containsKey("outgoinggroupmessage")) {
						SipMessageSender.getInstance()
								.sendTextMessage((MessageBag) dataBundle.getParcelable("outgoinggroupmessage"));
					}
					else if (dataBundle.containsKey("editoutgoinggroupmessage")) {
						SipMessageSender.getInstance()
								.sendStatusMessage((MessageBag) dataBundle.getParcelable("editoutgoinggroupmessage"));
					}
					else if (dataBundle.containsKey("editoutgoingfuturegroupmessage")) {
						SipMessageSender.getInstance()
								.sendRecordedMessage((MessageBag) dataBundle.getParcelable("editoutgoingfuturegroupmessage"));
					}
					else if (dataBundle.containsKey("editoutgoingquotegroupmessage")) {
						SipMessageSender.getInstance()
								.sendEncryptedMediaToPeer((MessageBag) dataBundle.getParcelable("editoutgoingquotegroupmessage"));
					}
					else if (dataBundle.containsKey("changegroupname")) {
						String data[] = dataBundle.getStringArray("changegroupname");
						SipMessageSender.getInstance()
								.sendGroupSubjectChange(data);
					}
					else if (dataBundle.containsKey("addgroupmember")) {
						String data[] = dataBundle.getStringArray("addgroupmember");
						SipMessageSender.getInstance()
								.sendGroupMemberAdd(data);
					}
					else if (dataBundle.containsKey("removegroupmember")) {
						String data[] = dataBundle.getStringArray("removegroupmember");
						// Removing a member is sent through sendGroupTopicChange.
						SipMessageSender.getInstance().
								sendGroupTopicChange(data);
					}
					else if (dataBundle.containsKey("leavegroup")) {
						String groupid = dataBundle.getString("leavegroup");
						// MemberLeaveTask gets this receiver and the group ID.
						Executor.ex(new MemberLeaveTask(this, groupid));
					}
					else if (dataBundle.containsKey("fileupload")) {
						SipMessageSender.getInstance()
								.sendFileFromBag((MessageBag) dataBundle.getParcelable("fileupload"), DialerService.this, DialerService.this);
					}
					else if(dataBundle.containsKey("fileuploadretry")){
						String data[] = dataBundle.getStringArray("fileuploadretry");
						SipMessageSender.getInstance().
								sendHttpFileMessage(data, DialerService.this, DialerService.this);
					}
					else if(dataBundle.containsKey("filedownloadretry")){
						String data[] = dataBundle.getStringArray("filedownloadretry");
						SipMessageSender.getInstance().
								sendFileMessage(data, DialerService.this, DialerService.this);
					}
					else if (dataBundle.containsKey("changestatus")) {
						// A changestatus broadcast goes out first; the session info is pushed on
						// the handler only when the provider is ready.
						sendStatusChange(DialerService.this, "changestatus", "");
						if (getSipProvider(DialerService.this) != null && SIPProvider.isReady) {
							getHandler(DialerService.this).post(updateSessionTask);
						}
					}
					else if (dataBundle.containsKey("get_rate_duration")) {
						String number = dataBundle.getString("get_rate_duration");
						if (number != null) {
							// The dialed number is sent to the switch for rating.
							DialerService.this.sendDialedNumberInfo(number);
						}
					}
					else if (dataBundle.containsKey("from_call")) {
						// Sub-commands of from_call; an unknown value does nothing, and the hold
						// values only flip the provider's static flag.
						String string = dataBundle.getString("from_call");
						if ("reject".equals(string)) {
							rejectCall(DialerService.this);
						}
						else if ("start_speaker".equals(string)) {
							audioManager2.setSpeakerphoneOn(true);
						}
						else if ("stop_speaker".equals(string)) {
							audioManager2.setSpeakerphoneOn(false);
						}
						else if ("start_mute".equals(string)) {
							AudioSendThread.muted = true;
						}
						else if ("stop_mute".equals(string)) {
							AudioSendThread.muted = false;
						}
						else if ("start_hold".equals(string)) {
							SIPProvider.onHold = true;
						}
						else if ("stop_hold".equals(string)) {
							SIPProvider.onHold = false;
						}
					}
					else if (dataBundle.containsKey("send_dtmf")) {
						String digit = dataBundle.getString("send_dtmf");
						String callId = dataBundle.getString("callid");
						CallSession call = CallManager.getInstance().getCall(callId);

						if (call != null) {
							// Only the first character of the digit string is sent; a missing call
							// is ignored.
							call.rtpSession.audioThread.sendDtmfDigit(digit.charAt(0));
						}
					}
					else if (dataBundle.containsKey("restart_sip_provider")) {
						restartSipProvider(DialerService.this);
					}
					else if (dataBundle.containsKey("start_registration")) {
						startRegistration(DialerService.this);
					}
					else if (dataBundle.containsKey("manual_subscription")) {
						startManualSubscription(DialerService.this);
					}
					else if (dataBundle.containsKey("exit")) {
						Log.w("DialerService", "Constants.EXIT");
						// Both exit commands are ignored while the provider is already stopping.
						if (!SIPProvider.stopping) {
							exitApp(DialerService.this);
						}
					}
					else if (dataBundle.containsKey("stop_sipprovider")) {
						Log.w("DialerService", "Constants.STOP_SIPPROVIDER");
						if (!SIPProvider.stopping) {
							stopSipProvider(DialerService.this);
						}
					}
					else if (dataBundle.containsKey("KEY_SEND_SUBSCRIBE_FOR_NUMBER")) {
						String number = dataBundle.getString("KEY_SEND_SUBSCRIBE_FOR_NUMBER");
						// Runs on the Executor, so the provider is checked when the task runs, not
						// when the command arrives.
						Executor.ex(() -> {
							if (sipProvider != null) {
								int defaultValue = AppUtils.NONE;
								// Numbers that are empty or contain whitespace are not subscribed
								if (TextUtils.isEmpty(number) || Pattern.compile("\\s").matcher(number).find()) {
									return;
								}
								TextHelper.logInfoBuilder(TextHelper.newBuilderWithString("[DialerService] sending SUBSCRIBE message for number "), number, "qa-test");
								// The number is normalised; the third argument is a random int
								// modulo 10000 and the fourth a nanoTime string.
								sipProvider.sendSubscribe(AppUtils.normalizeNumber(number), 0, AppUtils.randomInt() % 10000 , TextHelper.newBuilderWithString("").append(System.nanoTime()).toString());
							}
						});
					}

					//SENDING UPDATE REQUEST
					else if (dataBundle.containsKey("wakeup")) {
						String myNumber = dataBundle.getString("wakeup");
						String []toNumbers = dataBundle.getStringArray("additional_to_numbers");
						boolean isGroup = dataBundle.getBoolean("isGroup",false);
						// The additional recipients and the group flag go into the WakeUp UPDATE.
						sendUpdateRequest(myNumber,toNumbers,isGroup);
					}


					//SENDING TYPING INDICATOR
					else if (dataBundle.containsKey("typing")) {
						String numbers = dataBundle.getString("typing");
						boolean isGroup = dataBundle.getBoolean("isGroup",false);
						int e2e = dataBundle.getInt("e2e",0);
						// The e2e flag defaults to 0 and is copied into the UPDATE's e2e info
						// header.
						sendTypingIndicator(getAccountName(), numbers, isGroup,e2e);
					}
					else if (dataBundle.containsKey("seen")) {
						String dest = dataBundle.getString("seen");
						String callId = dataBundle.getString("callID");
						boolean isGroup = dataBundle.getBoolean("isGroup",false);
						Log.i("Dialerservice", "sending seen " + callId + " for call id");
						// Seen receipts go to every message-store listener of the provider.
						notifyMessageSeen(dest, callId,isGroup);
					}
					else if (dataBundle.containsKey("SEND_REGISTRATION")) {
						// Sends a registration with expiry 60 on a new thread; the provider is
						// read inside the thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								SIPProvider provider = sipProvider;
								if (provider != null) {
									provider.sendRegistration(60);
								}
							}
						}).start();
					}
					else if (dataBundle.containsKey("send_unregister")) {
						// Sends the same registration with expiry 60, started only when a provider
						// exists when the command is handled.
						if (getSipProvider(DialerService.this) != null) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									SIPProvider provider = sipProvider;
									if (provider != null) {
										provider.sendRegistration(60);
									}
								}
							}).start();
						}
					}
					else if (dataBundle.containsKey("call_forwarding_query_request")) {
						// Each call-forwarding request runs on its own thread.
						queryCallForwarding(DialerService.this);
					}
					else if (dataBundle.containsKey("call_forwarding_add_or_change_request")) {
						String callForwardTo = dataBundle.getString("call_forwarding_add_or_change_request");
						setCallForwarding(DialerService.this, callForwardTo);
					}
					else if (dataBundle.containsKey("call_forwarding_disable_request")) {
						disableCallForwarding(DialerService.this);
					}
					else if (dataBundle.containsKey("CALL_RECORDING_IMMEDIATE_START_ACTION")) {
						getSipProvider(DialerService.this).startRecording();
					}
					else if (dataBundle.containsKey("CALL_RECORDING_IMMEDIATE_STOP_ACTION")) {
						getSipProvider(DialerService.this).stopRecording();
					}
					else if (dataBundle.containsKey("QUERY_GROUP_INFO")) {
						String groupId = dataBundle.getString("QUERY_GROUP_INFO");
						// Queries one group with the device's e2e support value.
						getSipProvider(DialerService.this).queryGroupInfo(groupId, AppUtils.getE2eSupport());
					}
					else if (dataBundle.containsKey("TYPE_FORCE_LOAD_GROUP_INFO")) {
						// GroupInfoSyncTask gets this receiver; requestGroupSync and
						// ServiceInitTask send this key.
						Executor.ex(new GroupInfoSyncTask(this));
					}

					else if (dataBundle.containsKey("STOP_SERVICE")) {
						// Unlike exit, STOP_SERVICE does not check whether the provider is already
						// stopping.
						exitApp(DialerService.this);
						Log.w("DialerService", "service stopped");
					}
					else if (dataBundle.containsKey("PAUSE_REGISTER_UNREGISTER_DIALER")) {
						// DIALER_OPEN, which isDialerOpen reads, is written before registration is
						// paused or resumed.
						DialerPreferences.putBoolean3("DIALER_OPEN", false);
						pauseRegistration(DialerService.this);
						Log.w("DialerService", "pauseRegistrationAndUnregisterDialer");
					}
					else if (dataBundle.containsKey("RESUME_REGISTER_UNREGISTER_DIALER")) {
						DialerPreferences.putBoolean3("DIALER_OPEN", true);
						screenOnAndResume();
						Log.w("DialerService", "screenONAndOnResume");
					}
					else if (dataBundle.containsKey("clear_notifications")) {
						String groupId = dataBundle.getString("clear_notifications");
						SipMessageSender.getInstance().removePendingByGroupId(groupId);
					}
					else if (dataBundle.containsKey("update_balance")) {
						// Refreshes the virtual balance and asks the billing server again.
						DialerService.this.rateCallbacks.refreshBalance();
					}
					else if (dataBundle.containsKey("stop_ringing")) {
						boolean muteState = true;

						try {
							// The second array element decides: "1" mutes, anything else unmutes;
							// a missing or one-element array keeps the default true. Example:
							// {"x","0"} gives false.
							String[] muteSideString = dataBundle.getStringArray("stop_ringing");
							if (muteSideString != null && muteSideString.length > 1) {
								muteState = muteSideString[1].equalsIgnoreCase("1");
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}

						setMuteState(muteState);
					}
					else if (dataBundle.containsKey("initializeMediaRecording")) {
						initializeMediaRecording(DialerService.this);
					}
					else if (dataBundle.containsKey("apprtc.SEND_WS_MESSAGE")) {

						String msg = dataBundle.getString("apprtc.SEND_WS_MESSAGE");
						// The text must be a JSON object; a parse failure is printed and nothing
						// is sent.
						sendWsMessage(DialerService.this, msg);
					}
					else if (dataBundle.containsKey("sendinterterminalmessage")) {
						String msg = dataBundle.getString("sendinterterminalmessage");
						// Sent as the body of a type-49 WebSocket IM event.
						sendWebSocketIm(msg);
					}
					else if (dataBundle.containsKey("sendstunrequest")) {

						// sendstunrequest runs HoldCallTask with this receiver.
						Executor.ex(new HoldCallTask(this));
					}
				}
			}
			catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

    /**
     * Read by DialerAccountHolder.isApplicationStarted for the provider.
     */
    public static boolean applicationStarted;
    /**
     * The caller of the last ended call; onCallEnded skips its post-call work when the same caller
     * ends again.
     */
    public String lastCallNumber = "";
    public ArrayList<String> pendingItems = new ArrayList<>();
    /**
     * Display events from the provider: registration status, error dialogs and texts shown during
     * calls.
     */
    public DisplayListener callCallbacks = new DisplayListener() {
        @Override
        public void onDisplayReset() {
            broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.reset_text", "");
        }

        @Override
        public void onShow() { // stun packet
            // A processed STUN packet refreshes stunInfo. With no stored username or password,
            // auto-provisioning starts once; callActive2 stays true afterwards, so a later packet
            // does not start it again until onCreate resets the flag.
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
            // Text shown during a call goes to the call screen under display_package_during_call.
            broadcastFromDialer("display_package_during_call", outMsg);
        }

        @Override
        public void onRefresh() {
            // Asks the splash screen for the operator; restartSipProvider calls this when no
            // operator code is stored.
            Intent i = new Intent("splash_intent");
            i.putExtra("get_operator", "");
            LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(i);
        }

        @Override
        public void onTitleChanged(String rate) {
            // The rate goes to the call screen under display_rate_during_call.
            broadcastFromDialer("display_rate_during_call", rate);
        }

        @Override
        public void showWelcomeMessage(String uri, String name) {
            // IncomingMessageTask runs on the handler with the name before the URI.
            DialerService.this.handler.post(new IncomingMessageTask(DialerService.this, name, uri));
        }

        @Override
        public void setDisplayStatus(DisplayStatus status) {
            if (DialerService.this.displayStatus != null) {
                // The call log is fetched only on the change into Registered: the old state is not
                // Registered, the new one is, and FETCH_CALL_LOG_ON_REGISTER is on. Registered
                // followed by Registered does not fetch again.
                if (!(DialerService.this.displayStatus == DisplayStatus.Registered || status != DisplayStatus.Registered || !AppConfig.FETCH_CALL_LOG_ON_REGISTER)) {
                    CallLogFetchingApi.fetchCallLog();
                }
            }
            DialerService.this.displayStatus = status;
            // The text follows the enum ordinal: 0 to 4 give registered, unregistered,
            // registering, invalid code and invalid login; other ordinals broadcast nothing.
            // Reordering DisplayStatus changes the texts shown.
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

            // The reason code comes from the response text where it matches, else from the SIP
            // code. The text= value, up to 300 bytes, is read when the message contains a Reason:
            // SIP header. Example: a 403 with text Client Does Not Have Rate For X becomes 1001,
            // the destination-not-allowed dialog; a 403 with no matching text becomes 1000, an
            // error dialog showing the text.
            int reason = code;
            ByteArray m = new ByteArray(message);
            ByteArray textBa = new ByteArray(300);
            if (m.iTelStrstr("Reason: SIP") > 0) {
                m.getStrValueUptoSlashR("text=", textBa, 300);
            }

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
            // Codes 404, 408, 486, 503, 809, 1000, 1001 and 1003 each open their dialog type;
            // other codes show nothing. 408, 486 and 503 pass through from the SIP code unchanged.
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
                    // Only the generic error dialog receives the server's text.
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
            // The flag goes to the dialpad as the registration image state.
            Log.i("DialerService", "updateRegistrationImage: " + isBusy);

            Intent intent = new Intent("com.elvalio.dialer.dialpad_intent_filter");
            intent.putExtra("com.elvalio.itelmobiledialer.message.update_registration_image", isBusy);
            LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);

        }

        @Override
        public void onContactAdded(String contactId, String contactName, String contactNumber, String contactInfo, long attachmentId, String thumbUrl, String profileUrl) {
        }

    };
    /**
     * Call-forwarding results from the provider. The callback names do not match the actions:
     * onStatusChanged sends the add-or-change result, onNotify the query result and onPhotoChanged
     * the disable status.
     */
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
            Intent intent = new Intent("CALL_FORWARDING_DISABLE_ACTION");
            intent.putExtra("call_forwarding_disable_status", number);
            LocalBroadcastManager.getInstance(DialerService.this)
                    .sendBroadcast(intent);

        }
    };
    /**
     * Balance events from the provider, turned into dialpad and rate broadcasts.
     */
    public BalanceListener rateCallbacks = new BalanceListener() {
        @Override
        public void onError(String currentBalance) {
            // The error text goes out twice: to the dialpad and on rate_intent.
            broadcastDialpadIntent("rate_duration", currentBalance);
            Intent broadcastIntent = new Intent("rate_intent");
            broadcastIntent.putExtra("rate_duration", currentBalance);
            LocalBroadcastManager.getInstance(DialerService.this)
                    .sendBroadcast(broadcastIntent);
        }

        @Override
        public void refreshBalance() {
            // Refreshes the virtual balance and sends the billing request through fetchBalance.
            AppUtils.fetchVirtualBalance();
            sipEventListener.fetchBalance();
        }

        @Override
        public void onBalanceLoaded(String balance, SIPProvider.BalanceSource source) {

            // Only balances from the OTHERS source are handled. A non-empty balance is stored; a
            // null or empty one is still broadcast but leaves the stored balance unchanged.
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
    public DialerMessageHolder messageCallbacks = new DialerMessageHolder();

    /**
     * Message-store events from the provider; each data event becomes a background task that gets
     * this holder and reaches the service through its service field.
     */
    public class DialerMessageHolder implements MessageStoreListener {
        public final DialerService service = DialerService.this;

        @Override
        public void onMessageLogged(String callid, String user, long time, boolean isCall, int type, long duration) {

            // Each logged message or call becomes a CallStateSender task with its arguments
            // unchanged.
            Executor.ex(new CallStateSender(this, callid, user, time, isCall, type, duration));

        }

        @Override
        public void onSyncComplete() {
            // A completed sync retries the queue's stale messages, so connectionManager must exist
            // by then.
            DialerService.this.connectionManager.retryStaleMessages();
        }

        @Override
        public void onMessageFailed(String message, String user, long messageID, boolean isCall, String reason, short type, long status, int duration) {

            // Failed messages go to ScheduledMessageSendTask with their reason, type, status and
            // duration.
            Executor.ex(new ScheduledMessageSendTask(this, message, user, messageID, isCall, reason, type, status, duration));

        }

        @Override
        public void onLongMessage(String message, String user, String callid, long messageID, long time, int duration, boolean isCall, short type, long status, int flags, String callee) {

            // Long messages are handed with all their fields to EditMessageTask.
            Executor.ex(new EditMessageTask(this, message, user, callid, messageID, time, duration, isCall, type, status, flags, callee));

        }

        @Override
        public void onRawMessage(ByteArray message, String user, int messageID, int type, MessageType frameType, MessageStatus frameStatus) {

            // Raw frames are queued by QueueMessageTask with their frame type and status.
            Executor.ex(new QueueMessageTask(this, message, user, messageID, type, frameType, frameStatus));

        }

        @Override
        public void onMessageStatus(String message, String user, boolean isCall, MessageType type, MessageStatus status) {

            // MessageStatusSendTask sends the status; notifyMessageSeen feeds seen receipts in
            // here.
            Executor.ex(new MessageStatusSendTask(this, message, user, isCall, type, status));

        }

        @Override
        public void onClearStore() {
            // A missing queue manager is created first through onRetry, which does so only when IM
            // is enabled; the sender is then woken.
            if (DialerService.this.connectionManager == null) {
                onRetry();
            }
            DialerService.this.connectionManager.wakeSender();
        }

        @Override
        public void onMessageDelivered(String callid, String user, String callee, String cmd, String message, int type, MessageStatus status, MessageType frameType) {

            // Delivered messages, with their command and frame type, go to GroupMessageTask.
            Executor.ex(new GroupMessageTask(this, callid, user, callee, cmd, message, type, status, frameType));

        }

        @Override
        public void onFlush() {
            MessageManager manager = DialerService.this.connectionManager;
            if (manager != null) {
                if (manager.running) {
                    manager.running = false;
                    MessageManager.ReceiverThread processorThread = manager.processorThread;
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
                    // Queues are persisted only after the processor thread has ended, so the saved
                    // state is final.
                    manager.persistQueues();
                    Timber.i("dev here stopMessageProcessor");
                }
                // Any scheduled retry of failed transfers is cancelled too, whether or not the
                // processor was running.
                RetryScheduler scheduler = RetryScheduler.getInstance(manager.sipProvider.context);
                Timber.w("Removing all failed retry entry");
                scheduler.handler.removeCallbacks(scheduler.retryTask);
            }
        }

        @Override
        public void onMessageSaved(String callid, String user, String callee, long time, int duration, boolean isCall, int status, ByteArray reasonPhrase, String callerName, String calleeName, String groupID, String groupName, long invite) {

            // CallInfoUpdateTask stores the call with its names, group and invite values.
            Executor.ex(new CallInfoUpdateTask(this, callid, user, callee, time, duration, isCall, status, reasonPhrase, callerName, calleeName, groupID, groupName, invite));

        }

        @Override
        public void onMessageReceived(String callid, String user, long time, boolean isCall, String callee, int status, ByteArray cookie, String reason, String redirect, String cssType, long duration) {

            // CallDataSendTask gets the call data with its cookie, reason and redirect.
            Executor.ex(new CallDataSendTask(this, callid, user, time, isCall, callee, status, cookie, reason, redirect, cssType, duration));

        }

        @Override
        public void onHistoryLoaded(String callid, String user, String callee, long time, int duration, boolean isCall, int status, String message, long show) {

            // CallInfoSender gets the loaded history entry.
            Executor.ex(new CallInfoSender(this, callid, user, callee, time, duration, isCall, status, show));

        }

        @Override
        public void onRetry() {
            // The manager is created only when IM is enabled and none exists, so repeated calls
            // keep the first one.
            if (SIPProvider.getStunInfo().IM) {
                if (DialerService.this.connectionManager == null) {
                    DialerService.this.connectionManager = MessageManager.getInstance(DialerService.this, DialerService.this.sipProvider);
                }
            }
        }

        @Override
        public void onMessageDraft(String callid, String user, long time, boolean isCall, int status, ByteArray cmd, String callee, String reason, String redirect, long duration) {

            // CallDataResendTask gets the drafted call data.
            Executor.ex(new CallDataResendTask(this, callid, user, time, isCall, status, cmd, callee, reason, redirect, duration));

        }

        @Override
        public void onMessageEdited(String callid, String user, long time, boolean isCall, String reason, int duration, long status) {

            // ServiceCallTask gets the edited entry.
            Executor.ex(new ServiceCallTask(this, callid, user, time, isCall, reason, duration, status));

        }

    }
    public DialerAccountHolder accountCallbacks = new DialerAccountHolder();

    /**
     * The account hook that SIPProvider gets as dynamicDataHook.
     */
    public class DialerAccountHolder implements SessionInfoProvider {
        public final DialerService service = DialerService.this;
        public boolean isApplicationStarted() {
            // The provider learns from these hooks whether the app has started and the user is
            // signed up, the operator code and the server time offset.
            return DialerService.applicationStarted;
        }

        public boolean isSignedUp() {
            return UserSession.isSignedUp();
        }

        public String getOperatorCode() {
            // The same op_code preference that restartSipProvider requires before building the
            // provider.
            return DialerPreferences.getDecryptedString("op_code", "");
        }

        public long getServerTimeOffset() {
            return UserSession.getServerTimeOffset();
        }

        public ServiceInfo getServiceInfo() {
            ServiceInfo info;

            // With SKIP_AUTH_USERNAME the info is built without a separate authentication user;
            // otherwise the username doubles as the authentication user. The display name is added
            // in both cases.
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
    }
    /**
     * Provisioning and list events from the provider; only the first three callbacks act.
     */
    public ContactListListener contactListCallbacks = new ContactListListener() {
        @Override
        public void onEmpty() {
            // Runs when the provisioning response arrives: the gain values are logged and the
            // screens get gotstunresponse.
            Log.d("stun", "updateBillingURLS: stunInfo.orgVoiceGain = " + SIPProvider.getStunInfo().orgVoiceGain);
            Log.d("stun", "updateBillingURLS: stunInfo.terVoiceGain = " + SIPProvider.getStunInfo().terVoiceGain);

            Log.w("Login", "Got Provisioning resposne");
            Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
            intent.putExtra("gotstunresponse", "");
            LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
        }

        @Override
        public void onItemAdded(String message) {
            // The first access number received is kept; later ones do not replace a stored
            // non-empty value.
            if (DialerPreferences.getDecryptedString("access", "").length() == 0) {
                DialerPreferences.putEncryptedValue("access", message);
            }
        }

        @Override
        public void onItemRemoved(String item) {
            SIPProvider.getStunInfo();

            if (!TextUtils.isEmpty(item) && !item.equals("null/")) {
                DialerService.baseUrl = new StringBuilder(item).append(item.endsWith("/") ? "" : "/").toString();
            }

            ImageCache.attachmentDownloadUrl = new StringBuilder(item).append(item.endsWith("/") ? "" : "/").append("api/downloadAttachment.jsp").toString();

            // After the URLs change the media configuration is reloaded and, when media is
            // allowed, pending files are resent.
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


    public PresenceCallback sipEventListener = new PresenceCallback();

    /**
     * Presence, profile and account events from the provider; ServiceInitTask also stores this
     * listener in SessionHolder.listener.
     */
    public class PresenceCallback implements PresenceListener {
        public final DialerService service = DialerService.this;
        @Override
        public void onSubscriberInfo(String number, String info) {
            DialerService service = DialerService.this;
            // ProfilePicUpdateTask gets the number and its info.
            Executor.ex(new ProfilePicUpdateTask(service, number, info));
        }

        @Override
        public void onFileReceived(File file, String path) {
            DialerService service = DialerService.this;
            // A recorded call file is handed to the screens together with its path.
            Intent intent = new Intent("CALL_RECORDING_SEND_ACTION");
            intent.putExtra("recorded_file", file);
            intent.putExtra("recorded_file_path", path);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        }

        @Override
        public void updatePresenceState(String number, PresenceState state, String note, long time) {
            DialerService.this.dsLogger.logInfo("updatePresenceState called for " + number + " with note " + note);
            // The presence update is logged with its note and stored in the background.
            Executor.ex(new PresenceUpdateTask(this, number, state, note, time));
        }

        @Override
        public void onProfilePictureRemoved(String number) {
            DialerService service = DialerService.this;
            // The hash row, the cached image and any in-progress marker are removed, so a later
            // hash for the number can download again.
            Executor.ex(new SubscriberHashDeleteTask(number));
            try {
                File file = ImageCache.getProfileImageFile(number);
                if (file != null && file.exists()) {
                    file.delete();
                }
                service.downloadingPics.remove(number);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setAvailable(boolean enabled) {
            Service service = DialerService.this;
            // The IM flag is stored, its opposite under a second preference key, and the in-memory
            // STUN flag is set before the STUN info is saved.
            DialerPreferences.putBoolean3("IS_IM_ENABLED", enabled);
            boolean imDisabled = !enabled;
            DialerPreferences.putBoolean3("is_singtel_user", imDisabled);
            SIPProvider.getStunInfo().IM = !imDisabled;
            try {
                // The saved STUN info replaces the file each time. A
                // failed write is only printed, and the in-memory flag is still changed.
                ObjectOutputStream stream = new ObjectOutputStream(service.openFileOutput("STUN_INFO.txt", Context.MODE_PRIVATE));
                stream.writeObject(SIPProvider.getStunInfo());
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Turning IM off clears the subscribers; in both cases the dashboard is told to update
            // its tabs with the disabled flag.
            if (imDisabled) {
                Executor.ex(ClearSubscribersTask.INSTANCE);
            }
            Intent intent = new Intent("com.elvalio.itelmobiledialer.dashboardintent");
            intent.putExtra("update_tabs", imDisabled);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        }

        @Override
        public void onCallPresenceChanged(int callState) {
            // Sends WebSocket status 1 with the current presence and note, and the call state as
            // the ex value.
            DialerService.this.sendWebSocketStatus(1, AppIconNotification.presenceValue(UserSession.getPresenceCode()),
                    UserSession.getStatusText(), callState);
        }

        @Override
        public void onRegistered() {
            // The server took the login (a 403 clears this again, see UserReadyOkListener).
            DialerPreferences.putBoolean3("USER_READY_FOR_NOTIFICATION", true);
            if (SIPProvider.getStunInfo().isWebSocketIMEnabled() && AppConfig.webSocketReady) {
                DialerService service = DialerService.this;
                UserSession.getUsername();
                service.connectWebSocket();
            }
            DialerService service = DialerService.this;
            // A PBX dialer also starts a contact sync on registration.
            if (SignUpConfig.dialerType == DialerType.Pbx) {
                ContactSyncManager.getInstance().sync(SyncCompleteListener.INSTANCE, service);
            }
            fetchBalance();
            // the top-up server logs in with the registered account
            updateTopUpCredentials();
        }

        /** Asks the billing server for the account's balance (at registration, and when a screen asks again: update_balance). */
        public void fetchBalance() {
            DialerService balanceService = DialerService.this;
            // Sends a GET with a JSON body naming the parent account and account, with the auth
            // token header; BalanceCallback receives the reply. A failure to build the request is
            // printed and no balance is fetched.
            try {
                JsonObject body = new JsonObject();
                body.addProperty("parentAccountID", UserSession.getParentAccountId());
                body.addProperty("accountID", UserSession.getAccountId());
                new HashMap<>();
                Log.i("DialerService",
                        "fetchBalance Url : " + DialerService.baseUrl
                        + "voiceapp/api/getAccountInformation\nrequest body : " + body);
                LoadBuilder<com.koushikdutta.ion.builder.Builders.Any.B> builder = com.koushikdutta.ion.Ion.with(balanceService);
                String url = DialerService.baseUrl + "voiceapp/api/getAccountInformation";
                com.koushikdutta.ion.builder.Builders.Any.B request = builder.load("GET", url);
                request.addHeader("x-auth-token", UserSession.getAuthToken());
                request.setJsonObjectBody(body);
                com.koushikdutta.ion.future.ResponseFuture<JsonObject> future = request.asJsonObject();
                BalanceCallback callback = new BalanceCallback(balanceService);
                ((com.koushikdutta.async.future.SimpleFuture) future).setCallback(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setRegistered(boolean enabled) {
            // The registered flag is stored as the file-transfer enabled preference.
            DialerPreferences.putBoolean3("IS_FILE_TRANSFER_ENABLED", enabled);
        }

        @Override
        public void onSmsResponse(ByteArray response) {
            SIPProvider provider = DialerService.this.sipProvider;
            // The SMS provider is created on first use with the current SIP provider.
            if (SmsProvider.instance == null) {
                SmsProvider.instance = new SmsProvider(provider);
            }
            SmsProvider smsProvider = SmsProvider.instance;
            // A response equal to the last one is ignored, so a repeated packet is handled once;
            // any other is copied as the new last response.
            if (!response.equals(smsProvider.lastResponse)) {
                smsProvider.lastResponse.copy(response);
                if (SIPProvider.debugEnabled) {
                    Log.d("SMSProvider", new StringBuilder("processSmsResponse Enter: ").append(response.toString()).toString());
                }
                int length = response.length;
                int pos = 2;
                if (length >= 2) {
                    // The first two bytes form a big-endian response type; 249, 251, 252, 1025 and
                    // 1026 are handled and other types are ignored. Example: bytes 0x00 0xFB give
                    // 251. A response shorter than two bytes is ignored.
                    int responseType = (response.charAt(0) & 0xff) << 8 | response.charAt(1) & 0xff;
                    // Each attribute below is a 2-byte type, a 2-byte length, then the value bytes.
                    if (responseType != 249) {
                        String result = "";
                        if (responseType != 251) {
                            if (responseType != 252) {
                                if (responseType != 1025) {
                                    if (responseType == 1026) {
                                        // Type 1026 is passed whole to SmsFailureResponseTask.
                                        Executor.ex(new SmsFailureResponseTask(response));
                                    }
                                } else {
                                    String destination = "";
                                    // Attribute walk starting after the type, at position 2.
                                    // Example: 0x01 0x07 0x00 0x03 then abc gives type 263, length
                                    // 3, value abc, and moves pos on by 7. An attribute whose
                                    // length runs past the end stops the walk. Values are decoded
                                    // with the platform's default charset.
                                    while (pos + 4 <= response.length) {
                                        int attrType = (response.charAt(pos) & 0xff) << 8 | response.charAt(pos + 1) & 0xff;
                                        int attrLength = (response.charAt(pos + 2) & 0xff) << 8 | response.charAt(pos + 3) & 0xff;
                                        int valueStart = pos + 4;
                                        if (valueStart + attrLength > response.length) {
                                            break;
                                        }
                                        String value = new String(response.arr, response.offset + valueStart, attrLength);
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
                                    // The request ID decides the task: one containing a comma goes
                                    // to GroupSendTask, any other to MarkSmsFailedTask.
                                    if (result.contains(",")) {
                                        Executor.ex(new GroupSendTask(smsProvider, result));
                                    } else {
                                        Executor.ex(new MarkSmsFailedTask(result));
                                    }
                                    destination.length();
                                    if (SIPProvider.debugEnabled) {
                                        Log.d("SMSProvider", "SMS Response: request_id: " + result + " destination: "
                                                + destination + " status: " + true);
                                    }
                                }
                            } else {
                                // Type 252 carries request ID, message ID and task status; status
                                // 1 deletes the SMS by message ID, and a request ID with no status
                                // links it to the message ID.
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
                                if (result.equals(Integer.toString(1))) {
                                    Executor.ex(new DeleteSmsTask(messageId));
                                } else if (requestId.length() > 0 && result.length() == 0) {
                                    Log.e(" sms", "received messageid " + requestId + "  " + messageId);
                                    Executor.ex(new UpdateQueryIdTask(requestId, messageId));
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
                            // Type 251 reports a delivery status; a missing or non-numeric status
                            // becomes 100. Status 1 also sends the SMS waiting in the provider.
                            int smsStatus = 100;
                            try {
                                smsStatus = Integer.parseInt(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Executor.ex(new DeliveryStatusTask(messageId, smsStatus));
                            if (smsStatus == 1) {
                                smsProvider.provider.sendPendingSms();
                            }
                        }
                    } else {
                        // Type 249 is only logged.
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
            // DataSyncTask does the sync in the background.
            Executor.ex(new DataSyncTask(service));
        }

        @Override
        public void onEvent(String event) {
            // The event text is parsed as JSON and handled like a WebSocket server notification.
            DialerService.this.processEvent(event);
        }

        @Override
        public void onProfilePictureHash(String hash) {
            DialerService service = DialerService.this;
            // A download starts only for a new hash and only when one is not already in progress
            // for the own username. The entry stays in downloadingPics until that download
            // ends.
            if (!hash.equals(DialerPreferences.getDecryptedString("mypichash", ""))
                    && !service.downloadingPics.contains(UserSession.getUsername())) {
                Log.i("DialerService--Download_Pic", "in downloading pro pic");
                service.downloadingPics.add(UserSession.getUsername());
                service.handler.post(new ProfileImageDownloadTask(service, hash));
            }
        }

        @Override
        public void onRegistrationError(int code, String response) {
            // Only code 403 shows a dialog; other codes do nothing here.
            Service service = DialerService.this;
            ByteArray message = new ByteArray(response);
            ByteArray reason = new ByteArray(400);
            // The text= value, at most 300 bytes, is taken when the response carries a Reason:
            // header.
            if (message.iTelStrstr("Reason: ") > 0) {
                message.getStrValueUptoSlashR("text=", reason, 300);
            }
            if (code == 403) {
                if (!reason.isEmpty()) {
                    String text = reason.toString();
                    // One leading and one trailing quote are removed. Example: imei not allowed in
                    // quotes becomes imei not allowed, which in any letter case is replaced by the
                    // localized already-logged-in message. Both 403 dialogs ask for a logout
                    // event.
                    if (text.startsWith("\"")) {
                        text = text.substring(1);
                    }
                    if (text.length() > 1 && text.endsWith("\"")) {
                        text = text.substring(0, text.lastIndexOf("\""));
                    }
                    Intent intent = new Intent(service, AlertDialogActivity.class);
                    if (text.equalsIgnoreCase("imei not allowed")) {
                        intent.putExtra("message",
                                service.getString(com.kloudtalk.app.R.string.already_logged_in_another_device));
                    } else {
                        intent.putExtra("message", text);
                    }
                    intent.putExtra("sendLogoutEvent", true);
                    // FLAG_ACTIVITY_NEW_TASK is required when starting
                    // an activity from a Service context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                } else {
                    Intent intent = new Intent(service, AlertDialogActivity.class);
                    intent.putExtra("message",
                            service.getString(com.kloudtalk.app.R.string.invalid_login_please_login_again));
                    intent.putExtra("sendLogoutEvent", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                }
            }
        }

        @Override
        public void deleteSubscriber(String number) {}

        @Override
        public void setRetryCount(int code) {}

        @Override
        public void onConnected() {}
    }
    /**
     * Sign-up events from the provider.
     */
    public BlockListener signupListener = new BlockListener() {
        @Override
        public void onSignUpSuccess() {
            // The password comes from the TEMP_PIN that onContactUpdated stored. That callback
            // must therefore have run first, or the password becomes empty. The billing requests of
            // the profile step (before the preparation's initMediaConfig) are signed with it and the account too.
            UserSession.setPassword(DialerPreferences.getDecryptedString("TEMP_PIN", ""));
            // Both file API classes get the user ID and the new password.
            app.fileapi.transfer.FileUploader.authAccount = app.fileapi.transfer.FileApiConfig.authAccount = UserSession.getUserId();
            app.fileapi.transfer.FileUploader.authPassword = app.fileapi.transfer.FileApiConfig.authPassword = UserSession.getPassword();
            // The sign-up screen is told of success before the preference stores are reopened.
            DialerService.this.broadcastSignupIntent("requesttype", "success");
            AccountPrefs.initFirstLaunch(DialerService.this.getApplicationContext());
            DraftPreferences.openDraftPreferences(DialerService.this.getApplicationContext());
            DialerPreferences.init(DialerService.this.getApplicationContext());
            Log.i("Rilo", "signed up");
        }

        @Override
        public void onCredentialsReceived(String displayName, String phone, String rawResponse) {
            ErrorLogger logger = DialerService.this.dsLogger;
            StringBuilder sb = new StringBuilder();
            sb.append("onSignupPinReceived user = ");
            sb.append(displayName);
            sb.append(", phone = ");
            sb.append(phone);
            logger.logInfo(sb.toString());
            // Name and phone are stored only with a non-empty name; the raw response is always
            // stored encrypted as TEMP_PIN, which onSignUpSuccess and pinRunnable read.
            if (displayName != null && displayName.length() != 0) {
                UserSession.putValue("username", displayName);
                UserSession.putValue("phone", phone);
            }
            DialerPreferences.putEncryptedValue("TEMP_PIN", rawResponse);
        }

        @Override
        public void onPasswordNonceReceived() {
            // Tells the sign-up screen that the SMS was acknowledged.
            DialerService.this.broadcastSignupIntent("requesttype", "sms_ack");
        }

        @Override
        public void onSignUpFailed(String deviceId) {
            // A null device ID reports a plain failure; otherwise the device ID goes under the
            // failed key.
            if (deviceId == null) {
                DialerService.this.broadcastSignupIntent("requesttype", "unsuccessful");
            } else {
                DialerService.this.broadcastSignupIntent("failed", deviceId);
            }
        }

        @Override
        public void onClientSignUpStatus(int num) {
        }

        @Override
        public void onPinSignUpResult(boolean canCloseApp, String message) {
        }

        @Override
        public void onBytesReceived(byte[] allData, int len) {
            // A missing processor is created when the provider exists; with neither, the bytes are
            // dropped.
            if (DialerService.this.messageHandler != null) {
                DialerService.this.messageHandler.handleSignUpResponse(allData, len);
            } else if (DialerService.this.sipProvider != null) {
                DialerService.this.messageHandler = new SignUpPacketProcessor(DialerService.this.sipProvider);
                DialerService.this.messageHandler.handleSignUpResponse(allData, len);
            }
        }
    };
    public DialerGroupHandler dataRepoListener = new DialerGroupHandler();

    /**
     * The data hook that SIPProvider gets as databaseHook.
     */
    public class DialerGroupHandler implements TagListener {
        public final DialerService service = DialerService.this;
        /**
         * The sender deleted a message of the chat: it is shown as deleted (or removed) and the
         * open chat is told.
         */
        public void deleteGroupMessage(String from, String groupId, String callId) {
            Executor.ex(new MessageDeleteTask(callId));
            service.messageListener.onMessageDeleted(from, groupId);
        }

        public boolean containsGroup(String groupId) {
            // The provider's database lookups: group existence, group and buddy key triples, and
            // the block list.
            return GroupRepo.get().checkForGroup(groupId);
        }

        public StringTriple getGroupKeys(String groupId) {
            return GroupRepo.get().getE2EPublicKeySeedAndPrivateKeyHolderForGroup(groupId);
        }

        public StringTriple getUserKeys(String number) {
            return SubscriberRepo.get().getE2EPublicKeySeedAndPrivateKeyHolderForBuddy(number);
        }

        public boolean isBlockedContact(String with) {
            return BlockRepo.get().isBlockedContact(with);
        }

        public void onCallRecord(app.dialer.model.CallRecord record) {
            String callId = record.callId;
            // The note may hold a second number after _c2c_: note 123_c2c_456 makes the call ID
            // 123(456). Without _c2c_ the call ID stays as it was.
            if (record.note.contains("_c2c_")) {
                String[] parts = record.note.split("_c2c_");
                if (parts.length == 1) {
                    callId = parts[0];
                } else if (parts.length > 1) {
                    callId = parts[0] + "(" + parts[1] + ")";
                }
            }
            record.callId = callId;
            Executor.ex(new CallLogTask(CallRecord.fromRecord(record)));
        }

        public void addGroup(String groupId, String title, String subject, String developerPayload, String profileUrl, int ver, String adminIds, int seed) {
            // Group info from the provider is stored by GroupInfoTask.
            Executor.ex(new GroupInfoTask(groupId, title, subject, developerPayload, profileUrl, ver, adminIds, seed));
        }

        public void sendStatusForGroup(String myName, String defaultGroupId, String groupId) {
            // Only the third argument is used; sendStatusUpdate marks that ID failed.
            DialerService.this.sendStatusUpdate(groupId);
        }

        public SessionSettings getSessionSettings(String messageId) {
            return MessageRepo.get().getMessageEntryByCallId(messageId);
        }

        public int getEditCount(String messageId) {
            return MessageRepo.get().getEditCount(messageId);
        }
    }


    /**
     * Static list shared by call and conference code: onCallFailed adds call IDs, onCallHeld
     * removes them, hangUp and the outgoing-call helpers clear it, and the WebSocket type 212
     * event refills it with the conference members other than the user.
     */
    public static ArrayList<String> pendingNumbers = new ArrayList<String>();


    static {
        DialerVariant variant = DialerVariantConfig.dialerVariant;
        // The billing server arrives by provisioning; until then only a setting can name it.
        baseUrl = System.getProperty("billing.server", "");
        new ArrayList<>();
    }

    //top up engine
    public void updateTopUpCredentials() {
        // Needs sipProvider with a switch address and stunInfo set by onShow; onRegistered calls
        // it. The top-up engine gets the username, the secret, the switch host and the top-up
        // port.
        String username = UserSession.getUsername();
        String pass = UserSession.getSecret();
        // The top-up server is on the signalling host (the switch of the provisioning reply).
        String ip = sipProvider.switchAddress.getAddress().getHostAddress();
        int port = stunInfo.mobileTopUpServerPort;
        TopUpEngine2.userName = username;
        TopUpEngine2.secretKey = pass;
        TopUpEngine2.host = ip;
        TopUpEngine2.port = port;
    }


    /**
     * Handles the JSON events of the WebSocket signalling connection.
     */
    public WebSocketSignallingManager.SignallingListener socketListener = new WebSocketSignallingManager.SignallingListener() {

        // Login failures since the last success; from the eleventh consecutive failure on, the
        // running-group-call set is cleared and screens are told to refresh, and every failure
        // disconnects the socket.
        public int loginFailures = 0;

        @Override
        public void onMessage(final JSONObject response) {

            Log.d("DialerService", "Response in web socket : " + response);

            try {

                //--------login callback----------//
                if (response.has("rType")) {
                    // rType 0 is the login reply, 200 the acknowledgement of a group call start
                    // and 202 the list of running group calls; other rTypes are ignored.
                    int rType = response.getInt("rType");
                    if (rType == 0) {
                        if (response.getInt("sts") == 200) {
                            //register after login complete
                            loginFailures = 0;
                            Log.i("DialerService", "Login successfull");

                            String userName = UserSession.getUsername();

                            // After a successful login the running group calls are requested, and
                            // a presence status and note in the reply are stored.
                            fetchRunningGroupCalls();
                            if (response.has("av")) {
                                UserSession.putPreference("presence_status", response.optString("av"));
                            }
                            if (response.has("nt")) {
                                UserSession.putPreference("presence_note", response.optString("nt"));
                            }

                        } else {
                            String error = null;
                            if (response.has("desc")) {
                                error = response.getString("desc");
                            }
                            if (++loginFailures > 10) {
                                AppLogger.log("Login Failed" + (error == null ? "" : " : " + error));
                                WebSocketSignallingManager.uniqueStrings.clear();
                                broadcastFetchRunningGroupCalls(DialerService.this);
                            }
                            Log.e("DialerService", "Login Failed" + (error == null ? "" : " : " + error));
                            webSocketManager.disconnect(false);
                        }
                    }
                    else if (rType == 200) {
                        if (response.getInt("sts") == 200) {
                            // The gid arrives as a number and is kept as text in the running-call
                            // set.
                            long gid = response.getLong("gid");
                            String groupId = gid + "";
                            WebSocketSignallingManager.uniqueStrings.add(groupId);
                        }
                    }
                    else if (rType == 202) {
                        if (response.getInt("sts") == 200) {
                            // The set is cleared, then each listed group is checked on the
                            // Executor and added back only when the user is a member; the refresh
                            // broadcast is sent after the loop.
                            WebSocketSignallingManager.uniqueStrings.clear();
                            try {
                                JSONArray jsonArray = response.getJSONArray("body");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject groupJson = (JSONObject) jsonArray.get(i);
                                    final String groupId = groupJson.getString("gid");
                                    // only groups the user belongs to count as running calls
                                    Executor.ex(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (GroupRepo.get().checkIfMember(groupId) == 1) {
                                                WebSocketSignallingManager.uniqueStrings.add(groupId);
                                            }
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            broadcastFetchRunningGroupCalls(DialerService.this);
                        }
                    }

                } else if (response.has("type")) {
                    int type = response.getInt("type");


                    // Type 201 starts a group call, 205 ends one, 209 updates a video state, 49
                    // carries a server notification, 102 a delivery status, 212 conference members
                    // and 250 call signalling.
                    if (type == 201) {
                        if (response.has("gid")) {
                            String gid = response.getString("gid");
                            // video defaults to 1 when absent.
                            int video = 1;
                            if (response.has("video")) {
                                video = response.getInt("video");
                            }

                            String finalGid = gid;

                            //add to running calls
                            WebSocketSignallingManager.uniqueStrings.add(gid);
                            broadcastFetchRunningGroupCalls(DialerService.this);

                            // When a conference screen is open or a SIP call is not READY: with a
                            // cid, a SIP notification thread starts and the conference opens as
                            // outgoing, so without ringing; without a cid a group notification is
                            // shown instead. Otherwise the conference opens as incoming and the
                            // ringtone plays.
                            if (AVConferenceCallActivity.active || (SIPProvider.callState != CallState.READY)) {

                                if (response.has("cid")) {
                                    String cidUip = response.getString("cid");

                                    new SipNotifyThread(DialerService.this, cidUip).start();
                                    startWebSocketConference("makecall", gid, "", true, video, "");

                                } else {
                                    ConferenceNotification.ConferenceParams params = ConferenceNotification.builder();
                                    params.context = (DialerService.this);
                                    params.groupId = (gid);
                                    params.notificationId = (0);
                                    params.showAsGroup = (true);
                                    ConferenceNotification notif = params.build();
                                    notif.show();
                                }


                            } else { //start conference now
                                startWebSocketConference("makecall", gid, "", false, video, "");
                            }

                            // The group call start is logged in the background in every case.
                            Executor.ex(new GroupCallStartedTask(finalGid));


                        }


                        //a conference is over
                    } else if (type == 205) {

                        AppLogger.log("Conference terminated");

                        String gid = response.getString("gid");
                        //remove from set
                        WebSocketSignallingManager.uniqueStrings.remove(gid);
                        //notify
                        broadcastFetchRunningGroupCalls(DialerService.this);
                        //get call duration
                        long duration = 0;

                        // The duration comes from body.dur and stays 0 when missing; the call log
                        // entry is updated and ringing stops.
                        if (response.has("body") && response.getJSONObject("body").has("dur")) {
                            duration = response.getJSONObject("body").getLong("dur");
                        }

                        //update call log entry for the call
                        String finalGid1 = gid;
                        long finalDuration = duration;
                        Executor.ex(new GroupCallLogTask(finalGid1, finalDuration));
                        audioManager.stopRinging2();

                    } else if (type == 209) {
                        try {
                            // Only one-to-one events, with a cid and no gid, update a video state,
                            // and only when the value is set.
                            if (!response.has("gid") && response.has("cid")) {
                                String cid = response.getString("cid");
                                String uid = response.getString("uid");
                                if (response.has("video")) {
                                    int video = response.getInt("video");
                                    // -1 means the video state is not set
                                    if (video != -1) {
                                        broadcastVideoStatus(uid, video);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else if (type == 49) {

                        if (response.has("body")) {
                            JSONObject obj = response.getJSONObject("body");
                            handleServerNotification(obj);
                        }

                    } else if (type == 102) {

                        // The group ID is empty for one-to-one messages; sub holds the status
                        // text.
                        String groupId = response.has("gid") ? response.getString("gid") : "";

                        String callid = response.getString("cid");
                        String status = response.getString("sub");
                        handleWSMessageDeliveryStatusUpdate(DialerService.this, callid, status, groupId);

                    } else if (type == 212) {
                        if (response.has("mems")) {
                            JSONArray jsonArray = response.getJSONArray("mems");
                            // The list is replaced by the conference members without the user's
                            // own number, then the conference starts for the cid.
                            pendingNumbers.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                String number = object.getString("mem");
                                if (!(UserSession.getUsername()).equals(number)) {
                                    pendingNumbers.add(number);
                                }
                            }
                            String cid = response.getString("cid");
                            Executor.ex(new ConferenceStartTask(DialerService.this, cid));
                        }
                    } else if (type == 250) {

                        if (response.has("cid")) {
                            final String json = response.toString();
                            // With the call screen active, the raw JSON is forwarded to it.
                            // Otherwise the JSON text is queued in CallStateData.pendingIds.
                            if (CallFrameGUIActivityAppRTC.active) {
                                Intent intent = new Intent("INTENT_FROM_WS_VIDEO");
                                intent.putExtra("apprtc.WS_MESSAGE", json);
                                LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
                            } else {
                                // keep the message until the call screen is active
                                CallStateData state = CallStateData.current;
                                CallStateData.pendingIds.add(json);
                            }

                        } else if (response.has("gid")) {
                            // A gid event stops the ringing and marks the group call as running.
                            audioManager.stopRinging2();
                            //add to running calls
                            WebSocketSignallingManager.uniqueStrings.add(response.getString("gid"));
                            broadcastFetchRunningGroupCalls(DialerService.this);
                        }
                    }
                }
            } catch (Exception e) {
                // Any malformed event is logged and the socket is disconnected.
                AppLogger.log("Invalid response: " + response.toString());
                webSocketManager.disconnect(false);
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error, Exception ex) {
            Log.e("DialerService", "Connection error");
        }

        @Override
        public void onDisconnected() {
            Log.e("DialerService", "Connection closed");
        }
    };

    public BroadcastReceiver contactSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each search starts its own thread with the query name.
            if ("GET_CONTACT_SEARCH_LIST_ACTION".equals(intent.getAction())) {
                String query = intent.getStringExtra("CONTACT_SEARCH_QUERY_NAME");
                Thread t = new Thread(new SearchContactTask(query));
                t.start();
            }
        }
    };

    public static void startVideoConferenceCall(DialerService service, String action, String groupId, String text, boolean flag, int video, String extra) {
        service.startWebSocketConference(action, groupId, text, flag, video, extra);
    }

    public static void acceptCall(DialerService service, String message) {
        // The call is accepted on the handler thread with the message as argument.
        service.handler.post(new SipSendTask(service, message));
    }

    public static void sendStatusChange(DialerService service, String first, String second) {
        // Broadcasts the first argument as key and the second as value on the message action.
        service.broadcastMessageIntent(first, second);
    }

    public static void startGroupIms(DialerService service, String value) {
        // Only logs.
        service.startGroupIms();
    }

    public static void startManualSubscription(DialerService service) {
        Log.w("DialerService", "Sending manual subscription");
        Log.w("DialerService", "lastContact deleteLastContactFromFile()");
        try {
            // The saved last-contacts file and both in-memory contact maps are removed, so the
            // next subscription starts from nothing. The subscription is restarted only while
            // registered.
            File file = new File(service.getFilesDir(), "LAST_CONTACTS.data");
            if (file.exists()) {
                file.delete();
            }
            ConcurrentHashMap<String, String> lastContacts = ContactSubscriber.lastContacts;
            if (lastContacts != null) {
                lastContacts.clear();
            }
            if (ContactSubscriber.contactMultiMap != null) {
                ContactSubscriber.contactMultiMap.clear();
                ContactSubscriber.contactMultiMap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.w("DialerService", "Deleting old contact data");
        SIPProvider provider = service.sipProvider;
        if (provider != null && SIPProvider.isRegistered) {
            ContactSubscriber subscription = provider.contactSubscription;
            // a subscription still in progress is stopped before subscribing again
            if (subscription != null && !subscription.paused && provider.contactSubscription.running) {
                service.sipProvider.stopContactSubscription();
                service.sipProvider.startContactSubscription();
            } else {
                service.sipProvider.startContactSubscription();
            }
        }
    }

    public static void stopSipProvider(DialerService service) {
        // The lock is held only while the stop thread is started, not while it runs.
        synchronized (service) {
            new SipStopThread(service).start();
        }
    }

    public static void queryCallForwarding(DialerService service) {
        new CallForwardQueryThread(service).start();
    }

    public static void setCallForwarding(DialerService service, String value) {
        new CallForwardingChangeThread(service, value).start();
    }

    public static void disableCallForwarding(DialerService service) {
        new CallForwardingDisableThread(service).start();
    }

    public static void startRegistration(DialerService service) {
        // Refreshes the registration session when both the provider and its refresher exist.
        SIPProvider provider = service.sipProvider;
        if (provider != null) {
            SessionRefresher refresher = provider.sessionRefresher;
            if (refresher != null) {
                refresher.refresh();
            }
        }
    }

    public static void sendWsMessage(DialerService service, String message) {
        Log.w("DialerService", "sendWSVideoMessage: " + message);
        // Without a manager the message is dropped; text that is not JSON is printed and not sent.
        if (webSocketManager != null) {
            try {
                webSocketManager.sendMessage(new JSONObject(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static AppUsersType resolveUsersType(DialerService service) {
        // PBX dialers use server contacts; every other type uses phone contacts.
        return SignUpConfig.dialerType == DialerType.Pbx ? AppUsersType.USE_SERVER_CONTACT
                : SignUpConfig.dialerType == DialerType.Regular ? AppUsersType.USE_PHONE_CONTACT : AppUsersType.USE_PHONE_CONTACT;
    }

    public static void showOutgoingCall(DialerService service, String number, String direction) {
        OngoingCallNotification.OngoingCallParams params = OngoingCallNotification.createParams();
        params.text = number;
        params.context = service;
        // Only the exact text outgoing marks the notification as outgoing.
        params.isOutgoing = direction.equals("outgoing");
        params.build().show();
    }

    public static void broadcastFetchRunningGroupCalls(DialerService service) {
        // Screens refresh their running group calls on this broadcast.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
        intent.putExtra("fetchRunningGroupCalls", "");
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    public static void handleWSMessageDeliveryStatusUpdate(DialerService service, String callId, String statusText, String groupId) {
        Log.e("DialerService", "handleWSMessageDeliveryStatusUpdate: callid: " + callId + " status: " + statusText + " gid: " + groupId);
        if (!TextUtils.isEmpty(groupId)) {
            groupId.equals("-1");
        }
        MessageDeliveryStatus status = MessageDeliveryStatus.Pending;
        // delivered and seen match in any letter case; any other text is reported as Pending.
        if (statusText.equalsIgnoreCase("delivered")) {
            status = MessageDeliveryStatus.Successful;
        } else if (statusText.equalsIgnoreCase("seen")) {
            status = MessageDeliveryStatus.Seen;
        }
        service.onMessageDeliveryStatus(callId, status);
    }

    public static void pauseRegistration(DialerService service) {
        // The handler thread runs PauseRegistrationTask.
        service.handler.post(new PauseRegistrationTask(service));
    }

    public static void startCall(DialerService service, String number, CallConstants.CallTypes type, boolean first, boolean second) {
        try {
            // makeCall's third parameter, named videoCall, receives first; startpaidcall sets it,
            // and it reaches the call screen as is_paid_call. Exceptions are printed.
            service.makeCall(number, type, first, second);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startCallThroughNumber(DialerService service, String data) {
        // callThrough does nothing unless call-through is enabled.
        service.callThrough(data);
    }

    public static void rejectCall(DialerService service) {
        // Rejecting runs ServiceThread.
        new ServiceThread(service).start();
    }

    public static void startIms(DialerService service, String value) {
        // Only logs.
        AppLogger.log("ims_called " + value);
    }

    public static void startSmsTo(DialerService service, String value) {
        service.startSms();
    }

    public static void resetSipProvider(DialerService service) {
        SIPProvider provider = service.sipProvider;
        // Resets the provider when it exists.
        if (provider != null) {
            provider.reset();
        }
    }

    public static void exitApp(DialerService service) {
        service.exitService();
    }

    public static SIPProvider getSipProvider(DialerService service) {
        return service.sipProvider;
    }

    public static void sendHoldFlagToAll(DialerService service, int holdStatus) {
        // Iterates a snapshot of the call keys, sending the hold value for each call.
        for (String callId : Collections.list(CallManager.instance.calls.keys())) {
            service.sendHoldRequest(callId, holdStatus);
            Log.i("CallManager", "sendHoldFlag for " + callId + " is holdStatus: " + (holdStatus == 1));
        }
    }

    public static boolean setCallActive(boolean active) {
        // Sets the static flag and returns the value passed.
        callActive = active;
        return active;
    }

    public static ServiceHandler getHandler(DialerService service) {
        return service.handler;
    }

    public static void processUnDownloadFile(DialerService service) {
        // When online, PendingFileDownloadTask runs. Otherwise the shared RetryDownloadsTask
        // instance is queued instead.
        if (AppUtils.isNetworkConnected(service)) {
            Executor.ex(new PendingFileDownloadTask(service));
        } else {
            Executor.ex(RetryDownloadsTask.INSTANCE);
        }
    }

    public static void switchVideoToAudio(DialerService service, String number, String value) {
        // The number is normalised with the user's country code before AudioCallSwitchTask runs on
        // the executor.
        String formattedNumber = AppUtils.normalizeNumberCached(number, UserSession.getCountryCode());
        service.executor.execute(new AudioCallSwitchTask(service, value, formattedNumber));
    }

    public static void restartSipProvider(DialerService service) {
        service.restartSipProvider();
    }

    public static void addCall(DialerService service, String number) {
        String formattedNumber = AppUtils.normalizeNumberCached(number, UserSession.getCountryCode());
        // A new call ID is built from a random int, the username and nanoTime; CallHoldTask then
        // adds the call.
        String id = AppUtils.randomInt() + UserSession.getUsername() + System.nanoTime();
        service.executor.execute(new CallHoldTask(service, id, formattedNumber));
    }

    public static void mergeCalls(DialerService service) {
        service.executor.execute(new CallMergeTask(service));
    }

    public static void switchCall(DialerService service) {
        service.executor.execute(new CallHoldToggler(service));
    }

    public static void transferCall(DialerService service, String first, String second) {
        // The task receives the arguments in swapped order, second before first.
        // switchAudioToVideo does the same.
        service.executor.execute(new CallTransferTask(service, second, first));
    }

    public static void switchAudioToVideo(DialerService service, String first, String second) {
        service.executor.execute(new VideoCallSwitchTask(service, second, first));
    }

    public static void startCallNew(DialerService service, String number, String text, boolean flag) {
        String formattedNumber = AppUtils.normalizeNumberCached(number, UserSession.getCountryCode());
        // pendingNumbers is cleared first, so earlier failed IDs or conference members are
        // dropped.
        pendingNumbers.clear();
        new AudioCallTask(service, text, formattedNumber, flag).start();
        // The call screen opens right after the call thread starts, without waiting for that
        // thread.
        service.openCallScreen("outgoing", formattedNumber, text, flag);
    }

    public static void startVideoCallNew(DialerService service, String number, String text, boolean flag) {
        String formattedNumber = AppUtils.normalizeNumberCached(number, UserSession.getCountryCode());
        // As in startCallNew, pendingNumbers is cleared before the call thread starts.
        pendingNumbers.clear();
        new VideoCallTask(service, text, formattedNumber, flag).start();
        // Video calls open their screen with the fixed codec string "264".
        service.startVideoCall("outgoing", formattedNumber, text, "264");
    }

    public static void send183ForCall(DialerService service, String text) {
        service.executor.execute(new CallPayloadSendTask(service, text));
    }



    /**
     * Written by the location callback and read elsewhere; volatile, so readers on other threads
     * see the latest value, and null when the last lookup returned nothing.
     */
    public volatile LatLng lastKnownLocation = null;

    public final void showIncomingCallNotification(String caller, boolean isVideo, Intent activityIntent) {
        // The caller's contact name is used when known, else the number.
        String callerName = ContactRepo.get().getNameByNumber(caller);
        if (callerName == null) {
            callerName = caller;
        }

        // Without a stored picture, a text avatar of size 128 is drawn from the name; the result
        // is cut to a circle.
        Bitmap bitmap = app.chat.media.AppUtils.loadBitmap(this, caller);

        if (bitmap == null) {
            bitmap = app.chat.media.AppUtils.createTextAvatar(callerName, 128);
        }

        bitmap = ImageUtil.getCircularBitmap(bitmap);

        activityIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Request codes 0, 1 and 2 keep the three pending intents apart, since intents that differ
        // only in extras would otherwise match the same PendingIntent and FLAG_UPDATE_CURRENT
        // would overwrite one with another.
        PendingIntent piActivity = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent rejectIntent = (Intent) activityIntent.clone();
        // The timestamp action is set after the reject copy, so only the answer copy carries it.
        activityIntent.setAction(Long.toString(System.currentTimeMillis()));
        rejectIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        rejectIntent.putExtra("app.intent.incoming_call", "dismiss");
        PendingIntent piReject = PendingIntent.getActivity(this, 1, rejectIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent answerIntent = (Intent) activityIntent.clone();
        answerIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        answerIntent.putExtra("app.intent.incoming_call", "accept");
        PendingIntent piAnswer = PendingIntent.getActivity(this, 2, answerIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (!NotificationHelper.isNotificationBlocked()) {
            // While an AppRTC call is ongoing the muted channel is used and no full-screen intent
            // is set.
            String channelId = CallFrameGUIActivityAppRTC.isCallOngoing ?
                    "muted_notification_channel" : "incoming_call_notification_channel";

            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(this, channelId);
            builder.setSmallIcon(R.drawable.ic_app_logo_small);
            builder.setColor(getResources().getColor(R.color.primary));
            builder.setContentTitle(callerName);
            builder.setContentText(getString(isVideo ? R.string.incoming_video_call : R.string.incoming_call));
            builder.setLargeIcon(bitmap);
            builder.setPriority(androidx.core.app.NotificationCompat.PRIORITY_DEFAULT);
            builder.setAutoCancel(false);
            builder.setGroup("missed_call_group");
            builder.setContentIntent(piActivity);
            builder.addAction(R.drawable.ic_call, "Answer", piAnswer);
            builder.addAction(R.drawable.ic_call_reject, getString(R.string.reject), piReject);

            // Without a running call the notification rings as a full-screen, high-priority call
            if (!CallFrameGUIActivityAppRTC.isCallOngoing) {
                builder.setFullScreenIntent(piActivity, true);
                builder.setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH);
                builder.setCategory("call");
            }

            Notification notification = builder.build();
            // The fixed ID 40001 means a new incoming call replaces the previous incoming-call
            // notification.
            NotificationHelper.instance.notificationManager.notify(40001, notification);
        }
    }


    public void showMessageNotification(String calleeId, String callerId, String callId, String filePath) {

        // A message for the open chat shows nothing and drops that chat's pending lines; useAltId
        // picks whether the chat is keyed by group ID or by sender.
        if (ChatSessionState.matchesChatTarget(calleeId, callId, 0)) {
            if (ChatSessionState.useAltId) {
                SipMessageSender.getInstance().removePendingByGroupId(callId);
            } else {
                SipMessageSender.getInstance().removePendingByGroupId(calleeId);
            }
            return; // ample lekha dekhabeyna notification
        }

        // The shown text is replaced by a short description for stickers, location requests,
        // locations, files and contacts; a zipped plain-text file message shows nothing; quote
        // markers cut the text before them and mentions are expanded.
        if (callerId.startsWith("sticker:{{") && callerId.endsWith("}}")) {
            callerId = "You have received a sticker";
        } else if (ChatMessageUtils.isLocationMessage(callerId)) {
            callerId = getString(R.string.youHaveReceivedLocationRequest);
        } else if (callerId.startsWith("location:{{") && callerId.endsWith("}}")) {
            callerId = getString(R.string.you_have_received_location_tap_to_see_it);
        } else if (callerId.startsWith("sendFILE:{{{")) {

            if (callerId.contains("{{text/plain}},zipped{{true}}")) {
                return;
            } else {
                callerId = getString(R.string.you_have_received_file_tap_to_see_it);
            }

        } else if (callerId.startsWith("contact:{{") && callerId.endsWith("}}")) {
            callerId = getString(R.string.contactInfoReceived);
        } else if (callerId.contains("_:::*:::_")) {
            // Example: hi_:::*:::_rest becomes hi'.
            callerId = callerId.substring(0, callerId.indexOf("_:::*:::_")) + "'";
        } else if (callerId.contains("@")) callerId = app.chat.media.AppUtils.expandMentions(callerId);

        // The line always joins the shared pending list. Once the null key is stored, later calls
        // return after this, so their lines wait for the next notification that is shown.
        SipMessageSender.getInstance().pendingMessages.add(new PendingMessage(callerId, null, TextUtils.isEmpty(callId) ? calleeId : callId, TextUtils.isEmpty(callId) ? "" : calleeId, !TextUtils.isEmpty(callId)));

        if (pendingMessages.containsKey(null))
            return; // ample akbar dhukche dekha jacche notification


        pendingMessages.put(null, new PendingMessage(callerId, null, TextUtils.isEmpty(callId) ? calleeId : callId, TextUtils.isEmpty(callId) ? "" : calleeId, !TextUtils.isEmpty(callId)));
        MessageNotification.Builder builder = MessageNotification.builder();
        builder.context = this;
        builder.sender = calleeId;
        builder.lines = SipMessageSender.getInstance().pendingMessages;
        builder.groupId = callId;
        builder.build().show();

        // The shared list is emptied once the notification is shown.
        SipMessageSender.getInstance().pendingMessages.clear();
        if (DialerPreferences.getBoolean("POPUP_NOTIFICATION", true) && !BaseDialerActivity.isAppVisible()) {
            BaseDialerActivity.isAppRunning();
        }
    }

    public void showNotification(String from, String caller, String message, String uid, int notificationType) {

        dsLogger.logInfo("showNotification message = " + caller);
        // Parameter roles, as filled by onMessageReceived: from is the sender, caller the text,
        // message the group ID, uid the message ID and notificationType the e2e flag, which is
        // also passed as dlrMode.
        if (ChatSessionState.matchesChatTarget(from, message, notificationType)) {
            if (ChatSessionState.useAltId) {
                SipMessageSender.getInstance().removePendingByGroupId(message);
            } else {
                SipMessageSender.getInstance().removePendingByGroupId(from);
            }
            return; // ample lekha dekhabeyna notification
        }

        if (caller.startsWith("sticker:{{")) {
            caller = "You have received a sticker";
        } else if (ChatMessageUtils.isLocationMessage(caller)) {
            caller = getString(R.string.youHaveReceivedLocationRequest);
        } else if (caller.startsWith("location:{{")) {
            caller = getString(R.string.you_have_received_location_tap_to_see_it);
        } else if (caller.startsWith("sendFILE:{{{")) {

            if (caller.contains("{{text/plain}},zipped{{true}}")) {
                return;
            } else {
                caller = getString(R.string.you_have_received_file_tap_to_see_it);
            }

        } else if (caller.startsWith("contact:{{")) {
            caller = getString(R.string.contactInfoReceived);
        } else if (caller.contains("_:::*:::_")) {
            caller = caller.substring(0, caller.indexOf("_:::*:::_")) + "'";
        }

        // A message ID already in the pending list only has its text replaced; otherwise a new
        // line is added.
        if (uid != null && SipMessageSender.getInstance().indexOfPendingByMessageId(uid) != -1) {
            SipMessageSender.getInstance().setPendingCallId(caller, SipMessageSender.getInstance().indexOfPendingByMessageId(uid));
        } else {
            SipMessageSender.getInstance().pendingMessages.add(new PendingMessage(caller, uid, TextUtils.isEmpty(message) ? from : message, TextUtils.isEmpty(message) ? "" : from, !TextUtils.isEmpty(message)));
        }


        // A message ID already notified stops here, after its line has been added or updated; the
        // key is stored only after the notification is shown.
        if (pendingMessages.containsKey(uid))
            return; // ample akbar dhukche dekha jacche notification


        MessageNotification.Builder builder = MessageNotification.builder();
        builder.context = this;
        builder.sender = from;
        builder.lines = SipMessageSender.getInstance().pendingMessages;
        builder.groupId = message;
        builder.dlrMode = notificationType;
        builder.build().show();
        SipMessageSender.getInstance().pendingMessages.clear();

        pendingMessages.put(uid, new PendingMessage(caller, uid, TextUtils.isEmpty(message) ? from : message, TextUtils.isEmpty(message) ? "" : from, !TextUtils.isEmpty(message)));
        // The popup check also reads a per-chat flag keyed by group ID, or by sender for a
        // one-to-one chat, followed by POPUP_NOTIFICATION.
        if (DialerPreferences.getBoolean("POPUP_NOTIFICATION", true) && ((TextUtils.isEmpty(message)) ?
                DialerPreferences.getBoolean(from + "POPUP_NOTIFICATION", true) :
                DialerPreferences.getBoolean(message + "POPUP_NOTIFICATION", true)) &&
                !BaseDialerActivity.isAppVisible()) {
            BaseDialerActivity.isAppRunning();
        }
    }

    public final void makeCall(String number, CallConstants.CallTypes callType, boolean videoCall, boolean paidCall) {
        // A new call is only placed while no other call is in progress
        if (SIPProvider.callState != CallState.TRYING && SIPProvider.callState != CallState._180_RING
                && SIPProvider.callState != CallState._183_PROGRESS && SIPProvider.callState != CallState._200_OK
                && SIPProvider.callState != CallState.INCOMING && SIPProvider.callState != CallState.INVITE) {
            // On mobile data with mobile-data calls disabled, a toast is shown on the handler
            // thread and no call is made.
            if (AppUtils.isMobileDataConnected(this) && !DialerPreferences.getBoolean("use_mobile_data", true)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DialerService.this, "Please enable Mobile Data Usage from settings page", Toast.LENGTH_LONG)
                                .show();
                    }
                });
                return;
            }
            // VoIP is used when the network is up, call-through is off and VoIP is on.
            // Call-through is used when enabled and either the provider exists but is not logged
            // in, or there is no network, since && binds tighter than ||. In any other case
            // nothing happens.
            if (AppUtils.isNetworkConnected(this) && !SIPProvider.getInstance().CALLTHROUGH && SIPProvider.getInstance().VOIP) {
                startOutgoingCall(number, callType, videoCall, paidCall);
            } else if (SIPProvider.getInstance().CALLTHROUGH
                    && (sipProvider != null && !SIPProvider.loggedIn || !AppUtils.isNetworkConnected(this))) {
                callThrough(number);
            }
            return;
        }
        // A call already in progress opens the call-limit dialog instead.
        Intent intent = new Intent();
        intent.setClass(this, DialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.CALL_LIMIT_EXCEED);
        startActivity(intent);
    }

    public void openCallScreen(String callType, String number, String callId, boolean paidCall) {
        Intent callIntent = new Intent(this, CallFrameGUIActivityAppRTC.class);
        // Any call type other than incoming marks this side as the caller. The identity is empty
        // when the provider has no session for the call ID.
        callIntent.putExtra("apprtc.CALLERID", !callType.equals("incoming"));
        CallSession session = sipProvider.callManager.getCall(callId);
        if (session == null) {
            callIntent.putExtra("identity", "");
        } else {
            callIntent.putExtra("identity", session.identity.toString());
        }
        callIntent.putExtra("is_video_call", false);
        callIntent.putExtra("call_type", callType);
        callIntent.putExtra("from_dialer", callType);
        callIntent.putExtra("number", number);
        callIntent.putExtra("callid", callId);
        callIntent.putExtra("is_paid_call", paidCall);
        callIntent.putExtra("codec_type", "");
        callIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // homekeyexit is reset before the screen starts.
        DialerPreferences.putBoolean3("homekeyexit", false);
        startActivity(callIntent);
        // One second after the screen starts, an incoming call gets the answer and reject
        // notification and an outgoing one the ongoing-call notification.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callType.equals("incoming")) {
                    showIncomingCallNotification(number, false, callIntent);
                } else {
                    DialerService.showOutgoingCall(DialerService.this, number, "outgoing");
                }
            }
        }, 1000L);
    }

    public final void startWebSocketConference(String dataType, String roomId, String data, boolean outgoing, int videoStatus, String singleCallId) {
        // Nothing happens unless WebSocket IM is enabled and ready; both video states open the
        // same conference screen, and only an incoming conference plays the ringtone.
        if (SIPProvider.getInstance().isWebSocketIMEnabled() && AppConfig.webSocketReady) {
            Intent intent;
            if (videoStatus == 0) {
                intent = new Intent(this, AVConferenceCallActivity.class);
            } else {
                intent = new Intent(this, AVConferenceCallActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("org.appspot.apprtc.WEBSOCKET_DATA", data);
            intent.putExtra("org.appspot.apprtc.WEBSOCKET_DATA_TYPE", dataType);
            intent.putExtra("roomid", roomId);
            intent.putExtra("isoutgoingcall", outgoing);
            intent.putExtra("login_number", UserSession.getLoginNumber());
            intent.putExtra("video_status", videoStatus);
            intent.putExtra("single_call_callid", singleCallId);
            startActivity(intent);
            if (!outgoing) {
                playConferenceRingtone(roomId);
            }
        }
    }

    public final void startGroupIms() {
        AppLogger.log("startGroupIMS");
    }

    public void startLoginThread() {
        dsLogger.logInfo("startLoginThread called");
        if (sipProvider == null) {
            dsLogger.logInfo("Starting sip provider");
            restartSipProvider();
        }
        if (sipProvider != null) {
            dsLogger.logInfo("sending login request over sip provider");
            SIPProvider provider = sipProvider;
            // loginStopped is cleared before the login runnable starts on its own thread;
            // restartSipProvider only starts the build thread, so when the provider is still null
            // after it, no login is sent.
            provider.loginStopped = false;
            new Thread(provider.loginRunnable).start();
        }
    }

    public void playConferenceRingtone(String roomId) {
        Ringer ringer = audioManager;
        // The static ringing flag is set before the ringtone task runs, so a second conference
        // arriving meanwhile does not start a second ringtone.
        if (!Ringer.ringing) {
            Ringer.ringing = true;
            Executor.ex(new RingtonePlayRunnable(ringer, roomId));
        }
    }

    public final void startSms() {
        AppLogger.log("ds startsms");
    }

    public void startVideoCall(String callType, String number, String callId, String codecType) {
        Intent intent;
        if (SIPProvider.getInstance().isAppRTCVideoEnabled()) {
            intent = new Intent(this, CallFrameGUIActivityAppRTC.class);
            intent.putExtra("apprtc.CALLERID", !callType.equals("incoming"));
            CallSession session = sipProvider.callManager.getCall(callId);
            if (session == null) {
                intent.putExtra("identity", "");
            } else {
                intent.putExtra("identity", session.identity.toString());
            }
        } else {
            intent = new Intent(this, CallFrameGUIActivity.class);
        }
        intent.putExtra("is_video_call", true);
        intent.putExtra("call_type", callType);
        intent.putExtra("from_dialer", callType);
        intent.putExtra("number", number);
        intent.putExtra("callid", callId);
        intent.putExtra("is_paid_call", false);
        intent.putExtra("codec_type", codecType);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DialerPreferences.putBoolean3("homekeyexit", false);
        startActivity(intent);
        Intent callIntent = intent;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("calltrace", "type:" + callType);
                if (callType.equals("incoming")) {
                    showIncomingCallNotification(number, true, callIntent);
                } else {
                    DialerService.showOutgoingCall(DialerService.this, number, "outgoing");
                }
            }
        }, 1000L);
    }

    public void setMuteState(boolean enabled) {
        // Passes the flag to the ringer's stopRingingAudio.
        audioManager.stopRingingAudio(enabled);
    }

    // Strips the international prefix, or replaces a leading trunk zero with the user's country code
    public String normalizeNumber(String number) {
        // Examples: +4420 gives 4420, 004420 gives 4420, 0112025 gives 2025, and with stored code
        // 44 the local 0207 gives 44207. The country code defaults to one derived from the login
        // number.
        if (number.startsWith("+")) {
            number = number.substring(1);
        }
        if (number.startsWith("00")) {
            number = number.substring(2);
        } else if (number.startsWith("011")) {
            number = number.substring(3);
        } else if (number.startsWith("0")) {
            DialerPreferences.getDecryptedString("user_country_code", AppUtils.getCountryCode2(UserSession.getLoginNumber()));
            number = DialerPreferences.getDecryptedString("user_country_code", AppUtils.getCountryCode2(UserSession.getLoginNumber()))
                    + number.substring(1);
        }
        return number;
    }

    public void subscribeNumber(String number) {
        // Only a non-empty number other than the login number is subscribed, and only with IM on;
        // presence is requested directly only in sync mode 1.
        if (number.length() > 0 && !number.equals(UserSession.getLoginNumber()) && SIPProvider.getInstance().IM) {
            Executor.ex(new CreateSubscriberTask(number));
            Log.i("subscriber_logging", number);
            if (NetworkUtil.getSyncMode() == 1) {
                sipProvider.requestPresence(number);
            }
        }
    }

    public void updateMyLocation() {
        LocationFinder.LocationReceiver receiver = new LocationFinder.LocationReceiver() {
            @Override
            public void onLocationReceived(Location location) {
                // A null location clears the last known location.
                if (location != null) {
                    lastKnownLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    Log.w("DialerService",
                            new StringBuilder("MyLocation: Lat:").append(lastKnownLocation.latitude).append(" Long: ")
                                    .append(lastKnownLocation.longitude).toString());
                } else {
                    lastKnownLocation = null;
                    Log.e("DialerService", "MyLocation: is null");
                }
            }
        };
        try {
            new LocationFinder().locateForReceiver(this, receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void broadcastP2PInfo(String number, String info) {
        Log.i("DialerService", "changeP2PInfo: number: " + number + " info: " + info);
        // Forwarded only while the AppRTC call screen is running.
        if (CallFrameGUIActivityAppRTC.isRunning) {
            Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
            intent.putExtra("apprtc.ICE_CANDIDATE", info);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    public void submitSyncTask(String number) {
        // NumberSyncTask runs on the Executor.
        Executor.ex(new NumberSyncTask(number));
    }

    public void broadcastVideoStatus(String number, int videoEnabled) {
        Log.e("DialerService", "changeVideoStatus: number: " + number + " videoEnabled: " + videoEnabled);
        Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
        // Screens receive the number and the 0 or 1 video flag.
        intent.putExtra("video_status_number", number);
        intent.putExtra("video_status", videoEnabled);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void broadcastNumberUpdate(String number) {
        broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_number", number);
    }

    public void submitNumberTask(String number) {
        // NumberUpdateTask runs on the Executor.
        Executor.ex(new NumberUpdateTask(number));
    }

    public final void exitService() {
        AppLogger.write("DialerService exit");
        Log.w("DialerService", "wss Dialer service exit(): ");
        try {
            // DIALER_OPEN is written false first, so isDialerOpen reads closed for anything that
            // runs after.
            DialerPreferences.putBoolean3("DIALER_OPEN", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The provider is closed on its own thread; the lock covers only starting it.
        synchronized (this) {
            new SipProviderCloser(this).start();
        }
        // Status 2 is sent without availability or note, since sendWebSocketStatus adds those only
        // for status 1. onDestroy calls exitService again, so each step here runs twice when exit
        // starts from a command and must tolerate that.
        sendWebSocketStatus(2, AppIconNotification.getStatusId(UserSession.getStatus()), UserSession.getStatusText(), 0);
        Intent intent = new Intent("com.elvalio.itelmobiledialer.exitintent");
        intent.putExtra("exit", "");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        try {
            RetryScheduler scheduler = RetryScheduler.getInstance(this);
            Object[] args = new Object[0];
            timber.log.Timber.Forest.w("Removing all failed retry entry", args);
            // Pending transfer retries are cancelled before the service stops itself.
            scheduler.handler.removeCallbacks(scheduler.retryTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf();
    }

    public void fetchRunningGroupCalls() {
        if (SIPProvider.getInstance().isWebSocketIMEnabled() && AppConfig.webSocketReady) {
            try {
                // Type 202 asks for the running group calls; the reply is handled under rType 202
                // in socketListener.
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 202);
                map.put("uid", UserSession.getLoginNumber());
                map.put("imei", WebSocketSignallingManager.imei);
                JSONObject object = new JSONObject(map);
                Executor.ex(new JsonEventTask(object));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


	@Override
	public void onStatusChanged(String message, Boolean isUploadComplete,boolean isFileUploadOperation) {
		// Every result first dispatches ImageDownloaded with the message ID.
		EventBus.getInstance().dispatch(DialerEvent.ImageDownloaded,new NamedEvent(message));
		if(isUploadComplete) {
			// On success a long-message ID goes to DownloadCompleteTask and any other to
			// DocumentDeliveredTask.
			if (message.contains("::longMessage")){
				Executor.ex(new DownloadCompleteTask(message,isFileUploadOperation));
				return;
			}
			Executor.ex(new DocumentDeliveredTask(message));
		} else {
			// On failure the ::longMessage suffix is cut (abc::longMessage becomes abc), the
			// transfer retry is rescheduled 10 seconds out, replacing any pending one, and
			// FailedDeliveryTask marks the ID failed.
			if(message.contains("::longMessage")) {
				message = message.split("::longMessage")[0];
				RetryScheduler retryScheduler = RetryScheduler.getInstance(instance);
				retryScheduler.handler.removeCallbacks(retryScheduler.retryTask);
				retryScheduler.handler.postDelayed(retryScheduler.retryTask, 10000L);
			}
			Executor.ex(new FailedDeliveryTask(message));
		}
	}

	public String getAccountName() {
		return UserSession.getAccountName();
	}


	public final void onCallEnded(String callerId)
	{
		// Ringing stops and notifications are cancelled for every ended call, before the end event
		// is dispatched.
		audioManager.stopRinging2();
		MissedCallNotifier.cancelNotification();
		OngoingCallNotification.cancelNotification();
		broadcastFromDialer("call_finish", "");
		CallEventBus eventBus = CallEventBus.instance;
		CallEventBus.instance.dispatch(CallEventType.CALL_END,new CallEventData(callerId));
		// Post-call work runs once per caller change: an empty caller or the same caller as last
		// time gets none. Example: calls with A, A, B run it for the first A and for B.
		if (!TextUtils.isEmpty(callerId) && !callerId.equals(lastCallNumber))
		{
			lastCallNumber = callerId;

			// Post-call work starts after 500 ms; with the dialer closed, registration pauses
			// after 15 seconds, and any earlier pending pause is removed first so only one is
			// scheduled.
			handler.postDelayed(new DialerRateHandler(), 500L);
			if (!isDialerOpen()) {
				try {
					handler.removeCallbacks(cleanupTask);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.postDelayed(cleanupTask,15000L);
			}

		}
	}

	/**
	 * The post-call work that onCallEnded posts half a second after a call ends.
	 */
	public class DialerRateHandler implements Runnable {
		public final DialerService service = DialerService.this;

				@Override
				public void run() {
					// The provider syncs with 60 on its own thread, the rate-app prompt is queued,
					// and cup 1 is sent over WebSocket IM, the key that handleServerNotification
					// answers with a call-log fetch.
					new Thread( new Runnable() {
						@Override
						public void run() {
							SIPProvider provider = sipProvider;
							if (provider != null) {
								provider.syncAfterCall(60);
							}
						}
					}).start();
					Executor.ex(new ShowRateAppTask(this));
					try {
						final Map<String, Object> body = new HashMap<>();
						body.put("cup", 1);
						sendWebSocketIm(new JSONObject(body).toString());

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
	}

	public final void sendVideoConferenceExit()
	{
		// Tells the conference screen to exit; PhoneStateHandler calls it when a telephony call
		// goes off-hook.
		final Intent intent = TextHelper.createExtraIntent("com.elvalio.dialer.broadcastfromdialer.video.conference", "exit", "");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	public void logVideoStatus(String number, String callInfo) {
		Log.e("DialerService", "changeVideoStatus: number: "+
				number+" callInfo: "+callInfo);

	}
	public void sendDialedNumberInfo(final String dialedNumber) {

		// Runs on the handler only while the provider is active, and sends only when rating is
		// enabled in the provider settings.
		if(SIPProvider.active) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Sends the dialed number to the switch in a SIP INFO request
					SIPProvider provider = sipProvider;
					if (SIPProvider.getSettings().RATE) {
						// The body is a fixed 29-character prefix plus the number, and
						// Content-Length is its length. Example: number 12345 gives a 34-byte
						// body. The CSeq is read and then incremented.
						ByteArray body = new ByteArray(dialedNumber.length() + 100);
						ByteArray packet = new ByteArray(dialedNumber.length() + 1400);
						packet.append("INFO sip:");
						packet.append(provider.userName);
						packet.append("@");
						packet.append(SIPProvider.getSettings().SWITCH_IP);
						packet.append(":");
						packet.append(SIPProvider.getSettings().SWITCH_PORT);
						packet.append(" SIP/2.0\r\n");
						packet.append("Via: SIP/2.0/UDP ");
						packet.append(provider.localIp);
						packet.append(":");
						packet.append(provider.localPort);
						packet.append(";rport;branch=andrd-G4bKPj");
						provider.appendRandomSuffix(packet);
						packet.append("\r\n");
						packet.append("Max-Forwards: 70\r\n");
						TextHelper.appendValueLine(packet.append("X-iTelIMEI: "), provider.imei, "\r\n", packet, "From: ");
						packet.append("<sip:");
						TextHelper.appendUserHost(packet, provider.userName, "@", provider, packet);
						packet.append(">;tag=");
						packet.append("111");
						provider.appendRandomSuffix(packet);
						packet.append("\r\nTo: <sip:");
						TextHelper.appendUserHost(packet, provider.userName, "@", provider, packet);
						packet.append(">\r\nCall-ID: ");
						packet.append(provider.callId);
						provider.appendRandomSuffix(packet);
						packet.append("@");
						packet.append(provider.localIp);
						packet.append("\r\nCSeq: ");
						packet.append(provider.cseq++);
						packet.append(" INFO\r\n");
						packet.append("Content-Type: text/plain\r\n");
						packet.append("Content-Length:");
						body.append("iTelSwitchPlus:DialedNumber: ");
						body.append(dialedNumber);
						packet.append(body.length);
						packet.append("\r\n\r\n");
						packet.append(body);
						packet.append("\r\n");
						provider.sendPacket(packet, provider.switchAddress);
					}
				}
			});
		}
	}
	/**
	 * Utility method to show different status on screen.
	 */

	public String getStatusText(int status) {
		// Maps status codes to localized texts; codes not listed give an empty string.
		String label = "";
		switch (status) {

			case 4:
				label = ChatMessageUtils.getResourceString(R.string.registered);
				break;
			case 10:
				label = ChatMessageUtils.getResourceString(R.string.invalid_login);
				break;
			case 6:
				label = ChatMessageUtils.getResourceString(R.string.invalid_code);
				break;
			case 3:
				label = ChatMessageUtils.getResourceString(R.string.unregistered);
				break;
			case 7:
				label = ChatMessageUtils.getResourceString(R.string.incoming_call);
				break;
			case 19:
				label = ChatMessageUtils.getResourceString(R.string.call_progressing);
				break;
			case 2:
				label = ChatMessageUtils.getResourceString(R.string.registering);
				break;
			case 5:
				label = ChatMessageUtils.getResourceString(R.string.connected);
				break;
			case 9:
				label = ChatMessageUtils.getResourceString(R.string.call_cancelled);
				break;
			case 36:
				label = ChatMessageUtils.getResourceString(R.string.call_on_hold);
				break;
			case 1:
				label = ChatMessageUtils.getResourceString(R.string.call_disconnected);
				break;
			case 8:
				label = ChatMessageUtils.getResourceString(R.string.call_disconnected_from_other_side);
				break;
			case 21:
				label = ChatMessageUtils.getResourceString(R.string.balance_colon);
				break;

			case 22:
				label =ChatMessageUtils.getResourceString(R.string.group_has_been_created);
				break;

			case 23:
				label =ChatMessageUtils.getResourceString(R.string.someone_has_added_you_to_this_group);
				break;

			case 24:
				label = ChatMessageUtils.getResourceString(R.string.you_have_left_the_group);
				break;

			case 29:
				label = ChatMessageUtils.getResourceString(R.string.someone_has_removed_you_from_the_group);
				break;

			case 30:
				label = ChatMessageUtils.getResourceString(R.string.you_left_the_group);
				break;

			case 25:
				label = ChatMessageUtils.getResourceString(R.string.someone_has_added_someone_to_group);
				break;
			case 28:
				label = ChatMessageUtils.getResourceString(R.string.you_have_added_someone_to_this_group);
				break;
			case 31:
				label = ChatMessageUtils.getResourceString(R.string.someone_left_group);
				break;
			case 32:
				label = ChatMessageUtils.getResourceString(R.string.you_have_removed_someone_from_group);
				break;
			case 33:
				label = ChatMessageUtils.getResourceString(R.string.someone_has_removed_someone_from_the_group);
				break;
			case 26:
				label = ChatMessageUtils.getResourceString(R.string.you_have_changed_group_name);
				break;
			case 27:
				label = ChatMessageUtils.getResourceString(R.string.someone_has_changed_group_name);
				break;
			case 34:
				label = ChatMessageUtils.getResourceString(R.string.you_have_changed_group_image);
				break;
			case 35:
				label = ChatMessageUtils.getResourceString(R.string.someone_has_changed_group_image);
				break;
			case 16:
				label = ChatMessageUtils.getResourceString(R.string.callee_unavailable);
				break;
			case 14:
				label = ChatMessageUtils.getResourceString(R.string.request_timed_out_by_server);
				break;
			case 12:
				label = ChatMessageUtils.getResourceString(R.string.call_rejected_by_server);
				break;
			case 11:
				label = ChatMessageUtils.getResourceString(R.string.call_was_not_answered);
				break;
			case 13:
				label = ChatMessageUtils.getResourceString(R.string.dialed_no_could_not_be_found);
				break;
			case 15:
				label = ChatMessageUtils.getResourceString(R.string.requested_no_is_not_available);
				break;
			case 18:
				label = ChatMessageUtils.getResourceString(R.string.server_unable_to_process_call);
				break;

			case 17:
				label = ChatMessageUtils.getResourceString(R.string.dialed_number_busy);
				break;

			case 20:
				final DialerVariant variant = DialerVariantConfig.dialerVariant;
				label = "93174";
				break;

		}

		return label;
	}

	@Override
	public void onResponse(String callerId, final String percentage) {
		// Download progress is stored by caller ID, shown on the UI thread and broadcast.
		ProgressStore.progressByCaller.put(callerId, percentage);
		Gui.get().run(new ProgressUpdateRunnable(callerId, percentage));

		Log.i("HTTPFileTransfer", "Download CallerID: Percentage: " + percentage);

		broadcastProgressIntent(callerId, percentage);

	}


	public void handleServerNotification(JSONObject jsonObject) {

		try {
			// The keys are independent, so one event can carry several. av is an int presence code
			// stored and broadcast as a status text; nt is stored as the note; cup schedules a
			// call-log fetch after 2 seconds when call-log sync is enabled; pup 1 syncs the
			// profile; cont reloads the block list. A value of the wrong type throws and the keys
			// after it are skipped.
			if(jsonObject.has("av")) {
				UserSession.putString("presence_status", AppIconNotification.toPresenceStatus(jsonObject.getInt("av")));
				broadcastMessageIntent("changestatus",AppIconNotification.toPresenceStatus(jsonObject.getInt("av")));
			}if(jsonObject.has("nt")) {
				UserSession.putString("presence_note", jsonObject.getString("nt"));
			}if (jsonObject.has("cup") && AppConfig.callLogSyncEnabled) {

				handler.postDelayed(CallLogFetchingApi::fetchCallLog, 2000L);

			} if (jsonObject.has("pup")) {
				if (jsonObject.getInt("pup") == 1){
					ProfileInfoHelper.fetchProfileInfo(new app.transfer.callbacks.ErrorListener() {
						@Override
						public void onException(Exception e) {
							if (e == null) {
								Log.i("DialerService", "Profile Info Synced successfully");
							} else {
								Log.i("DialerService", "Profile Info Sync failed", e);
							}
						}
					});
				}
			}
			if (jsonObject.has("cont")) {

				try {

					// A failed block-list fetch is printed, and the broadcast is sent anyway.
					BlockContactController.instance.fetchBlockList();

				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent("GET_BLOCK_CONTACT_LIST_ACTION");
				LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);

			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


    public boolean isDialerOpen() {
        // Defaults to open when the preference was never written.
        return DialerPreferences.getBoolean("DIALER_OPEN", true);
    }

    // Dials the access number, then the PIN, password and destination separated by pauses
    public final void callThrough(final String phone) {
        // Nothing happens unless call-through is enabled in stunInfo.
        if (!stunInfo.CALLTHROUGH) return;

        callThroughState.number = phone;
        callThroughState.timestamp = System.currentTimeMillis();
        callThroughState.type = 3;
        // running is cleared for a call-through dial; startOutgoingCall sets it again.
        running = false;

        final Intent intent = new Intent("android.intent.action.CALL");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StringBuilder sb = new StringBuilder();
        sb.append("tel:");
        LanguageHeaderBuilder.stunInfo = SIPProvider.getStunInfo();
        final String destNum = phone.toString();
        // A leading + or 00 is removed from the destination.
        String n = destNum.startsWith("+") ? destNum.substring(1) : destNum.startsWith("00") ? destNum.substring(2) : destNum;

        StringBuilder temp = null;
        temp = new StringBuilder();

        try {
            // The dial string is the access number, then pauses, the language digits, then the PIN
            // and password each followed by # or pauses, then the destination and a final # when
            // DID_HAS_HASH_AFTER_PASS is set. Each pause is a comma.
            temp.append(DialerPreferences.getDecryptedString("access", SIPProvider.getStunInfo().defaultAccessNumber.toString()));
            LanguageHeaderBuilder.languageCount = LanguageHeaderBuilder.stunInfo.DID_DTMF_DELAY;
            // The pause count is DID_DTMF_DELAY divided by 3, at least 1. Example: delay 7 gives 2
            // commas, delay 2 gives 0, which is raised to 1.
            LanguageHeaderBuilder.languageCount = LanguageHeaderBuilder.languageCount / 3;

            if (LanguageHeaderBuilder.languageCount < 1) {
                LanguageHeaderBuilder.languageCount = 1;
            }

            for (int i = 0; i < LanguageHeaderBuilder.languageCount; i++) {
                temp.append(',');
            }
            LanguageHeaderBuilder.appendLanguage(temp);

            // The PIN is dialed for any non-zero authentication type, the password only for type
            // 2; an empty stored value adds nothing.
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
            if (LanguageHeaderBuilder.stunInfo.DID_HAS_HASH_AFTER_PASS) {
                temp.append('#');
            }
            // The whole string is URL-encoded, so commas become %2C and # becomes %23 in the tel:
            // URI.
            n = java.net.URLEncoder.encode(temp.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            n = null;
        }
        sb.append(n);
        final Uri uri = Uri.parse(sb.toString());
        // The outgoingcall broadcast is sent before the dial, which starts 300 ms later on the
        // handler and only with phone permission.
        sendBroadcast(new Intent("com.elvalio.itelmobiledialer.outgoingcall"));
        intent.setData(uri);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Check permission before start activity
                PhonePermissionRequester requester = PhonePermissionRequester.getInstance(getApplicationContext());
                if (requester.isGranted()) {
                    startActivity(intent);
                } else {
                    AppLogger.showMessage(getString(R.string.call_permission_msg));
                }
            }
        };

        handler.postDelayed(r, 300);
    }


    public void sendFileMessage(String phone, String groupId, String file, String filePath, String attributes, String callId, boolean isUploaded, int messageType, PacketInfo sendFilePackInfo) {

        // A null group ID is treated as a one-to-one send.
        final String groupAddress = groupId == null ? "" : groupId;

        Log.i("called", "uploaded");

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler thread. Without a provider only a delivery-status task is
                // queued with the pack info and call ID.
                if (sipProvider == null) {
                    try {
                        Executor.ex(new app.push.DeliveryStatusTask(sendFilePackInfo, callId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // When not registered and connected, registration is refreshed with expiry 60 and
                // presence set, offline when the dialer is closed. The handler thread then sleeps
                // 500 ms, delaying everything posted behind it. With the dialer closed,
                // registration pauses again after 15 seconds.
                if (!SIPProvider.isRegistered || !SIPProvider.isConnected) {
                    sipProvider.setRegistrationExpiry(60);

                    if (isDialerOpen()) {
                        sipProvider.updatePresence(UserSession.getPresence(), UserSession.getStatusNote());
                    } else {
                        sipProvider.updatePresence("offline", UserSession.getStatusNote());
                    }

                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!isDialerOpen()) {
                        try {
                            handler.removeCallbacks(cleanupTask);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        handler.postDelayed(cleanupTask, 15000);
                    }
                }

                // Burn timer, scheduled time and original-timestamp flag come from the stored row
                // for callId.
                long burnTimer = MessageRepo.get().getBurnTimer(callId);
                long futureTime = MessageRepo.get().getFutureSendTime(callId);
                short origTS = (short) MessageRepo.get().getSendingOriginalTimeStamp(callId);
                boolean isReply = false;

                // With pack info, the pack's call ID finds the stored row; a stored qcid makes the
                // send a reply.
                final String cID = sendFilePackInfo == null ? callId : sendFilePackInfo.callId;
                com.elvalio.itelmobiledialer.appDatabase.entities.Message message = MessageRepo.get().getMessageByCallId(cID);

                if (message != null && !TextUtils.isEmpty(message.qcid)) {
                    isReply = true;
                }

                String fileMessage = "";
                // Built only for a finished upload. Example: file a.jpg with attributes
                // caption{{hi}} gives sendFILE:{{{a.jpg:::::caption{{hi}}}}}; without attributes
                // any ::::: is removed from the name.
                if (isUploaded) {

                    if (!TextUtils.isEmpty(attributes)) {
                        fileMessage = "sendFILE:{{{" + file + ":::::" + attributes + "}}}";
                    } else {
                        String attr = file;
                        attr = attr.replace(":::::", "");
                        fileMessage = new StringBuilder("sendFILE:{{{")
                                .append(attr)
                                .append("}}}")
                                .toString();
                    }
                }

                // Group and one-to-one sends follow the same steps, differing in the address and
                // the group flag.
                if (!(groupAddress.length() == 0)) {
                    if (!TextUtils.isEmpty(callId)) {
                        // A group profile picture upload is not sent as a message; the screens get
                        // the file name, or FAILED, and the method ends.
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
                        // The row's date is read before the row is deleted, and is passed as the
                        // delivery date for sends without pack info.
                        long delieverydateParam = MessageRepo.get().getMessageDate(sendFilePackInfo == null ? callId : sendFilePackInfo.callId);
                        MessageRepo.get().deleteMessageByCallID(sendFilePackInfo == null ? callId : sendFilePackInfo.callId);

                        if (sendFilePackInfo != null) {
                            // With pack info the choice is, in order: quoted resend, resend,
                            // reply, scheduled, plain send. These bodies use a fixed zipped
                            // text/plain file type with MTSIMI and the pack timestamp appended.
                            if (!TextUtils.isEmpty(sendFilePackInfo.quoteCallId) && sendFilePackInfo.sendFlag != 0) {
                                // A quote preview of 110 or more characters that is not a file
                                // message keeps only its text from index 100 on. Example: a
                                // 150-character preview keeps its last 50 characters.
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
                                // A plain send with pack info passes -1 instead of the stored
                                // date.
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
                            // Without pack info the same order applies minus the resends, using
                            // the built fileMessage.
                            if (isReply) {
                                sipProvider.sendQuotedMessage(groupAddress, fileMessage, true, filePath, messageType, new ByteArray(message.quotePreviewContent.length() >= 110 && !message.quotePreviewContent.startsWith("sendFILE:{{{") ? message.quotePreviewContent.substring(100) : message.quotePreviewContent), message.quoteFromUser, message.qcid, "", burnTimer);
                            } else if (futureTime > 0) {
                                sipProvider.sendScheduledMessage(groupAddress, fileMessage, futureTime, true, origTS, filePath, messageType);
                            } else {
                                sipProvider.sendMessage(groupAddress, fileMessage, true, filePath, messageType, delieverydateParam, burnTimer);
                            }
                        }
                    } else {
                        // A failed upload sets delivery status 404. Without pack info the user
                        // sees a toast; with it, the upload is retried while retryCount stays at 2
                        // or below: counts 1 and 2 retry, 3 stops, so at most two retries.
                        MessageRepo.get().updateMessageDeliveryStatus(sendFilePackInfo == null ? callId : sendFilePackInfo.callId, 404);
                        if (sendFilePackInfo == null) {
                            Toast.makeText(DialerService.this, R.string.sorry_file_sending_failed, Toast.LENGTH_SHORT).show();
                        }
                        if (sendFilePackInfo != null) {
                            sendFilePackInfo.retryCount++;
                            boolean canResend = sendFilePackInfo.retryCount > 2 ? false : true;
                            if (canResend) {
                                FileTransferHelper.uploadFile(sendFilePackInfo.isGroup ? "" : sendFilePackInfo.recipient, sendFilePackInfo.isGroup ? sendFilePackInfo.recipient : "", sendFilePackInfo.filePath, "", callId, messageType, sendFilePackInfo, DialerService.this, DialerService.this);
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
                                // The one-to-one resend body ends after the closing braces,
                                // without the MTSIMI suffix.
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
                                FileTransferHelper.uploadFile(sendFilePackInfo.isGroup ? "" : sendFilePackInfo.recipient, sendFilePackInfo.isGroup ? sendFilePackInfo.recipient : "", sendFilePackInfo.filePath, "", callId, messageType, sendFilePackInfo, DialerService.this, DialerService.this);
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * One shared ServiceInitTask; restartSipProvider runs it on a new thread each time.
     */
    public ServiceInitTask pollRunnable = new ServiceInitTask();

    /**
     * Pauses registration; it is scheduled 15 seconds out after a call ends, a push arrives or a
     * file is sent while the dialer is closed, and removed on resume.
     */
    public Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            DialerService.pauseRegistration(DialerService.this);
        }
    };
    public String primaryText = "";
    public String secondaryText = "";
    public ArrayList<String> queuedItems = new ArrayList<>();

    public final void startOutgoingCall(final String number, final CallConstants.CallTypes callType, final boolean ePh, final boolean ipCall) {
        if (AppUtils.isNetworkConnected(this)) {
            // An unset switch address or port reloads the switch on a thread and shows the
            // no-connection dialog; no call is made.
            if (SIPProvider.getConfig().SWITCH_IP.isEmpty() || SIPProvider.getConfig().SWITCH_PORT == 0) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SIPProvider provider = DialerService.this.sipProvider;
                        if (provider != null) {
                            provider.switchLoader.reload();
                        }
                    }
                }).start();

                String msg = getString(R.string.error_no_data_connection);
                Intent intent = new Intent(DialerService.this, AlertDialogActivity.class);
                intent.putExtra("message", msg);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DialerService.this.startActivity(intent);
            } else {
                // running is set for a VoIP call; callThrough clears it.
                running = true;

                // The call ID joins a random int, the user ID and nanoTime.
                final String callId = "" + AppUtils.randomInt() + UserSession.getUserId() + System.nanoTime();
                pendingNumbers.clear();
                // makeCall runs on the executor, and the call screen opens once it has made the
                // call, so the screen finds its call (or finds it already refused and gone).
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        SIPProvider provider = DialerService.this.sipProvider;
                        if (provider != null) {
                            provider.makeCall(callId, new ByteArray(number), ePh, callType, ipCall);
                        }
                        if (callType == CallConstants.CallTypes.CALLTYPE_AUDIO) {
                            openCallScreen("outgoing", number, callId, ePh);
                        } else {
                            // Video calls open their screen with the fixed codec string 264, as
                            // startVideoCallNew does.
                            startVideoCall("outgoing", number, callId, "264");
                        }
                    }
                });
            }
        } else {
            String msg = getString(R.string.error_no_data_connection);
            Intent intent = new Intent(DialerService.this, AlertDialogActivity.class);
            intent.putExtra("message", msg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DialerService.this.startActivity(intent);
        }
    }


    public void notifyGroupLeft(String groupID) {
        AppLogger.log("notifyNewGroupLeft " + groupID);
        // Screens hear of it on the chat event bus and on a group_left broadcast.
        ChatEventBus.post(DialerServiceEvent.GroupLeftOrJoined, groupID);
        broadcastMessageIntent("group_left", groupID);
    }

    public void updateGroupInfo(String groupID, String groupName, String groupAvatar, String description, int memberCount, int isActive, String adminPhoneNo, int maxGroupLimit) {
        // Screens are told first, then the group is stored, its image loaded and, with e2e
        // support, its keys fetched.
        Intent iupdateInfo = new Intent("com.elvalio.itelmobiledialer.messageintent");
        iupdateInfo.putExtra("update_group_info", groupID);
        LocalBroadcastManager.getInstance(this).sendBroadcast(iupdateInfo);

        Executor.ex(new ContactAddTask(groupID, groupName, groupAvatar, description, memberCount, isActive, adminPhoneNo, maxGroupLimit));

        app.chat.media.AppUtils.loadGroupImage(DialerService.this, groupID);

        // call e2e key fetching
        if (AppUtils.getE2eSupport() == 1) {
            app.chat.media.AppUtils.fetchGroupE2eKeys(groupID);
        }
    }

    public void uploadProgress(final String callerID, String percentage) {
        // Upload progress is handled like download progress in onResponse.
        ProgressStore.progressByCaller.put(callerID, percentage);
        Gui.get().run(new ProgressUpdateRunnable(callerID, percentage));

        Log.i("HTTPFileTransfer", "Upload CallerID: Percentage: " + percentage);
        broadcastProgressIntent(callerID, percentage);
    }

    public final synchronized void restartSipProvider() {
        // synchronized on the service, the same lock ServiceInitTask takes. Without an operator
        // code the splash screen is asked for one and nothing is built; otherwise ServiceInitTask
        // runs on a new thread and builds no second provider when one exists.
        String op_code = DialerPreferences.getDecryptedString("op_code", "");

        if (op_code.length() == 0) {
            callCallbacks.onRefresh();
        } else {
            Thread t = new Thread(pollRunnable);
            t.start();
        }
    }

    public void screenOnAndResume() {
        try {
            // Any pending registration pause is cancelled first.
            handler.removeCallbacks(cleanupTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A registration with expiry 60 is posted unless one is already in progress.
                if (!SIPProvider.registrationInProgress) {
                    SIPProvider provider = DialerService.this.sipProvider;
                    if (provider != null) {
                        provider.sendRegistration(60);
                    }
                }
            }
        });
        // A paused running provider resumes and registrationPaused is cleared; a missing or
        // stopped provider is rebuilt.
        if (sipProvider != null && sipProvider.isPaused() && sipProvider.isRunning()) {
            sipProvider.resumeRegistration();
            registrationPaused = false;
            Log.i("DialerService", "screenONAndOnResume: resumeRegistration");
        } else if (sipProvider == null || !sipProvider.isRunning()) {
            restartSipProvider();
            Log.i("DialerService", "screenONAndOnResume: restartSipProvider");
        }
    }

    public void sendSipMessage(final String target, final String messageId, final String content, final int status) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SIPProvider provider = DialerService.this.sipProvider;
                if (provider != null) {
                    // The instant message is sent twice through the provider.
                    provider.sendInstantMessage(target, messageId, content, status);
                    DialerService.this.sipProvider.sendInstantMessage(target, messageId, content, status);
                }
            }
        });
    }

    public void notifyMessageSeen(String target, String messageId, boolean isE2eMessage) {
        if (sipProvider != null) {
            Log.i("msgSeenLog", target + " " + messageId + " " + isE2eMessage);
            // Each listener gets target as the message and messageId as the user, with the e2e
            // flag in the isCall position; messageCallbacks queues MessageStatusSendTask from it.
            for (MessageStoreListener listener : sipProvider.messageStoreListeners) {
                listener.onMessageStatus(target, messageId, isE2eMessage, MessageType.IM_SEEN_SEND, MessageStatus.IM_SEND_SEEN);
            }
        }
    }

    public void sendTypingIndicator(final String from_ph_num, final String to_ph_num, final boolean isGroup, final int isE2eMessage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SIPProvider provider = DialerService.this.sipProvider;
                if (provider != null) {
                    // The Call-ID joins the destination, the current time and a random int.
                    // Example of the throttle below: calls at 1000 ms and 1500 ms send only the
                    // first, since 500 is below 950; one at 1950 ms goes out.
                    String callId = to_ph_num + System.currentTimeMillis() + AppUtils.randomInt();
                    long time = System.currentTimeMillis();
                    // typing notifications are sent at most once per 950 ms
                    if (time - provider.lastTypingTime >= 950L) {
                        // The timestamp and cseq advance before the packet is built, and
                        // also when sendingEnabled is false and nothing goes out.
                        provider.lastTypingTime = time;
                        provider.cseq++;
                        ByteArray array = new ByteArray(1500);
                        array.append("UPDATE sip:").append(to_ph_num).append("@");
                        provider.appendDomain(array);
                        array.append(" SIP/2.0\r\n");
                        array.append("Via: SIP/2.0/UDP ").append(provider.localIp).append(':').append(provider.localPort)
                                .append(";rport;branch=").append("andrd-d4bKWMS21584");
                        provider.appendRandomSuffix(array);
                        array.append("\r\n");
                        array.append("From: ").append("<sip:").append(from_ph_num).append("@");
                        provider.appendDomain(array);
                        array.append(">;tag=111");
                        provider.appendRandomSuffix(array);
                        array.append("\r\n");
                        array.append("To: <sip:").append(to_ph_num);
                        array.append("@");
                        provider.appendDomain(array);
                        array.append(">\r\n");
                        array.append("Call-ID: ").append(callId).append("\r\n");
                        // The CSeq comes from the shared cseq counter, so successive typing
                        // UPDATEs carry increasing numbers even though each has its own Call-ID.
                        array.append("CSeq: ").append(provider.cseq).append(" UPDATE\r\n");
                        array.append("Timestamp: ");
                        array.append(time);
                        array.append("\r\n");
                        array.append("Contact: ").append("<sip:").append(from_ph_num).append("@").append(provider.localIp).append(':')
                                .append(provider.localPort).append(">;expires=60\r\n");
                        array.append("Max-Forwards: 70\r\n");
                        array.append("X-iTelIMEI: ").append(provider.imei).append("\r\n");
                        array.append("Event: IM\r\n");
                        array.append("X-Status: typing\r\n");
                        array.append("X-iTelInfo: e2e=").append(isE2eMessage).append("\r\n");
                        if (isGroup) {
                            array.append("X-GroupID: ").append(to_ph_num).append("\r\n");
                        }
                        array.append("Content-Length: 0\r\n");
                        array.append("\r\n");
                        // Sent to the server address only while sending is enabled.
                        if (SIPProvider.sendingEnabled) {
                            provider.sendPacket(array, provider.serverAddress);
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder.
        return binder;
    }

    @Override
    public void onCreate() {
        Log.i("DialerService", "onCreate() called");

        // if the dialer is called with required permissions not granted then open the startup permission screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && app.chat.media.AppUtils.getUngrantedStartupPermissions().length > 0) {

            Log.i("SplashScreenActivity", "Required permissions not granted. Requesting permissions.");
            Intent intent = new Intent(this, StartupPermissionsActivity.class);
            intent.putExtra("activity_opened_from", DialerService.class.getCanonicalName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            // stop itself
            this.stopSelf();
            return;
        }

        // Fresh notification map, executor and seen-file list for this service instance; they come
        // after the permission check, so an early stop leaves them and the handler unset.
        pendingMessages = new ArrayMap<>();
        this.executor = Executors.newFixedThreadPool(4);
        pendingNumbers2 = new ArrayList<>();

        // first_launch is read here and written false near the end of onCreate.
        isRegistered = DialerPreferences.getBoolean("first_launch", true);
        audioManager = Ringer.getInstance();
        callActive2 = false;
        instance = this;

        // The handler thread runs at background priority; posted work, including registration and
        // file sends, runs there in order.
        HandlerThread handlerThread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new ServiceHandler(handlerThread.getLooper());
        Intent intnt = new Intent(this, DialerService.class);
        intnt.putExtra("stop_registration_and_unpublish", "");
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Telephony call-state changes reach PhoneStateHandler.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        IntentFilter iFilter = new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent");
        // Commands from screens arrive on this local action.
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, iFilter);

        IntentFilter dashboardFilter = new IntentFilter("com.elvalio.itelmobiledialer.dashboardintent");
        LocalBroadcastManager.getInstance(this).registerReceiver(badgeCountReceiver, dashboardFilter);

        IntentFilter dataUsageIntent = new IntentFilter();
        dataUsageIntent.addAction("com.elvalio.itelmobiledialer.datausageintent");
        LocalBroadcastManager.getInstance(this).registerReceiver(loadingReceiver, dataUsageIntent);

        IntentFilter ii = new IntentFilter();
        ii.addAction("GET_CONTACT_SEARCH_LIST_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(contactSearchReceiver, ii);

        IntentFilter blockFilter = new IntentFilter();
        blockFilter.addAction("CONTACT_BLOCK_ACTION");
        blockFilter.addAction("CONTACT_UNBLOCK_ACTION");
        blockFilter.addAction("GET_BLOCK_CONTACT_LIST_ACTION");
        // The block list manager's own receiver handles the block actions.
        LocalBroadcastManager.getInstance(this).registerReceiver(BlockListManager.getInstance().receiver, blockFilter);

        // appLogReceiver and shutdownReceiver use system registration, not the local broadcast
        // manager.
        registerReceiver(appLogReceiver, new IntentFilter("com.elvalio.itelmobiledialer.outgoingcall"));

        IntentFilter iDeviceShutDown = new IntentFilter(Intent.ACTION_SHUTDOWN);
        registerReceiver(shutdownReceiver, iDeviceShutDown);

        // The push token for the registration (saved in gcm_registration_id).
        startService(new Intent(this, com.elvalio.itelmobiledialer.service.firebase.FCMRegistrationIntentService.class));

        // The provider build starts after the local receivers are registered.
        this.restartSipProvider();

        IntentFilter connectivity = new IntentFilter();
        connectivity.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, connectivity);

        IntentFilter timeChangeReceiver = new IntentFilter();
        timeChangeReceiver.addAction("android.intent.action.TIME_SET");
        timeChangeReceiver.addAction("android.intent.action.TIMEZONE_CHANGED");
        registerReceiver(reconnectReceiver, timeChangeReceiver);

        boolean hasEncoder = CodecProbe.hasH264Encoder;
        // Marks a codec available, then probes the codecs with the DialerPreference preferences.
        CodecProbe.codecAvailable = true;

        SharedPreferences gt = getSharedPreferences("DialerPreference", Context.MODE_PRIVATE);
        CodecProbe.CodecProbeTask codecProbeTask = new CodecProbe.CodecProbeTask(gt);
        codecProbeTask.execute("");

        // Written after restartSipProvider started the build.
        DialerPreferences.putBoolean3("first_launch", false);

        try {
            // A pending status reset queues MessageStatusResetTask; errors are printed.
            if (UserSession.hasPendingReset()) {
                Executor.ex(MessageStatusResetTask.INSTANCE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (UserSession.isSyncEnabled()) {
            Log.w("Test", "Starting from dialerservice");
            SyncStarter.getInstance(this).start();
        }

        audioManager2 = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // The contact sync thread is created only with contacts permission; onDestroy stops it
        // under the same check.
        if (ContactsPermissionRequester.getInstance(this).isGranted()) {
            ContactSyncThread.getInstance();
        }
    }

    @Override
    public void onDestroy() {
        Log.w("DialerService", "onDestroy");

        // The WebSocket is disconnected 500 ms later on the handler thread.
        if (webSocketManager != null)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialerService.webSocketManager.disconnect(false);
                }
            }, 500);

        DialerPreferences.putBoolean3("DIALER_OPEN", false);

        OngoingCallNotification.cancelNotification();
        MessageNotification.cancelNotification();

        stopForeground(true);

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Telephony listening stops.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        if (ContactsPermissionRequester.getInstance(this).isGranted()) {
            ContactSyncThread syncThread = ContactSyncThread.getInstance();

            // A running contact sync thread is flagged to stop, interrupted and joined, so
            // onDestroy waits for it.
            if (syncThread.running) {
                syncThread.running = false;
                syncThread.interrupt();
                try {
                    syncThread.join();
                    Log.i(syncThread.getName(), syncThread.getName() + " exited successully.");
                } catch (Exception ex) {
                    Log.e(syncThread.getName(), "Error: " + ex);
                }
            }
        }


        try {
            // All receivers are removed in one try block; the first failure skips the rest
            // silently.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeCountReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(BlockListManager.getInstance().receiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loadingReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(contactSearchReceiver);
            this.unregisterReceiver(connectivityReceiver);
            this.unregisterReceiver(reconnectReceiver);
            this.unregisterReceiver(shutdownReceiver);
            this.unregisterReceiver(appLogReceiver);
        } catch (Exception e) {
        }


        // exitService closes the provider and stops the service; then the executor is shut down
        // and instance cleared.
        exitService();

        if (executor != null) {
            executor.shutdown();
        }

        instance = null;
        Log.w("DialerService", "Dialer service destroyed");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Log.i("DialerService", "onStartCommand: intent:" + intent);
        Log.i("DialerService", "ZenraTixFetchWorker onStartCommand: startId:" + startId);

        if (intent != null) {
            // A stop request pauses registration on the handler thread.
            if (intent.hasExtra("stop_registration_and_unpublish")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("DialerService", "PauseRegistration pausing registration now...");
                            DialerService.pauseRegistration(DialerService.this);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }

            // A push wakes the provider on the handler: it sends a registration when the switch is
            // configured and none is in progress, then resumes a paused provider or rebuilds a
            // missing one. With the dialer closed, registration pauses again after 15 seconds.
            if (intent.hasExtra("got_push")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (sipProvider != null && !SIPProvider.getConfig().isSwitchIpIntAndPortInvalid()
                                    && !SIPProvider.registrationInProgress) {
                                Log.i("DialerService", "GOT_PUSH sending registration");
                                sipProvider.sendRegistration(60);
                            }
                            if (sipProvider != null && sipProvider.isRunning() && sipProvider.isPaused()) {
                                Log.i("DialerService", "GOT_PUSH resuming registration");
                                sipProvider.resumeRegistration();
                            } else if (sipProvider == null) {
                                Log.i("DialerService", "GOT_PUSH restarting SIPProvider");
                                restartSipProvider();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                if (!isDialerOpen()) {
                    try {
                        handler.removeCallbacks(cleanupTask);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    handler.postDelayed(cleanupTask, 15000);
                }
            }
        }


        //When service is killed by android for memory issues,
        //START_STICKY makes android to restart it
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only logs before the default handling.
        Log.w("DialerService", "onTaskRemoved called");
        super.onTaskRemoved(rootIntent);
    }

    public final void broadcastProgressIntent(String callerID, String msg) {
        // Download and upload progress go on the progressintent action under CALLER_ID and
        // PROGRESS.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.progressintent");
        intent.putExtra("CALLER_ID", callerID);
        intent.putExtra("PROGRESS", msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    public final void broadcastSignupIntent(String callerID, String msg) {
        // The first argument is the extra key and the second its value, as in the other helpers
        // below.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.signupintent");
        intent.putExtra(callerID, msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    public final void broadcastMessageIntent(String callerID, String msg) {
        // Sent on the message action.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
        intent.putExtra(callerID, msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final void broadcastDialpadIntent(String key, String msg) {
        // Sent on the dialpad action.
        Intent intent = new Intent("com.elvalio.dialer.dialpad_intent_filter");
        intent.putExtra(key, msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    public final void broadcastFromDialer(String key, String msg) {
        // Sent on the broadcastfromdialer action with a string; the next method sends a string
        // array on the same action.
        Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
        intent.putExtra(key, msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final void broadcastArrayFromDialer(String key, String[] list) {
        Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
        intent.putExtra(key, list);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // Sends the hold state of a call as a JSON event (type 209)
    public final void sendHoldRequest(String callId, int hold) {
        // An unknown call sends nothing. video and mic are -1, the value the type 209 handler
        // skips as not set, so only the hold state changes.
        CallSession call = CallManager.instance == null ? null : CallManager.instance.getCall(callId);
        JSONObject json = null;
        JSONObject holdJson;
        if (call == null) {
            holdJson = null;
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", 209);
            map.put("uid", UserSession.getUserId());
            map.put("to", call.toAddress.toString());
            map.put("ftag", call.fromTag.toString());
            map.put("cid", callId);
            boolean initialized = SIPProvider.initialized;
            map.put("imei", WebSocketSignallingManager.imei);
            holdJson = new JSONObject(map);
        }
        if (holdJson != null) {
            try {
                holdJson.put("video", -1);
                holdJson.put("mic", -1);
                holdJson.put("hold", hold);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json = holdJson;
        }
        if (json != null) {
            Executor.ex(new JsonEventTask(json));
        }
    }

    public void resendSipMessage(final String target, final String messageId, final String content, final String type) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                SIPProvider provider = DialerService.this.sipProvider;
                if (provider != null) {
                    // Sends the update, waits 320 ms on this thread and sends it again.
                    provider.sendMessageUpdate(target, messageId, content, type);
                    try {
                        Thread.sleep(320);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    DialerService.this.sipProvider.sendMessageUpdate(target, messageId, content, type);
                }
            }
        }).start();
    }

    public void sendWebSocketIm(String s) {

        // Nothing is sent unless WebSocket IM is enabled. The text becomes the body of a type-49
        // event, which the type 49 case of socketListener passes to handleServerNotification; text
        // that is not a JSON object is printed and not sent.
        if (!SIPProvider.getConfig().isWebSocketIMEnabled()) return;

        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", 49);
            map.put("uid", UserSession.getUserId());
            map.put("imei", WebSocketSignallingManager.imei);
            map.put("body", new JSONObject(s));

            JSONObject json = new JSONObject(map);
            Executor.ex(new JsonForwardTask(json));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /*
    * Send the WebSocket IM status of this user as a JSON event
     */
    public void sendWebSocketStatus(int wsStatus, int availability, String note, int logout) {

        // Nothing is sent unless WebSocket IM is enabled.
        if (!SIPProvider.getInstance().isWebSocketIMEnabled()) {
            return;
        } else {
            try {
                Map<String, Object> request = new HashMap<String, Object>();
                // Type 1 carries ex, the logout or call-state value, and a body with sts; av and
                // nt are added only for status 1. Example: status 2 sends the body {"sts":2}.
                request.put("type", 1);
                request.put("uid", UserSession.getUserId());
                request.put("imei", WebSocketSignallingManager.imei);
                request.put("ex", logout);

                Map<String, Object> body = new HashMap<>();
                body.put("sts", wsStatus);
                if (wsStatus == 1) {
                    body.put("av", availability);
                    body.put("nt", note);
                }

                request.put("body", body);
                JSONObject jsonObject = new JSONObject(request);

                Executor.ex(new JsonEventTask(jsonObject));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    * Send a SIP UPDATE with a WakeUp event to the desired user
     */
    public void sendUpdateRequest(final String networkUserID, final String[] additionalTOList, final boolean isGroupSignalling) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                SIPProvider provider = sipProvider;
                if (provider != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The provider's cseq is incremented before the request is built.
                    provider.cseq++;
                    ByteArray request = new ByteArray(1500);
                    request.append("UPDATE sip:").append(networkUserID).append("@");
                    provider.appendDomain(request);
                    request.append(" SIP/2.0\r\n");
                    request.append("Via: SIP/2.0/UDP ").append(provider.localIp).append(':').append(provider.localPort).append(";rport;branch=")
                            .append("andrd-4bKWMS21584");
                    provider.appendRandomSuffix(request);
                    request.append("\r\n");
                    request.append("From: ").append("<sip:").append(provider.getUsername()).append("@");
                    provider.appendDomain(request);
                    request.append(">;tag=111");
                    provider.appendRandomSuffix(request);
                    request.append("\r\n");
                    request.append("To: <sip:").append(networkUserID);
                    request.append("@");
                    provider.appendDomain(request);
                    request.append(">\r\n");
                    // The Call-ID joins the current time, the user ID and a random string.
                    request.append("Call-ID: ").append(System.currentTimeMillis() + networkUserID + SipUtil.randomString())
                            .append("\r\n");
                    request.append("CSeq: ").append(provider.cseq).append(" UPDATE\r\n");
                    request.append("Timestamp: ");
                    request.append(currentTimeMillis);
                    request.append("\r\n");
                    request.append("Contact: ").append("<sip:").append(provider.getUsername()).append("@").append(provider.localIp).append(':')
                            .append(provider.localPort).append(">;expires=").append(60).append("\r\n");
                    request.append("Max-Forwards: 70\r\n");
                    request.append("X-iTelIMEI: ").append(provider.imei).append("\r\n");
                    request.append("Event: WakeUp\r\n");
                    if (isGroupSignalling) {
                        request.append("X-GroupID: ").append(networkUserID).append("\r\n");
                    }
                    // Extra recipients are joined with semicolons and the trailing one is dropped
                    // by shortening the length. Example: a and b give a;b.
                    if (additionalTOList != null && additionalTOList.length > 0) {
                        ByteArray toList = new ByteArray(500);
                        for (String user : additionalTOList) {
                            toList.append(user).append(";");
                        }
                        // drop the trailing separator
                        toList.length--;
                        request.append("X-iTelSwitchPlusAdditionalToList: ").append(toList).append("\r\n");
                    }
                    request.append("X-iTelIMEI: ").append(provider.imei).append("\r\n");
                    request.append("Content-Length: 0\r\n");
                    request.append("\r\n");
                    // Sent to the proxy address, not the server address the typing UPDATE uses,
                    // and only while sending is enabled.
                    if (SIPProvider.sendingEnabled) {
                        provider.sendPacket(request, provider.proxyAddress);
                    }
                }
            }
        }).start();
    }

    public void setCountryCodeFromIsoCode(String countryCode) {
        Log.d("DialerService", "setCountryCodeFromCountryIsoCode: isoCode : " + countryCode);
        // The ISO code is looked up in lower case; an unknown code leaves the stored country code
        // unchanged.
        Country country = CountryRegistry.countriesByIso.get(countryCode.toLowerCase(Locale.US));
        if (country != null) {
            Log.d("DialerService", "setCountryCodeFromCountryIsoCode: dialingCode : " + country.dialCode);
            UserSession.putString("user_country_code", country.dialCode);
        }
    }

    public void onMessageDeliveryStatus(String imIdentifier, MessageDeliveryStatus status) {
        // MessageStatusTask records the status in the background.
        Executor.ex(new MessageStatusTask(imIdentifier, status));
    }

    public final void reset() {
    }

    /**
     * Marks the message seen once the server reports it read.
     */
    /**
     * A message that cannot be sent again (a failed long message without its file) is marked
     * failed, so the chat shows it for the user to resend.
     */
    public void sendStatusUpdate(String callId) {
        Executor.ex(new MessageStatusTask(callId, MessageDeliveryStatus.Failed));
    }

    public void sendQueuedMessage(String callId) {
        // Called for a seen receipt from onChatSeenRecv; despite its name it queues
        // MarkMessageSeenTask.
        Executor.ex(new MarkMessageSeenTask(callId));
    }

    /**
     * Asks the command receiver to load the group info again, as the first start does.
     */
    public void requestGroupSync() {
        DialerBroadcaster.sendRequest("TYPE_FORCE_LOAD_GROUP_INFO");
    }

    /**
     * A server event arrives as JSON text and is handled like a WebSocket notification.
     */
    public void processEvent(String event) {
        try {
            handleServerNotification(new JSONObject(event));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connectWebSocket() {
        // The connection is made by WebSocketConnectTask on the Executor.
        Executor.ex(new WebSocketConnectTask(this));
    }

    /**
     * Each registration round shows the registering state until the switch answers.
     */
    public void onRegistrationAttempt() {
        callCallbacks.setDisplayStatus(DisplayStatus.Registering);
    }

    /**
     * The user counts as online while the dialer is open.
     */
    public boolean isPresenceOnline() {
        return isDialerOpen();
    }

    public boolean lastActivityShare = true;

    /**
     * Only the last_activity_share command calls this, always with false.
     */
    public void setLastActivityShare(boolean share) {
        lastActivityShare = share;
    }

    /**
     * The call screen got the microphone permission: the microphone recorder is made ready before
     * the call starts or is answered. Call recording starts only on the explicit start action, so
     * a new call begins not recording.
     */
    public static void initializeMediaRecording(DialerService service) {
        SIPProvider provider = service.sipProvider;
        if (provider != null) {
            // Any recording in progress is stopped before the recorder is initialised.
            provider.stopRecording();
            app.media.send.AudioRecorder.getInstance(provider).initRecorder();
        }
    }


    /**
     * Builds the provider once. The outer null check avoids the lock once a provider exists; the
     * inner check under the service's lock, also taken by restartSipProvider, stops two threads
     * from building two providers.
     */
    public class ServiceInitTask implements Runnable {

        @Override
        public void run() {
            if (sipProvider == null) {
                synchronized (DialerService.this) {
                    if (sipProvider == null) {
                        DialerConfiguration config;
                        try {
                            DialerConfiguration.DialerConfigurationBuilder builder = new DialerConfiguration.DialerConfigurationBuilder();
                            builder.appName = getString(com.karumi.dexter.R.string.app_name);
                            builder.versionCode = 103030;
                            // One dialer variant selects one signalling dialer type and every
                            // other variant the second.
                            builder.dialerType = DialerVariantConfig.dialerVariant == DialerVariant.KLOUDTALK ? com.elvalio.itelmobiledialer.signalling.configuration.DialerType.KLOUDTALK : com.elvalio.itelmobiledialer.signalling.configuration.DialerType.EXPRESS_PLATINUM;
                            builder.usersType = resolveUsersType(DialerService.this);
                            builder.defaultCodecCode = 120;
                            builder.sendMultipleCodecsForCall = AppConfig.SEND_MULTIPLE_CODECS;
                            builder.debugMode = false;
                            // The account and data hooks give the provider the session values and
                            // database lookups defined above.
                            builder.dynamicDataHook = accountCallbacks;
                            builder.databaseHook = dataRepoListener;
                            builder.operatorCode = DialerPreferences.getDecryptedString("op_code", "");
                            builder.gcmRegistrationId = DialerPreferences.getDecryptedString("gcm_registration_id", "");
                            builder.autoSignUpEncryptionEnable = true;
                            builder.audioVideoCallWithAudioUnitEnabled = false;
                            config = builder.build();
                            sdkLogger.logInfo(config.toString());
                            // A ConfigurationException leaves sipProvider null; it is printed and
                            // logged, and a later restart tries again.
                            sipProvider = SIPProvider.createInstance(getApplicationContext(), config);

                            sipProvider.addListener(rateCallbacks);
                            sipProvider.addListener(callListener);
                            sipProvider.addListener(forwardingCallbacks);
                            sipProvider.addListener(messageListener);
                            sipProvider.addListener(sipEventListener);
                            sipProvider.addListener(messageCallbacks);
                            sipProvider.addListener(callCallbacks);
                            sipProvider.addListener(serviceListener);
                            sipProvider.addListener(contactListCallbacks);
                            sipProvider.addListener(signupListener);
                            messageHandler = new SignUpPacketProcessor(sipProvider);
                            ZenraTixHandler.Companion.getInstance();
                            ZenraTixHandler.sipProvider = sipProvider;
                            ZenraTixHandler.sessionCache = DialerService.this;
                            ZenraTixHandler.sessionStore = DialerService.this;

                            // The new provider is handed to several singletons before it starts,
                            // so their sends go through it.
                            PacketBuilder.provider = sipProvider;
                            BlockListManager.getInstance().sipProvider = sipProvider;
                            ApiClient.getInstance().sipProvider = sipProvider;
                            SipMessageSender dispatcher = SipMessageSender.getInstance();
                            // The message sender singleton and the queue manager share this
                            // provider.
                            connectionManager = MessageManager.getInstance(DialerService.this, dispatcher.sipProvider = sipProvider);

                            sipProvider.start();

                            PresenceListener dialerEventListener = sipEventListener;
                            SessionHolder.listener = dialerEventListener;
                        } catch (ConfigurationException e) {
                            e.printStackTrace();
                            sdkLogger.logException(e);
                        }
                    }
                }
            }

            // Group info is reloaded through the command receiver until the IS_GROUP_INFO_UPDATED
            // flag is set; this check also runs when the provider already existed.
            if (!PreferencesHolder.prefs.getBoolean(StringCipher.encryptIfEnabled("IS_GROUP_INFO_UPDATED"), false)) {
                DialerBroadcaster.sendRequest("TYPE_FORCE_LOAD_GROUP_INFO");
            }
        }
    }

    public class SearchContactTask implements Runnable {
        public String searchNumber;

        public SearchContactTask(String searchNumber) {
            this.searchNumber = searchNumber;
        }

        @Override
        public void run() {
            // Needs both provider and processor; otherwise the search is skipped without a
            // message.
            if (sipProvider != null && messageHandler != null) {
                SignUpPacketProcessor processor = messageHandler;
                try {
                    timber.log.Timber.Forest.v("sendSearchContactRequest " + searchNumber, new Object[0]);
                    // The processor's search state is filled before the packet is sent, and the
                    // response waiter thread, given the send time, starts after it.
                    processor.pendingKey = searchNumber;
                    processor.responseWaiter = processor.new SearchResponseWaiter(System.currentTimeMillis());
                    processor.searchContactUtil = new SearchContactUtil();
                    processor.searchKeyword = searchNumber;
                    byte[] buffer = new byte[1000];
                    // The request is built into a 1000-byte buffer and sent to the server address.
                    int length = processor.buildSearchContactRequest(buffer, searchNumber);
                    DatagramPacket packet = new DatagramPacket(buffer, length);
                    packet.setSocketAddress(processor.sipProvider.serverAddress);
                    processor.sipProvider.sendPacket(packet);
                    (processor.responseThread = new Thread(processor.responseWaiter)).start();
                } catch (Exception e) {
                    timber.log.Timber.Forest.e(e);
                }
            }
        }
    }

    /**
     * Static, so it reaches the service only through instance, which each case checks. Codes: 7
     * exits, 2 starts SMS, 3 logs an IMS request, 10 stops the provider, 1 places an audio call,
     * 21 an audio call with the third makeCall flag set, 15 a video call, 13 an outgoing call
     * without makeCall's checks, 14 a call-through dial, 11 refreshes the provider and 12 does
     * nothing.
     */
    public static final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            String number;
            switch (msg.what) {
                case 7:
                    if (DialerService.instance != null) {
                        instance.exitService();
                        Log.w("DialerService", "service stopped");
                    }
                    break;
                case 2:
                    if (DialerService.instance != null) {
                        number = (String) msg.obj;
                        instance.startSms();
                    }
                    break;
                case 3:
                    if (DialerService.instance != null) {
                        number = (String) msg.obj;
                        AppLogger.logInfo("ims_called " + number);
                    }
                    break;
                case 10:
                    if (instance != null) {
                        new SipStopThread(instance).start();
                    }
                    break;
                case 1:
                    if (instance != null) {
                        number = (String) msg.obj;
                        try {
                            instance.makeCall(number, CallConstants.CallTypes.CALLTYPE_AUDIO, false, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 21:
                    if (instance != null) {
                        number = (String) msg.obj;
                        try {
                            instance.makeCall(number, CallConstants.CallTypes.CALLTYPE_AUDIO, true, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 15:
                    if (instance != null) {
                        number = (String) msg.obj;
                        try {
                            instance.makeCall(number, CallConstants.CallTypes.CALLTYPE_VIDEO, false, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 13:
                    if (instance != null) {
                        number = (String) msg.obj;
                        instance.startOutgoingCall(number, CallConstants.CallTypes.CALLTYPE_AUDIO, false, false);
                    }
                    break;
                case 14:
                    if (instance != null) {
                        number = (String) msg.obj;
                        instance.callThrough(number);
                    }
                    break;
                case 11:
                    if (instance != null) {
                        SIPProvider provider = instance.sipProvider;
                        if (provider != null) {
                            provider.refresh();
                        }
                    }
                    break;
                case 12:
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    public class PhoneStateHandler extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String number) {
            super.onCallStateChanged(state, number);
            AppLogger.logDebug(state + " " + number);

            // inCall is true for ringing and off-hook, false only when idle.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                inCall = false;
            } else {
                inCall = true;
            }

            // Going off-hook leaves any video conference and, while registered, puts every SIP
            // call on hold; returning to idle takes them off hold.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

                sendVideoConferenceExit();

                if (sipProvider != null && SIPProvider.registrationState == CallState._200_OK) {
                    SIPProvider.callInProgress = true;
                    sendHoldFlagToAll(DialerService.this, 1);
                }

            } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                if (sipProvider != null && SIPProvider.registrationState == CallState._200_OK) {
                    SIPProvider.callInProgress = false;
                    sendHoldFlagToAll(DialerService.this, 0);
                }
            }
        }
    }

    /**
     * Four product variants; ServiceInitTask maps one of them to one signalling dialer type and
     * all others to the other.
     */
    public enum DialerVariant {
        SALAM,
        AZERCELL,
        KLOUDTALK,
        QURECON;

        DialerVariant() {
        }
    }}
