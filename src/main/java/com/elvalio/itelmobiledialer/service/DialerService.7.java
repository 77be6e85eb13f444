package com.elvalio.itelmobiledialer.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.dialogues.DialogActivity;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import d.i.e.k_2;

import app.core.dialer.chat.view.helper.AppUtils;
import app.chat.media.ChatSessionState;
import app.chat.message.util.AppConfig;
import app.chat.message.util.ChatMessageUtils;
import app.dialer.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.core.dialer.engine.calls.CallRegistry;
import app.call.session.CallSession;
import app.dialer.task2.MessageManager;
import app.filetransfer.retry.RetryScheduler;
import app.util.ErrorLogger;
import app.chat.ui.actions.LocationFinder;
import app.notification.NotificationHelper;
import app.core.dialer.notification.message.CallNotification;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.session.model.SignUpPacketProcessor;
import app.dialer.task.CreateSubscriberTask;
import app.core.dialer.tasks.JsonSendTask;
import app.dialer.task.MessageDispatcher;
import app.core.dialer.tasks.NumberSyncTask;
import app.core.dialer.tasks.NumberUpdateTask;
import app.dialer.task.PendingMessage;
import app.dialer.task.SipProviderCloser;
import app.dialer.ui.BaseDialerActivity;
import app.core.dialer.utils.NetworkUtil;
import app.dialer.ui.Ringer;
import app.dialer.ui.RingtonePlayRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

public class DialerService extends Service implements StatusListener, ReadyListener, ErrorListener, ResponseListener {
    public static boolean callActive;

    public static boolean callActive2;
    public static boolean connected;
    public static DialerService instance;
    public static volatile WebSocketSignallingManager webSocketManager;
    public static String baseUrl;
    public static boolean isRegistered;
    public MessageManager connectionManager;
    public SignUpPacketProcessor messageHandler;

    public Ringer audioManager;
    public SIPProvider sipProvider;
    public ServiceHandler handler = null;
    public ArrayMap<String, PendingMessage> pendingMessages = new ArrayMap<>();
    public static ArrayList<String> pendingNumbers;
    public Runnable pinRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends the stored decrypted TEMP_PIN, or "" when none is stored.
            messageHandler.sendPacket(101, DialerPreferences.getDecryptedString("TEMP_PIN", ""));
        }
    };

    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            // Skipped while no message handler exists.
            if (messageHandler != null) {
                messageHandler.sendPacket(104, "");
            }

        }
    };

    public ErrorLogger dsLogger = new ErrorLogger("dsLog");
    public Runnable sipCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing until both the provider and the message handler exist.
            if (sipProvider == null || messageHandler == null)
                return;
            messageHandler.sendPacket(100, null);
        }
    };

    /**
     * run() maps callerId to from, calleeId to caller, fromTag to message, callId to uid and cseq
     * to notificationType.
     */
    public class NotificationTask implements Runnable {
        public String callerId;
        public String calleeId;
        public String fromTag;
        public String extra;
        public String callId;
        public int cseq;

        @Override
        public void run() {
            showNotification(this.callerId, this.calleeId, this.fromTag, this.callId, this.cseq);
        }
    }

    public BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Exceptions are swallowed so a failing shutdown path cannot escape the receiver.
            try {
                Log.e("DialerServide", " exit deviceShutdowReceiver");
                exitService();
            } catch (Exception ignored) {
            }
        }
    };


    /**
     * Volatile so a location written from the finder callback is seen by readers on other threads.
     */
    public volatile LatLng lastKnownLocation = null;

    public final void showIncomingCallNotification(String caller, boolean isVideo, Intent activityIntent) {
        String callerName = ContactRepo.get().getNameByNumber(caller);
        // With no saved contact name, the raw number is shown.
        if (callerName == null) {
            callerName = caller;
        }

        Bitmap bitmap = AppUtils.loadBitmap(this, caller);

        if (bitmap == null) {
            // Without a stored photo, an identicon is built from the name at 128 pixels.
            bitmap = AppUtils.createIdenticon(callerName, 128);
        }

        bitmap = ImageUtil.getCircularBitmap(bitmap);

        activityIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent piActivity = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The reject intent is cloned before the timestamp action is set on activityIntent, so
        // only activityIntent and the answer clone carry that action.
        Intent rejectIntent = (Intent) activityIntent.clone();
        activityIntent.setAction(Long.toString(System.currentTimeMillis()));
        rejectIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        rejectIntent.putExtra("app.intent.incoming_call", "dismiss");
        // The request codes 0, 1 and 2 keep the three PendingIntents distinct. PendingIntent
        // matching ignores extras, so with a shared code FLAG_UPDATE_CURRENT would let the last
        // extras overwrite the others.
        PendingIntent piReject = PendingIntent.getActivity(this, 1, rejectIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent answerIntent = (Intent) activityIntent.clone();
        answerIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        answerIntent.putExtra("app.intent.incoming_call", "accept");
        PendingIntent piAnswer = PendingIntent.getActivity(this, 2, answerIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (!NotificationHelper.isNotificationBlocked()) {
            // During an ongoing call the incoming notification goes to the muted channel instead
            // of the ringing one.
            String channelId = CallFrameGUIActivityAppRTC.isCallOngoing ?
                    "muted_notification_channel" : "incoming_call_notification_channel";

            k_2 builder = new k_2(this, channelId);
            builder.v.icon = R.drawable.ic_app_logo_small;
            builder.r = getResources().getColor(R.color.primary);
            builder.f(callerName);
            builder.e(getString(isVideo ? R.string.incoming_video_call : R.string.incoming_call));
            builder.h(bitmap);
            builder.k = 0;
            builder.g(16, false);
            builder.n = "missed_call_group";
            builder.g = piActivity;
            builder.a(R.drawable.ic_call, "Answer", piAnswer);
            builder.a(R.drawable.ic_call_reject, getString(R.string.reject), piReject);

            // Without a running call the notification rings as a full-screen, high-priority call
            if (!CallFrameGUIActivityAppRTC.isCallOngoing) {
                builder.h = piActivity;
                builder.g(128, true);
                builder.k = 1;
                builder.p = "call";
            }

            Notification notification = builder.c();
            NotificationHelper.instance.manager.notify(40001, notification);
        }
    }


    public void showMessageNotification(String calleeId, String callerId, String callId, String filePath) {

        // While the matching chat is open, its queued entries are dropped and no notification is
        // shown. useAltId decides whether they are looked up by the group id or by the peer.
        if (ChatSessionState.matchesChatTarget(calleeId, callId, 0)) {
            if (ChatSessionState.useAltId) {
                MessageDispatcher.getInstance().removePendingByGroupId(callId);
            } else {
                MessageDispatcher.getInstance().removePendingByGroupId(calleeId);
            }
            return; // ample lekha dekhabeyna notification
        }

        if (callerId.startsWith("sticker:{{") && callerId.endsWith("}}")) {
            callerId = "You have received a sticker";
        } else if (ChatMessageUtils.isLocationMessage(callerId)) {
            callerId = getString(R.string.youHaveReceivedLocationRequest);
        } else if (callerId.startsWith("location:{{") && callerId.endsWith("}}")) {
            callerId = getString(R.string.you_have_received_location_tap_to_see_it);
        } else if (callerId.startsWith("sendFILE:{{{")) {

            // A zipped plain-text file transfer produces no notification at all.
            if (callerId.contains("{{text/plain}},zipped{{true}}")) {
                return;
            } else {
                callerId = getString(R.string.you_have_received_file_tap_to_see_it);
            }

        } else if (callerId.startsWith("contact:{{") && callerId.endsWith("}}")) {
            callerId = getString(R.string.contactInfoReceived);
        } else if (callerId.contains("_:::*:::_")) {
            // Keeps the text before the separator and appends an apostrophe, e.g. "Ann_:::*:::_x"
            // becomes "Ann'".
            callerId = callerId.substring(0, callerId.indexOf("_:::*:::_")) + "'";
        } else if (callerId.contains("@")) callerId = AppUtils.expandMentions(callerId);

        // When callId is empty, calleeId goes in the third slot, the fourth is "" and the flag is
        // false. Otherwise callId, calleeId and true.
        MessageDispatcher.getInstance().pendingMessages.add(new PendingMessage(callerId, null, TextUtils.isEmpty(callId) ? calleeId : callId, TextUtils.isEmpty(callId) ? "" : calleeId, !TextUtils.isEmpty(callId)));

        // Entries here are keyed by null, so after the first message notification every later one
        // returns at this point. The message is queued in the dispatcher list before this check,
        // so a skipped call still leaves its entry in that shared list.
        if (pendingMessages.containsKey(null))
            return; // ample akbar dhukche dekha jacche notification


        pendingMessages.put(null, new PendingMessage(callerId, null, TextUtils.isEmpty(callId) ? calleeId : callId, TextUtils.isEmpty(callId) ? "" : calleeId, !TextUtils.isEmpty(callId)));
        CallNotification.Builder builder = CallNotification.builder();
        builder.context = this;
        builder.number = calleeId;
        builder.messages = MessageDispatcher.getInstance().pendingMessages;
        builder.groupId = callId;
        builder.build().show();

        // Cleared only after show() returns, so the next notification starts from an empty list.
        MessageDispatcher.getInstance().pendingMessages.clear();
        if (DialerPreferences.getBoolean("POPUP_NOTIFICATION", true) && !BaseDialerActivity.isAppVisible()) {
            BaseDialerActivity.isAppRunning();
        }
    }

    public void showNotification(String from, String caller, String message, String uid, int notificationType) {

        dsLogger.logInfo("showNotification message = " + caller);
        if (ChatSessionState.matchesChatTarget(from, message, notificationType)) {
            if (ChatSessionState.useAltId) {
                MessageDispatcher.getInstance().removePendingByGroupId(message);
            } else {
                MessageDispatcher.getInstance().removePendingByGroupId(from);
            }
            return; // ample lekha dekhabeyna notification
        }

        // Only the prefix is tested here, not the closing "}}", and mentions are not expanded,
        // unlike showMessageNotification.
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

        // An entry already queued under this message id is updated in place rather than added a
        // second time.
        if (uid != null && MessageDispatcher.getInstance().indexOfPendingByMessageId(uid) != -1) {
            MessageDispatcher.getInstance().setPendingCallId(caller, MessageDispatcher.getInstance().indexOfPendingByMessageId(uid));
        } else {
            MessageDispatcher.getInstance().pendingMessages.add(new PendingMessage(caller, uid, TextUtils.isEmpty(message) ? from : message, TextUtils.isEmpty(message) ? "" : from, !TextUtils.isEmpty(message)));
        }


        // A message id that was already notified returns here. Unlike showMessageNotification, the
        // entry is stored only after the notification is shown.
        if (pendingMessages.containsKey(uid))
            return; // ample akbar dhukche dekha jacche notification


        CallNotification.Builder builder = CallNotification.builder();
        builder.context = this;
        builder.number = from;
        builder.messages = MessageDispatcher.getInstance().pendingMessages;
        builder.groupId = message;
        builder.dlrMode = notificationType;
        builder.build().show();
        MessageDispatcher.getInstance().pendingMessages.clear();

        pendingMessages.put(uid, new PendingMessage(caller, uid, TextUtils.isEmpty(message) ? from : message, TextUtils.isEmpty(message) ? "" : from, !TextUtils.isEmpty(message)));
        // A popup needs both the global flag and the per-conversation flag. That flag is keyed by
        // the group id when one is given, else by the sender, e.g. "12345POPUP_NOTIFICATION".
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
            // On mobile data with data use disabled in settings, the call is refused and a toast
            // is shown.
            if (NetworkUtil.isOnMobileData(this) && !DialerPreferences.getBoolean("use_mobile_data", true)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DialerService.this, "Please enable Mobile Data Usage from settings page", Toast.LENGTH_LONG)
                                .show();
                    }
                });
                return;
            }
            // The VoIP path needs network access, VOIP on and CALLTHROUGH off.
            if (NetworkUtil.isNetworkAvailable(this) && !SIPProvider.getInstance().CALLTHROUGH && SIPProvider.getInstance().VOIP) {
                startOutgoingCall(number, callType, videoCall, paidCall);
            } else if (SIPProvider.getInstance().CALLTHROUGH
                    && (sipProvider != null && !SIPProvider.loggedIn || !NetworkUtil.isNetworkAvailable(this))) {
                callThrough(number);
            }
            // If neither branch matches, the request is dropped without any message to the user.
            return;
        }
        // Reached only while a call is in one of the states listed above, so the user sees the
        // call-limit dialog instead of a second call.
        Intent intent = new Intent();
        intent.setClass(this, DialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.CALL_LIMIT_EXCEED);
        startActivity(intent);
    }

    public void showAudioCallScreen(String callType, String number, String callId, boolean paidCall) {
        Intent callIntent = new Intent(this, CallFrameGUIActivityAppRTC.class);
        // apprtc.CALLERID is true for every call type except "incoming".
        callIntent.putExtra("apprtc.CALLERID", !callType.equals("incoming"));
        CallSession session = CallRegistry.forProvider(sipProvider).findByCallId(callId);
        // With no registered session for this call id, an empty identity is passed.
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
        DialerPreferences.putBoolean("homekeyexit", false);
        startActivity(callIntent);
        // The notification is posted one second after the call screen is started. Incoming calls
        // reuse the same intent for the notification actions.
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

    public final void startConferenceCall(String dataType, String roomId, String data, boolean outgoing, int videoStatus, String singleCallId) {
        // Nothing happens unless WebSocket IM is enabled and the socket is ready.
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
            // The ringtone plays only for incoming conference calls.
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
        // This is a separate check rather than an else, so a provider created by
        // restartSipProvider just above is logged in on the same call.
        if (sipProvider != null) {
            dsLogger.logInfo("sending login request over sip provider");
            SIPProvider provider = sipProvider;
            // loginStopped is cleared before the thread starts, so the login runnable begins in
            // the running state.
            provider.loginStopped = false;
            new Thread(provider.loginRunnable).start();
        }
    }

    public void playConferenceRingtone(String roomId) {
        Ringer ringer = audioManager;
        // The static flag is set before the ringtone task is submitted, so a second invite does
        // not start a second ringtone.
        if (!Ringer.ringing) {
            Ringer.ringing = true;
            Executor.ex(new RingtonePlayRunnable(ringer, roomId));
        }
    }

    public final void startSms() {
        AppLogger.log("ds startsms");
    }

    public void showVideoCallScreen(String callType, String number, String callId, String codecType) {
        Intent intent;
        if (SIPProvider.getInstance().isAppRTCVideoEnabled()) {
            intent = new Intent(this, CallFrameGUIActivityAppRTC.class);
            intent.putExtra("apprtc.CALLERID", !callType.equals("incoming"));
            CallSession session = CallRegistry.forProvider(sipProvider).findByCallId(callId);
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
        DialerPreferences.putBoolean("homekeyexit", false);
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
        audioManager.setMuteState(enabled);
    }

    // Strips the international prefix, or replaces a leading trunk zero with the user's country code
    public String normalizeNumber(String number) {
        // The "+" is removed first, so "+0044..." also loses its "00". Examples: "+8801..."
        // becomes "8801...", "0044..." becomes "44...", "0111..." becomes "1...".
        if (number.startsWith("+")) {
            number = number.substring(1);
        }
        if (number.startsWith("00")) {
            number = number.substring(2);
        } else if (number.startsWith("011")) {
            number = number.substring(3);
        } else if (number.startsWith("0")) {
            DialerPreferences.getDecryptedString("user_country_code", NetworkUtil.getCountryCode(UserSession.getLoginNumber()));
            number = DialerPreferences.getDecryptedString("user_country_code", NetworkUtil.getCountryCode(UserSession.getLoginNumber()))
                    + number.substring(1);
        }
        return number;
    }

    public void subscribeNumber(String number) {
        // Empty numbers and the user's own number are never subscribed, and nothing happens while
        // IM is off.
        if (number.length() > 0 && !number.equals(UserSession.getLoginNumber()) && SIPProvider.getInstance().IM) {
            Executor.ex(new CreateSubscriberTask(number));
            Log.i("subscriber_logging", number);
            // Presence is requested only when getSyncMode() returns 1.
            if (NetworkUtil.getSyncMode() == 1) {
                AppUtils.requestPresence(number);
            }
        }
    }

    public void requestLocation() {
        LocationFinder.LocationReceiver receiver = new LocationFinder.LocationReceiver() {
            @Override
            public void onLocationReceived(Location location) {
                if (location != null) {
                    lastKnownLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    Log.w("DialerService",
                            new StringBuilder("MyLocation: Lat:").append(lastKnownLocation.latitude).append(" Long: ")
                                    .append(lastKnownLocation.longitude).toString());
                } else {
                    // A null result clears the previous location rather than keeping it.
                    lastKnownLocation = null;
                    Log.e("DialerService", "MyLocation: is null");
                }
            }
        };
        try {
            new LocationFinder().findLocation(this, receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void broadcastP2PInfo(String number, String info) {
        Log.i("DialerService", "changeP2PInfo: number: " + number + " info: " + info);
        // Candidates are forwarded only while the AppRTC call screen runs. The number is only
        // logged.
        if (CallFrameGUIActivityAppRTC.isRunning) {
            Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
            intent.putExtra("apprtc.ICE_CANDIDATE", info);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    public void submitSyncTask(String number) {
        Executor.ex(new NumberSyncTask(number));
    }

    public void broadcastVideoStatus(String number, int videoEnabled) {
        Log.e("DialerService", "changeVideoStatus: number: " + number + " videoEnabled: " + videoEnabled);
        // Unlike ICE info, video status is broadcast whether or not a call screen is running.
        Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
        intent.putExtra("video_status_number", number);
        intent.putExtra("video_status", videoEnabled);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void broadcastNumberUpdate(String number) {
        broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_number", number);
    }

    public void submitNumberTask(String number) {
        Executor.ex(new NumberUpdateTask(number));
    }

    public final void exitService() {
        AppLogger.write("DialerService exit");
        Log.w("DialerService", "wss Dialer service exit(): ");
        try {
            // A failing preference write must not stop the rest of the shutdown.
            DialerPreferences.putBoolean("DIALER_OPEN", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (this) {
            new SipProviderCloser(this).start();
        }
        // The status update is sent after the provider closer is started.
        sendWebSocketStatus(2, AppIconNotification.getStatusId(UserSession.getStatus()), UserSession.getStatusText(), 0);
        Intent intent = new Intent("com.elvalio.itelmobiledialer.exitintent");
        intent.putExtra("exit", "");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        try {
            RetryScheduler scheduler = RetryScheduler.getInstance(this);
            Object[] args = new Object[0];
            w.a.a.d.w("Removing all failed retry entry", args);
            // Only the pending retry runnable is removed. Retry entries themselves are not touched
            // here.
            scheduler.handler.removeCallbacks(scheduler.retryRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // stopSelf comes last so the broadcasts and cleanup above run first.
        stopSelf();
    }

    public void sendDeviceInfo() {
        if (SIPProvider.getInstance().isWebSocketIMEnabled() && AppConfig.webSocketReady) {
            // Any failure building or queuing the device packet is only printed.
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 202);
                map.put("uid", UserSession.getLoginNumber());
                map.put("imei", WebSocketSignallingManager.imei);
                JSONObject object = new JSONObject(map);
                Executor.ex(new JsonSendTask(object));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
