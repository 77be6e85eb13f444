package com.elvalio.itelmobiledialer.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.DialerServiceEvent;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;
import com.elvalio.itelmobiledialer.service.firebase.ReveFirebaseMessagingService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.signalling.data.DisplayStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;
import com.elvalio.itelmobiledialer.signalling.message.Message;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import app.data.model.CallRecord;
import app.chat.mime.MimeTypeUtil;
import app.core.dialer.chat.state.bus.ChatEventBus;
import app.chat.media.ChatSessionState;
import app.core.dialer.chat.state.session.E2eKeyManager;
import app.chat.message.util.ChatMessageUtils;
import app.core.dialer.events.EventBus;
import app.core.dialer.events.MessageEventData;
import app.event.OutgoingMessageData;
import app.imagecache.ImageCache;
import app.dialer.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.listener.MessageListener;
import app.util.ErrorLogger;
import app.dialer.task2.MessageManager;
import app.filetransfer.MessageLogUtil;
import app.dialer.model.ChatMessage;
import app.dialer.model.SessionSettings;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.core.dialer.signal.PacketDispatcher;
import app.dialer.task.GroupCreatedTask;
import app.dialer.task.GroupMembersUpdateTask;
import app.dialer.task.GroupUpdateTask;
import app.core.dialer.tasks.IncomingMessageTask;
import app.dialer.task.LocationRequestTask;
import app.core.dialer.tasks.MessageDeliveredTask;
import app.dialer.task.MessageLogTask;
import app.dialer.task.MessageLogTask2;
import app.dialer.task.MessageLogTask3;
import app.dialer.task.MessageSeenTask;
import app.core.dialer.tasks.MessageUpdateTask;
import app.dialer.task.PendingMessage;
import app.core.dialer.tasks.ReadStatusTask;
import app.transfer.callbacks.FileTransferHelper;
import app.core.dialer.utils.AppUtils;
import app.dialer.ui.BadgeUpdater;
import app.dialer.ui.Ringer;
import app.permission.StoragePermissionRequester;
import app.util.text.TextHelper;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class DialerService extends Service implements StatusListener, ReadyListener, ErrorListener, ResponseListener {

    public static volatile WebSocketSignallingManager webSocketManager;
    public static String baseUrl;
    public static DialerService instance;
    public static boolean running;
    public static ArrayList<String> pendingNumbers;
    public static boolean isRegistered;
    public static boolean connected;
    public static boolean callActive;
    public static boolean callActive2;
    public static boolean inCall;

    public SIPProvider sipProvider;
    public MessageManager connectionManager;
    public PacketDispatcher messageHandler;
    public StunInfo stunInfo;
    public Ringer audioManager;
    public ArrayList<String> pendingNumbers2;
    public ExecutorService executor;
    public AudioManager audioManager2;

    public ServiceHandler handler = null;
    public final IBinder binder = new LocalBinder();
    public CallStateListener phoneStateListener = new CallStateListener(null);
    public ServiceTask serviceTask = new ServiceTask();

    public BroadcastReceiver badgeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Only missed-call or unseen-IM count signals trigger a badge refresh. Other
            // broadcasts, or ones without extras, are ignored.
            if (extras != null && (extras.containsKey("TYPE_MISSED_CALL_COUNT_SIGNAL")
                    || extras.containsKey("TYPE_UNSEEN_IMS_COUNT_SIGNAL"))) {
                Executor.ex(BadgeUpdater.INSTANCE);
            }
        }
    };

    public ArrayMap<String, PendingMessage> pendingMessages = new ArrayMap<>();

    public BroadcastReceiver appLogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = DialerService.baseUrl;
        }
    };

    public Runnable delayedStatusTask = new Runnable() {
        @Override
        public void run() {
            messageHandler.sendPacket(102, null);
        }
    };

    public CallRecord callThroughState = new CallRecord();
    public DisplayStatus displayStatus = DisplayStatus.Unregistered;


    public BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Exceptions are swallowed so a failure during exit cannot crash the receiver at
            // shutdown.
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
     * This is a reusable Runnable. Callers set its fields and then post it, and run reads them at
     * that moment.
     */
    public class NotificationTask implements Runnable {
        public String callerId;
        public String calleeId;
        public String fromTag;
        public String callId;
        public int cseq;
        public String extraText;

        @Override
        public void run() {
            DialerService.this.showNotification(callerId, calleeId, fromTag, callId, cseq);
        }
    }

    public NotificationTask downloadTask = new NotificationTask();
    public String lastNotifiedGroup = "";


    public MessageListener messageListener = new MessageListener() {


        @Override
        public void onMessageSent(String remoteUser, final String callId) {
            TextHelper.logInfoPair("updateMessageSeenStatus", callId, "message_log");
            DialerService.this.sendQueuedMessage(callId);
        }

        @Override
        public void onMessageQueued(Message message) {
            Executor.ex(new GroupUpdateTask(DialerService.this, message));
            String groupId = message.getGroupId();
            ChatEventBus.post(DialerServiceEvent.GroupInfoUpdate, groupId);
            broadcastMessageIntent("update_group_name", groupId);
        }

        @Override
        public void onMessageHandled(ChatMessage message) {
            final String groupCreatedMessage = message.text;
            String callId = message.callId;
            final String uniqueKey = message.sender;
            final String sender = message.recipient;
            String callerId = message.status;
            // Booleans are passed on as 1/0 ints, as the group-created task expects.
            int isE2e = message.encrypted ? 1 : 0;
            String comment = message.mediaUrl;
            int isEdit = message.delivered ? 1 : 0;
            long timestamp = message.timestamp;
            Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
            intent.putExtra("com.elvalio.itelmobiledialer.message.group_created", uniqueKey);
            LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
            Executor.ex(new GroupCreatedTask(DialerService.this, callId, uniqueKey, sender, callerId, groupCreatedMessage, isE2e, comment, isEdit, timestamp));
        }

        @Override
        public void onMessageUpdated(Message message) {
            Executor.ex(new MessageUpdateTask(DialerService.this, message));
        }

        @Override
        public void onMessageDeleted(String typingUser, String groupId) {
            Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
            intent.putExtra("typing_mesage", typingUser);
            intent.putExtra("groupID", groupId);
            LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
        }

        @Override
        public void onDeliveryStatus(String callId, MessageDeliveryStatus status, boolean isEdited) {
            String messageId = callId;
            MessageDeliveryStatus deliveryStatus = status;
            DialerService.this.onMessageDeliveryStatus(messageId, deliveryStatus);
        }

        @Override
        public void onMessageStored(Message message) {
            // unread is 1 only when the message is not for the chat currently open.
            int unread = !ChatSessionState.matchesChatTarget(message.fromUser, message.groupId, message.e2e) ? 1 : 0;
            Executor.ex(new IncomingMessageTask(DialerService.this, message, (short) unread));
            if (SIPProvider.getInstance().isWebSocketIMEnabled()) {
                // The first stored message for a group awaiting sync triggers one group sync. The
                // ID is then removed, so later messages do not repeat it.
                HashSet<String> groupIds = WebSocketSignallingManager.pendingGroupIds;
                if (groupIds.contains(message.getGroupId())) {
                    DialerService.this.requestGroupSync();
                    groupIds.remove(message.getGroupId());
                }
            }
        }

        @Override
        public void onGroupMessage(String callId, String fromUser, long timestamp) {
            TextHelper.logInfoPair("onMessageSeenReceived", fromUser, "message_log");
            Executor.ex(new MessageSeenTask(callId, fromUser, timestamp));
        }

        @Override
        public void onMessageReceived(String callId, String remoteUser, long timestamp) {
            MessageEventData eventData = new MessageEventData("", remoteUser, callId);
            EventBus.getInstance().dispatch(DialerEvent.Message200OkFoundFromServer, eventData);
            Executor.ex(new MessageDeliveredTask(callId, remoteUser, timestamp));
        }

        @Override
        public void onMessageRead(String callId, boolean allRead) {
            // Read status is processed only when read receipt mode is 1.
            if (AppUtils.getReadReceiptMode() == 1) {
                Executor.ex(new ReadStatusTask(this, allRead, callId));
            }
        }

        @Override
        public void onMessageAck(Message message) {
            // Acks without group members are ignored.
            if (message.getGroupMembers().length() != 0) {
                int unread = !ChatSessionState.matchesChatTarget(message.fromUser, message.groupId, message.e2e) ? 1 : 0;
                Executor.ex(new GroupMembersUpdateTask(DialerService.this, message, (short) unread));
            }
        }

        @Override
        public void onReply(String replyText, Message msg) {

            Message m = (Message)msg.clone();
            String replytext = replyText;

            // 0xFFFFFFFF is -1 as an int, the same deletion marker onForward checks. Deleted
            // messages produce no reply log entry.
            if (m.getEditCount() != 0xFFFFFFFF){

                SessionSettings settings = new SessionSettings();

                settings.lastCallId = m.broadCastID;
                settings.username = replytext;
                settings.serverPort = m.getUser();
                settings.lastSyncTime = m.getTimeStamp();
                settings.startPriority = 0;
                settings.defaultPriority = 0;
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

                OutgoingMessageData data = new OutgoingMessageData(settings.authToken, settings.serverHost, settings.serverPort, settings.username);
                // This is dispatched before region and deviceModel are filled, so listeners get
                // only the call ID, group, peer and text.
                EventBus.getInstance().dispatch(DialerEvent.OutgoingMessageDataEvent, data);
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

                // The attachment path comes from the stored quoted message when it exists.
                // Otherwise, if the quoted text is a sendFILE marker, the file is downloaded and
                // its target path is used.
                if (!TextUtils.isEmpty(settings.timezone)){
                    com.elvalio.itelmobiledialer.appDatabase.entities.Message dbMessage = MessageRepo.get().getMessagesByOcid(settings.timezone);
                    if (dbMessage != null){

                        settings.deviceModel = dbMessage.filePath;
                    }
                    else if (settings.region.contains("sendFILE:{{{")){
                        settings.deviceModel = AppIconNotification.extractFileName(settings.region);
                        File file = fileInside(ImageCache.getReceivedDirectory(), settings.deviceModel.toLowerCase());
                        String userId = UserSession.getCurrentUser();
                        String authToken = UserSession.getAuthToken();
                        FileTransferHelper.downloadFile(settings.deviceModel, file, settings.timezone, !TextUtils.isEmpty(m.getGroupId()), DialerService.this, DialerService.this, false, 1);
                        settings.deviceModel = file.getAbsolutePath();
                    }
                }

                settings.deviceId = (m.getMsgOriginator());

                if (!TextUtils.isEmpty(m.getFilePath())) {
                    settings.refreshToken = m.getFilePath();
                }
                // For multipart long messages, the first zip entry's name replaces the text and is
                // also stored in appBuild.
                if (m.isMultipartLong() && !TextUtils.isEmpty(settings.refreshToken)){
                    String zipOriginator = MessageLogUtil.readFirstZipEntry(settings.refreshToken);
                    if (!TextUtils.isEmpty(zipOriginator)){
                        settings.appBuild = zipOriginator;
                        settings.username = zipOriginator;
                    }
                }

                Executor.ex(new MessageLogTask2(settings));
            }
        }

        @Override
        public void onForward(String callId, Message msg) {

            Message m = (Message)msg.clone();
            String recvReplyText = callId;

            sdkLogger.logInfo("m.broadCastID: " + m.broadCastID);


            try {

                // Messages with a positive broadCastID carry URL-encoded sender and content. If
                // decoding fails, the original values are kept.
                if (m.broadCastID > 0){
                    try {
                        m.setFromUser(URLDecoder.decode(m.getFromUser().toString()));
                        m.setMsgContent(new ByteArray(URLDecoder.decode(m.getMsgContent().toString())));
                    }catch (Exception e){e.printStackTrace();}
                }

                Log.d("Abhi", "isFileAutoDownloadEnabled: " + AppUtils.isMediaAllowed(DialerService.this));

                // When IM is disabled, the message is dropped before anything is stored. Missing
                // preference means enabled.
                if (!DialerPreferences.getBoolean("IS_IM_ENABLED", true)){
                    return;
                }

                // An edit count of -1 marks a deletion. If the stored delivery status is 3210, the
                // row is kept and re-typed as Deleted. Otherwise it is removed outright. Either
                // way, nothing is logged or notified.
                if (m.getEditCount() == -1){

                    int deliveryStatus = MessageRepo.get().getDeliveryStatus(m.callID);
                    if (deliveryStatus != 3210){
                        MessageRepo.get().deleteMessageByCallID(m.getCallID());
                    }else {
                        MessageRepo.get().updateMessageMimeType(m.callID, MimeType.Deleted);
                    }

                    return;
                }

                // The group row is created and registered with signalling before the message is
                // logged, so the log task finds the group.
                if (m.getGroupId().length() != 0 && !GroupRepo.get().checkForGroup(m.groupId)) {

                    int groupType = m.getGroupType();

                    GroupRepo.get().createGroup(m.getCallID(), m.getGroupId(), m.getGroupName(), m.getGroupMembers(), "", 0, groupType, m.getE2E());

                    sipProvider.registerGroup(m.getGroupId(), m.getE2E());
                }

                SessionSettings settings = new SessionSettings();

                settings.username = m.getMsgContent().toString();
                settings.lastCallId = m.broadCastID;
                // For the user's own messages the peer is m.getUser() and startPriority is 0.
                // Otherwise the sender is the peer and startPriority is 1.
                if (UserSession.getCurrentUser().equals(m.getFromUser())){
                    settings.serverPort = m.getUser();
                    settings.startPriority = 0;
                }else {
                    settings.serverPort = m.getFromUser();
                    settings.startPriority = 1;
                }
                settings.maxPriority = 200;
                settings.lastSyncTime = m.getTimeStamp();

                settings.serverHost = m.getGroupId();
                settings.maxRetries = m.getEditCount();

                // defaultPriority is 0 when the message is the user's own or belongs to the chat
                // currently open. This is the same test onMessageStored uses for the unread flag.
                if (UserSession.getCurrentUser().equals(m.getFromUser()) || ChatSessionState.matchesChatTarget(m.fromUser, m.groupId, m.e2e)){

                    settings.defaultPriority = 0;

                }else{
                    settings.defaultPriority = 1;
                }

                settings.authToken = recvReplyText;

                settings.locale = m.getOcid();
                settings.timezone = m.getQcid();
                settings.sessionTimeout = m.getSendInFutureTimeStamp();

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
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(oldMessage)){
                        // Quoted text is cut to 230 UTF-8 bytes. If no stored message exists for
                        // the quoted ID, the sender's copy of the original is used.
                        settings.region = AppUtils.truncateUtf8(oldMessage, 230);
                    }else {
                        settings.region = m.getOrgmessage().toString();
                    }


                }

                settings.deviceId = (m.getMsgOriginator());

                if (!TextUtils.isEmpty(settings.timezone)){


                    String dpFile = "";

                    try {
                        Cursor cursor = MessageRepo.get().getMessagesByOCID(settings.timezone);
                        if (cursor != null && cursor.moveToFirst()) {
                            com.elvalio.itelmobiledialer.model.Message message = new com.elvalio.itelmobiledialer.model.Message(cursor);
                            dpFile = message.filePath;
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


                boolean multipartLong = false;
                boolean isMsgContentAutoDownloadEnabledFile = false;

                // This must run before the add below. A call ID already seen whose content lacks
                // ",fileType" gets multipartLong false, so a repeat arrival neither re-downloads
                // nor takes the "file:{{" branch. Every other case is true.
                if (pendingNumbers2.contains(settings.authToken) && !m.getMsgContent().toString().contains(",fileType")){
                    multipartLong = false;
                }else {
                    multipartLong = true;
                }

                if (m.getMsgContent().toString().startsWith("sendFILE:{{{") &&
                        m.getMsgContent().toString().contains(":::::")) {

                    // The unsuffixed call ID is recorded here, before any edit suffix is appended
                    // below.
                    pendingNumbers2.add(settings.authToken);

                    if (m.getMsgContent().toString().contains(",fileType")) {

                            // edited file messages get a unique call ID
                            if (m.getEditCount() > 0){
                                // The suffix makes the call ID differ per edit. For example, "abc"
                                // edited at 1700000000000 ms becomes "abc" + marker +
                                // "1700000000000".
                                settings.authToken += "aYWtSeBeHtToNsIhT" + System.currentTimeMillis();
                            }

                            isMsgContentAutoDownloadEnabledFile = true;

                    }


                        String fileName = AppIconNotification.extractFileName(m.getMsgContent().toString());
                        File file = fileInside(ImageCache.getReceivedDirectory(), fileName.toLowerCase());

                        if (isMsgContentAutoDownloadEnabledFile) {
                            // fileType attachments go to the app's private files dir, which needs
                            // no storage permission. That is why the permission and media checks
                            // below let them through.
                            file = fileInside(DialerService.this.getFilesDir(), fileName.toLowerCase());
                        }
                        String userId = UserSession.getCurrentUser();
                        String authToken = UserSession.getAuthToken();



                        // maxPriority records the download outcome. 4137 means storage permission
                        // is missing for a non-fileType file. 7347 means media download is
                        // disallowed. 2 means the download was started. If multipartLong is false,
                        // it stays at 200 and nothing is fetched.
                        if (!StoragePermissionRequester.getInstance(DialerService.this).isGranted() && !isMsgContentAutoDownloadEnabledFile){
                            settings.maxPriority = 4137;
                        }else {
                            if (multipartLong){
                                if (!AppUtils.isMediaAllowed(DialerService.this) && !isMsgContentAutoDownloadEnabledFile){
                                    settings.maxPriority = 7347;
                                }else {
                                    // The download type is 3 for fileType attachments and 1 for
                                    // ordinary received files.
                                    int type = 1;
                                    if (isMsgContentAutoDownloadEnabledFile){
                                        type = 3;
                                    }

                                    FileTransferHelper.downloadFile(fileName, file, callId, !TextUtils.isEmpty(m.getGroupId()), DialerService.this, DialerService.this, isMsgContentAutoDownloadEnabledFile, type);
                                    settings.maxPriority = 2;
                                }
                            }
                        }
                        settings.refreshToken = file.getAbsolutePath();
                }else if (m.getMsgContent().toString().contains("file:{{") && m.getMsgContent().toString().endsWith("}}") && multipartLong){

                    pendingNumbers2.add(settings.authToken);

                    String fileName = AppIconNotification.extractFileNameFromTag(m.getMsgContent().toString());

                    File file = fileInside(ImageCache.getReceivedDirectory(), fileName.toLowerCase());

                    String userId = UserSession.getCurrentUser();
                    String authToken = UserSession.getAuthToken();


                    // This is always true here, because the branch condition already requires
                    // multipartLong.
                    if (multipartLong) {

                            ImageCache imageCache = new ImageCache(DialerService.this);
                            imageCache.downloadFile(ImageCache.attachmentDownloadUrl, userId, authToken,
                                    fileName, file, callId, !TextUtils.isEmpty(m.getGroupId()), DialerService.this, DialerService.this);

                        settings.refreshToken = file.getAbsolutePath();
                        settings.maxPriority = 2;


                        // Rewrites the short "file:{{name}}" form into the sendFILE form the first
                        // branch parses. For example, "a.jpg" with caption "hi" becomes
                        // "sendFILE:{{{a.jpg:::::caption{{hi}},remoteCallID{{}}}}}".
                        settings.username = "sendFILE:{{{" + fileName + ":::::caption{{"
                                + AppIconNotification.extractCaption(m.getMsgContent().toString())
                                + "}},remoteCallID{{}}}}}";

                    }
                }

                settings.lastMessageId = m.getBurnTimerMillis();
                settings.sentCount = m.getE2E();

                settings.channelCount = m.getIsDecrypted() ? 1 : 0;
                // Only fileType messages carry the content in appBuild and get batchSize 0. All
                // others get an empty appBuild and 1.
                settings.appBuild = isMsgContentAutoDownloadEnabledFile ? settings.username : "";
                settings.batchSize = isMsgContentAutoDownloadEnabledFile ? 0 : 1;


                // An empty group ID means a one-to-one chat. It uses a different log task, may
                // trigger a location request, and fetches buddy keys instead of group keys.
                if (m.getGroupId().length() == 0){

                    Executor.ex(new MessageLogTask3(settings));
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

                // Presence is subscribed for any peer not yet in the subscriber table.
                if (!SubscriberRepo.get().isSubscriber(settings.serverPort)) {
                    subscribePresence(settings.serverPort);
                }

                if (!settings.username.startsWith("{{:VID_CONF:}}")){
                    // Notifies at most once per call ID. The set is shared with the push-message
                    // service, so a message already notified by push is not announced again. Only
                    // decrypted messages that are single-part or the first part qualify, and the
                    // user's own messages are skipped.
                    if (!ReveFirebaseMessagingService.handledMessageIds.contains(m.getCallID())
                            && m.getIsDecrypted() && m.ifSinglePartMessageOrFirstMessageInCaseOfMultipartMessage() && !UserSession.getCurrentUser().equals(m.getFromUser())){
                        ReveFirebaseMessagingService.handledMessageIds.add(m.getCallID());

                        // For example, a timestamp at 14:05 local time renders as "02:05 PM". The
                        // English locale fixes the AM/PM text.
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

                        String dateString = sdf.format(settings.lastSyncTime);
                        downloadTask.callerId = settings.serverPort;
                        downloadTask.calleeId = settings.username;
                        downloadTask.fromTag = settings.serverHost;
                        downloadTask.extraText = dateString;
                        downloadTask.callId = settings.authToken;
                        downloadTask.cseq = m.e2e;

                        // downloadTask is one shared instance. Its fields are overwritten here
                        // just before posting, and it reads them when the handler runs it.
                        handler.post(DialerService.this.downloadTask);


                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onMessageFetched(ChatMessage message) {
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
    };

    /**
     * Resolves name under baseDir without letting it leave that directory. The separator is
     * appended so a sibling such as "/data/recv2/x" does not pass a prefix check against
     * "/data/recv". For example, with baseDir "/data/recv" and name "../a.jpg", the canonical path
     * "/data/a.jpg" fails the check and "/data/recv/a.jpg" is returned. If canonicalisation
     * throws, the same last-segment fallback is used.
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

}
