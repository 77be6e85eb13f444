package com.elvalio.itelmobiledialer.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.elvalio.itelmobiledialer.Config.DialerType;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants;
import com.elvalio.itelmobiledialer.signalling.configuration.AppUsersType;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.data.DisplayStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import app.call.ui.CallState2;
import app.core.dialer.config.AppConfig;
import app.chat.message.util.DialerVariantConfig;
import app.core.dialer.network.SessionRefresher;
import app.core.dialer.notification.call.CallNotification;
import app.core.dialer.notification.call.ConferenceNotification;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.session.model.SignUpPacketProcessor;
import app.core.dialer.sip.ContactSubscription;
import app.call.session.CallManager;
import app.dialer.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.dialer.task2.MessageManager;
import app.dialer.task.ConferenceStartTask;
import app.core.dialer.tasks.FallbackTask;
import app.dialer.task.GroupCallLogTask;
import app.dialer.task.GroupCallStartedTask;
import app.core.dialer.tasks.LoadThread;
import app.core.dialer.tasks.LookupThread;
import app.core.dialer.tasks.NumberIdRequestTask;
import app.core.dialer.tasks.NumberRequestTask;
import app.core.dialer.tasks.OutgoingMessageThread;
import app.core.dialer.tasks.OutgoingTypedMessageThread;
import app.core.dialer.tasks.PairRequestTask;
import app.core.dialer.tasks.PairUpdateTask;
import app.dialer.task.PendingMessage;
import app.core.dialer.tasks.RefreshThread;
import app.core.dialer.tasks.ServiceRequestTask;
import app.core.dialer.tasks.ServiceThread;
import app.core.dialer.tasks.ServiceUpdateTask;
import app.dialer.task.SipNotifyThread;
import app.core.dialer.tasks.StartupTask;
import app.core.dialer.tasks.StatusMessageRunnable;
import app.core.dialer.tasks.SyncThread;
import app.core.dialer.tasks.TextRequestTask;
import app.dialer.task.TimeAdjustmentTask;
import app.core.dialer.tasks.UpdateRunnable;
import app.topup.TopUpEngine2;
import app.core.dialer.util.DialerUtils;
import app.dialer.ui.Ringer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bound service that owns the signalling state and handles the web socket replies and pushes. The
 * static helpers below take the service as a parameter and forward to it or to a task, so callers
 * need a live instance.
 */
public class DialerService extends Service implements ResponseListener, StatusListener, ReadyListener, ErrorListener {

    /**
     * Volatile so that socket callback threads and the static helpers see the latest manager. The
     * disconnect calls in the listener assume it is non-null whenever a message arrives.
     */
    public static volatile WebSocketSignallingManager webSocketManager;

    public static String baseUrl;

    public static enum DialerVariant {SALAM, AZERCELL, KLOUDTALK, QURECON}

    public static DialerService instance = null;
    public static boolean callActive = true;

    public static ArrayList<String> pendingNumbers = new ArrayList<String>();

    public static boolean isRegistered = true;
    public static boolean connected = false;

    public static boolean callActive2 = false;

    public static boolean inCall = false;

    public static boolean running = true;

    public ServiceHandler handler = null;


    public final IBinder binder = new LocalBinder();

    public PhoneStateHandler phoneStateListener = new PhoneStateHandler(null);

    public ArrayMap<String, PendingMessage> pendingMessages = new ArrayMap<>();

    /*
    Connection Manager
     */
    public StunInfo stunInfo;
    public SIPProvider sipProvider;
    public MessageManager connectionManager;

    /*
    Message Handler
     */
    public SignUpPacketProcessor messageHandler;

    public Ringer audioManager;

    public ExecutorService executor;


    static {
        DialerVariant variant = DialerVariantConfig.dialerVariant;
        baseUrl = "https://dashboard.dialer.example/billing/";
        new ArrayList<>();
    }

    //top up engine
    public void updateTopUpCredentials() {
        String username = UserSession.getUsername();
        String pass = UserSession.getSecret();
        // Requires sipProvider with a bound sipSocket and stunInfo to be set. Otherwise this
        // throws before any TopUpEngine2 field is written.
        String ip = sipProvider.sipSocket.getAddress().getHostAddress();
        int port = stunInfo.mobileTopUpServerPort;
        TopUpEngine2.username = username;
        TopUpEngine2.password = pass;
        TopUpEngine2.host = ip;
        TopUpEngine2.port = port;
    }


    public BroadcastReceiver baseUrlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = DialerService.baseUrl;
        }
    };


    /**
     * Replies to requests carry "rType" and are handled first. Pushes carry "type". A message that
     * has both keys is handled only as a reply.
     */
    public WebSocketSignallingManager.SignallingListener socketListener = new WebSocketSignallingManager.SignallingListener() {

        // Counts consecutive failed logins for this listener instance. It is reset to 0 only by a
        // login reply with sts 200.
        public int loginFailures = 0;

        @Override
        public void onMessage(final JSONObject response) {

            Log.d("DialerService", "Response in web socket : " + response);

            try {

                //--------login callback----------//
                if (response.has("rType")) {
                    int rType = response.getInt("rType");
                    if (rType == 0) {
                        if (response.getInt("sts") == 200) {
                            //register after login complete
                            loginFailures = 0;
                            Log.i("DialerService", "Login successfull");

                            String userName = UserSession.getUsername();

                            // The device is registered before the presence values are stored. Each
                            // presence value is stored only when the server sent its key.
                            registerDevice();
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
                            // Every failed login disconnects the socket. Only once failures exceed
                            // 10, that is on the 11th in a row, is the failure logged, the running
                            // group call set emptied and listeners told to refetch.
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
                            long gid = response.getLong("gid");
                            // The numeric gid is stored as a decimal string, the same form the
                            // push handlers add and remove.
                            String groupId = gid + "";
                            WebSocketSignallingManager.uniqueStrings.add(groupId);
                        }
                    }
                    else if (rType == 202) {
                        if (response.getInt("sts") == 200) {
                            // The set is rebuilt from this list, so groups no longer listed drop
                            // out.
                            WebSocketSignallingManager.uniqueStrings.clear();
                            try {
                                JSONArray jsonArray = response.getJSONArray("body");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // An element that is not an object, or has no "gid", throws
                                    // into the inner catch. That stops the loop, but the broadcast
                                    // below is still sent and the socket stays open.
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


                    if (type == 201) {
                        if (response.has("gid")) {
                            String gid = response.getString("gid");
                            // When the push has no "video" key, the conference is started with
                            // video set to 1.
                            int video = 1;
                            if (response.has("video")) {
                                video = response.getInt("video");
                            }

                            String finalGid = gid;

                            //add to running calls
                            WebSocketSignallingManager.uniqueStrings.add(gid);
                            broadcastFetchRunningGroupCalls(DialerService.this);

                            // A conference screen already open, or a call not in READY, means the
                            // conference is not started in the foreground. With a "cid", a SIP
                            // notify is sent and the conference starts with the flag set to true.
                            // Without one, the user only gets a group notification.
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

                            // Runs for every push with a gid, whichever branch above was taken.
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

                        // The duration stays 0 unless "body" is present and has "dur". A "body"
                        // that is not an object throws into the outer catch, which drops the
                        // connection.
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
                            // Only video state pushes without a "gid" and with a "cid" are
                            // handled. A missing "uid" or a bad value is caught here, so the
                            // socket is not dropped.
                            if (!response.has("gid") && response.has("cid")) {
                                String cid = response.getString("cid");
                                String uid = response.getString("uid");
                                if (response.has("video")) {
                                    int video = response.getInt("video");
                                    // -1 means the video state is not set
                                    if (video != -1) {
                                        updateVideoState(uid, video);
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

                        // "gid" is optional and defaults to an empty string. "cid" and "sub" are
                        // required, and if either is missing the outer catch disconnects.
                        String groupId = response.has("gid") ? response.getString("gid") : "";

                        String callid = response.getString("cid");
                        String status = response.getString("sub");
                        handleWSMessageDeliveryStatusUpdate(DialerService.this, callid, status, groupId);

                    } else if (type == 212) {
                        if (response.has("mems")) {
                            JSONArray jsonArray = response.getJSONArray("mems");
                            // pendingNumbers is static and shared with sendMessage and
                            // sendTypedMessage, which also clear it. It is refilled with every
                            // member except the logged-in user.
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
                            // Otherwise the JSON text is queued in CallState2.pendingIds.
                            if (CallFrameGUIActivityAppRTC.active) {
                                Intent intent = new Intent("INTENT_FROM_WS_VIDEO");
                                intent.putExtra("apprtc.WS_MESSAGE", json);
                                LocalBroadcastManager.getInstance(DialerService.this).sendBroadcast(intent);
                            } else {
                                // keep the message until the call screen is active
                                CallState2 state = CallState2.instance;
                                CallState2.pendingIds.add(json);
                            }

                        } else if (response.has("gid")) {
                            audioManager.stopRinging2();
                            //add to running calls
                            WebSocketSignallingManager.uniqueStrings.add(response.getString("gid"));
                            broadcastFetchRunningGroupCalls(DialerService.this);
                        }
                    }
                }
            } catch (Exception e) {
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
    public BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Here "this" is the receiver, not the service.
            new Thread(new TimeAdjustmentTask(this)).start();
        }
    };

    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Packet 100 is sent only when both sipProvider and messageHandler are set. Otherwise
            // the run does nothing.
            DialerService service = DialerService.this;
            if (service.sipProvider != null) {
                SignUpPacketProcessor processor = service.messageHandler;
                if (processor != null) {
                    processor.sendPacket(100, null);
                }
            }
        }
    };
    public Runnable pinRunnable = new Runnable() {
        @Override
        public void run() {
            // Requires messageHandler to be set when this runs. The stored TEMP_PIN is decrypted
            // on each run.
            messageHandler.sendPacket(101,
                    DialerPreferences.getDecryptedString("TEMP_PIN", ""));
        }
    };

    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            // Copied to a local so that the null check and the send use the same handler.
            SignUpPacketProcessor processor = messageHandler;
            if (processor != null) {
                processor.sendPacket(104,
                        "");
            }
        }
    };

    public DisplayStatus displayStatus = DisplayStatus.Unregistered;
    public AudioManager audioManager2;
    public BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e("DialerServide", " exit deviceShutdowReceiver");
                // Any exception from exitService during shutdown is swallowed.
                exitService();
            } catch (Exception ex) {
            }
        }
    };

    public NotificationTask downloadTask = new NotificationTask();
    public ArrayList<String> downloadingPics = new ArrayList<>();

    public BroadcastReceiver contactSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("GET_CONTACT_SEARCH_LIST_ACTION".equals(intent.getAction())) {
                String query = intent.getStringExtra("CONTACT_SEARCH_QUERY_NAME");
                Thread t = new Thread(new SearchContactTask(query));
                t.start();
            }
        }
    };

    public ArrayList<String> pendingNumbers2;


    public class LocalBinder extends Binder {
    }

    public volatile LatLng lastKnownLocation = null;

    public static void startConference(DialerService service, String action, String groupId, String text, boolean flag, int video, String extra) {
        service.startWebSocketConference(action, groupId, text, flag, video, extra);
    }

    public static void postStatusMessage(DialerService service, String message) {
        // Requires handler to be set. The message is shown through the handler, not on the calling
        // thread.
        service.handler.post(new StatusMessageRunnable(service, message));
    }

    public static void dispatchMessage(DialerService service, String first, String second) {
        service.processMessage(first, second);
    }

    public static void requestConfigurationRefresh(DialerService service, String value) {
        service.refreshConfiguration();
    }

    public static void resubscribeContacts(DialerService service) {
        Log.w("DialerService", "Sending manual subscription");
        Log.w("DialerService", "lastContact deleteLastContactFromFile()");
        try {
            File file = new File("LAST_CONTACTS.data");
            if (file.exists()) {
                file.delete();
            }
            // The local contact caches are cleared even when the provider is missing or
            // unregistered. Resubscription below happens only when both are in place.
            ConcurrentHashMap<String, String> lastContacts = ContactSubscription.lastContacts;
            if (lastContacts != null) {
                lastContacts.clear();
            }
            // Set to null after clearing, so later code has to handle a null pendingContacts.
            if (ContactSubscription.pendingContacts != null) {
                ContactSubscription.pendingContacts.clear();
                ContactSubscription.pendingContacts = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.w("DialerService", "Deleting old contact data");
        SIPProvider provider = service.sipProvider;
        if (provider != null && SIPProvider.isRegistered) {
            ContactSubscription subscription = provider.contactSubscription;
            // a subscription still in progress is stopped before subscribing again
            if (subscription != null && !subscription.cancelled && provider.contactSubscription.started) {
                service.sipProvider.stopContactSubscription();
                service.sipProvider.startContactSubscription();
            } else {
                service.sipProvider.startContactSubscription();
            }
        }
    }

    public static void startSyncThread(DialerService service) {
        // The lock covers only creating and starting the thread, not the thread's work.
        synchronized (service) {
            new SyncThread(service).start();
        }
    }

    public static void startRefreshThread(DialerService service) {
        new RefreshThread(service).start();
    }

    public static void startLookupThread(DialerService service, String value) {
        new LookupThread(service, value).start();
    }

    public static void startLoadThread(DialerService service) {
        new LoadThread(service).start();
    }

    public static void refreshSipSession(DialerService service) {
        SIPProvider provider = service.sipProvider;
        if (provider != null) {
            SessionRefresher refresher = provider.sessionRefresher;
            if (refresher != null) {
                refresher.refresh();
            }
        }
    }

    public static void sendWSVideoMessage(DialerService service, String message) {
        Log.w("DialerService", "sendWSVideoMessage: " + message);
        // The send is silently skipped when no manager exists. Text that is not valid JSON is only
        // logged.
        if (webSocketManager != null) {
            try {
                webSocketManager.send(new JSONObject(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static AppUsersType getAppUsersType(DialerService service) {
        // Pbx dialers use server contacts, and every other type uses phone contacts.
        return AppConfig.dialerType == DialerType.Pbx ? AppUsersType.USE_SERVER_CONTACT
                : AppConfig.dialerType == DialerType.Regular ? AppUsersType.USE_PHONE_CONTACT : AppUsersType.USE_PHONE_CONTACT;
    }

    public static void showCallNotification(DialerService service, String number, String direction) {
        CallNotification.CallParams params = CallNotification.builder();
        params.number = number;
        params.context = service;
        // Only the exact lowercase string "outgoing" marks the call as outgoing. A null direction
        // throws.
        params.outgoing = direction.equals("outgoing");
        params.build().show();
    }

    public static void broadcastFetchRunningGroupCalls(DialerService service) {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
        // The extra's value is empty. Receivers only check for its key.
        intent.putExtra("fetchRunningGroupCalls", "");
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    public static void handleWSMessageDeliveryStatusUpdate(DialerService service, String callId, String statusText, String groupId) {
        Log.e("DialerService", "handleWSMessageDeliveryStatusUpdate: callid: " + callId + " status: " + statusText + " gid: " + groupId);
        if (!TextUtils.isEmpty(groupId)) {
            groupId.equals("-1");
        }
        MessageDeliveryStatus status = MessageDeliveryStatus.Pending;
        // The match ignores case: "delivered" maps to Successful and "seen" maps to Seen. Any
        // other text leaves the status as Pending.
        if (statusText.equalsIgnoreCase("delivered")) {
            status = MessageDeliveryStatus.Successful;
        } else if (statusText.equalsIgnoreCase("seen")) {
            status = MessageDeliveryStatus.Seen;
        }
        service.onMessageDeliveryStatus(callId, status);
    }

    public static void postUpdate(DialerService service) {
        service.handler.post(new UpdateRunnable(service));
    }

    public static void requestCall(DialerService service, String number, CallConstants.CallTypes type, boolean first, boolean second) {
        try {
            service.placeCall(number, type, first, second);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dispatchIncomingData(DialerService service, String data) {
        service.processIncomingData(data);
    }

    public static void startServiceThread(DialerService service) {
        new ServiceThread(service).start();
    }

    public static void onImsCalled(DialerService service, String value) {
        AppLogger.log("ims_called " + value);
    }

    public static void requestAccountRefresh(DialerService service, String value) {
        service.refreshAccount();
    }

    public static void resetSipProvider(DialerService service) {
        SIPProvider provider = service.sipProvider;
        if (provider != null) {
            provider.reset();
        }
    }

    public static void requestExit(DialerService service) {
        service.exitService();
    }

    public static SIPProvider getSipProvider(DialerService service) {
        return service.sipProvider;
    }

    public static void sendHoldFlagToAll(DialerService service, int holdStatus) {
        // Collections.list copies the keys into a list first. Calls added while the loop runs get
        // no hold flag.
        for (String callId : Collections.list(CallManager.calls.keys())) {
            service.sendHoldFlag(callId, holdStatus);
            Log.i("CallManager", "sendHoldFlag for " + callId + " is holdStatus: " + (holdStatus == 1));
        }
    }

    /**
     * Returns its argument, so the call can be used in an expression.
     */
    public static boolean setCallActive(boolean active) {
        callActive = active;
        return active;
    }

    public static ServiceHandler getHandler(DialerService service) {
        return service.handler;
    }

    public static void runStartupTask(DialerService service) {
        // When online, StartupTask runs. Otherwise the shared FallbackTask instance is queued
        // instead.
        if (DialerUtils.isOnline(service)) {
            Executor.ex(new StartupTask(service));
        } else {
            Executor.ex(FallbackTask.INSTANCE);
        }
    }

    public static void requestForNumber(DialerService service, String number, String value) {
        // The number is formatted with the user's country code before the task is queued.
        String formattedNumber = DialerUtils.formatNumber(number, UserSession.getCountryCode());
        service.executor.execute(new NumberRequestTask(service, value, formattedNumber));
    }

    public static void requestReconnect(DialerService service) {
        service.reconnect();
    }

    public static void requestWithGeneratedId(DialerService service, String number) {
        String formattedNumber = DialerUtils.formatNumber(number, UserSession.getCountryCode());
        // The id is prefix, username and nanoTime joined. For example, prefix "X", user "1001" and
        // nanoTime 55 give "X100155".
        String id = DialerUtils.getIdPrefix() + UserSession.getUsername() + System.nanoTime();
        service.executor.execute(new NumberIdRequestTask(service, id, formattedNumber));
    }

    public static void runRequestTask(DialerService service) {
        service.executor.execute(new ServiceRequestTask(service));
    }

    public static void runUpdateTask(DialerService service) {
        service.executor.execute(new ServiceUpdateTask(service));
    }

    public static void requestWithPair(DialerService service, String first, String second) {
        // The task receives the arguments in swapped order, second before first. updateWithPair
        // does the same.
        service.executor.execute(new PairRequestTask(service, second, first));
    }

    public static void updateWithPair(DialerService service, String first, String second) {
        service.executor.execute(new PairUpdateTask(service, second, first));
    }

    public static void sendMessage(DialerService service, String number, String text, boolean flag) {
        String formattedNumber = DialerUtils.formatNumber(number, UserSession.getCountryCode());
        // This clears the shared pendingNumbers list that the conference member push fills.
        pendingNumbers.clear();
        new OutgoingMessageThread(service, text, formattedNumber, flag).start();
        // The message is saved as outgoing right after the send thread starts, without waiting for
        // that thread.
        service.saveMessage("outgoing", formattedNumber, text, flag);
    }

    public static void sendTypedMessage(DialerService service, String number, String text, boolean flag) {
        String formattedNumber = DialerUtils.formatNumber(number, UserSession.getCountryCode());
        pendingNumbers.clear();
        new OutgoingTypedMessageThread(service, text, formattedNumber, flag).start();
        // Typed messages are saved with the fixed type string "264".
        service.saveTypedMessage("outgoing", formattedNumber, text, "264");
    }

    public static void requestWithText(DialerService service, String text) {
        service.executor.execute(new TextRequestTask(service, text));
    }

}
