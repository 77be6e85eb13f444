package com.elvalio.itelmobiledialer.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.ArrayMap;
import android.util.Log;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.extras.DataUsageRestrictedFileLoadType;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.dialer.CallUserInfo;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants;
import com.elvalio.itelmobiledialer.signalling.data.CallConnectSource;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.data.CallStatus;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import d.i.e.k_2;

import app.shared.dialer.call.CallRegistry;
import app.chat.ui.actions.DraftPreferences;
import app.notification.call.MissedCallNotification2;
import app.notification.NotificationHelper;
import app.prefs.AccountPrefs;
import app.dialer.task.CallStateNotifyTask;
import app.dialer.task.ConferenceStartTask;
import app.dialer.task.IpLookupTask;
import app.dialer.task.MessageResendTask;
import app.dialer.task.PendingFileResendTask;
import app.dialer.task.PendingMessage;
import app.dialer.task.ShowDurationTask;
import app.dialer.task.ShowStatusTask;
import app.dialer.task.TimeAdjustmentTask;
import app.session.model.SignUpPacketProcessor;
import app.call.session.CallManager;
import app.shared.dialer.sip.call.CallSession;
import app.listener.CallListener;
import app.listener.LifecycleListener;
import app.dialer.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.util.ErrorLogger;
import app.dialer.task2.MessageManager;
import app.shared.dialer.state.DialerState;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.shared.dialer.util.AppContextHolder;
import app.shared.dialer.util.AppUtils;
import app.dialer.ui.Ringer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * A long-lived service that receives signalling callbacks, call events and system broadcasts. Much
 * of its state is static, so it is shared across the process rather than held per instance.
 */
public class DialerService extends Service implements StatusListener, ReadyListener, ErrorListener, ResponseListener {
    /**
     * Volatile so a manager set on one thread is seen by the signalling threads.
     */
    public static volatile WebSocketSignallingManager webSocketManager;
    public MessageManager connectionManager;
    public SIPProvider sipProvider;
    public SignUpPacketProcessor messageHandler;

    public static DialerService instance;
    public static boolean running;
    public static boolean inCall, connected, isRegistered;
    public static String baseUrl;
    public static ArrayList<String> pendingNumbers;
    public Ringer audioManager;
    public ServiceHandler handler = null;
    public final IBinder binder = new LocalBinder();
    public ArrayList<String> pendingNumbers2;
    public static boolean callActive;
    public static boolean callActive2;
    public AudioManager audioManager2;

    public PhoneStateHandler phoneStateListener = new PhoneStateHandler();
    public ArrayMap<String, PendingMessage> pendingMessages = new ArrayMap<>();
    public DialerState dialerState = new DialerState();
    public BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e("DialerServide", " exit deviceShutdowReceiver");
                // Any failure during shutdown is swallowed so the receiver itself never throws.
                exitService();
            } catch (Exception ignored) {
            }
        }
    };

    public ErrorLogger sdkLogger = new ErrorLogger("sdkWork");
    public NotificationTask downloadTask = new NotificationTask();
    public ArrayList<String> downloadingPics = new ArrayList<>();
    public CallListener callListener = new CallListener() {
        @Override
        public void showIncomingCall(String ip, String number, String contactName, String name, String line) {
            // A line such as "a_c2c_b" becomes "a(b)". For "a_c2c_" the trailing empty part is
            // dropped, so it becomes "a". Any third part is ignored. The passed-in number is
            // overwritten only when the marker is present.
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
            // Same rewrite as for incoming calls, but it reads the last argument, not line.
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
            Executor.ex(new ShowDurationTask(this, callId, dtmf));
        }

        @Override
        public void updateCallStatus(String callId, CallStatus callStatus) {
            // Compares by declaration position in CallStatus, so reordering that enum changes
            // which status flushes the queued candidates.
            if (callStatus.ordinal() == 2) {
                broadcastArrayFromDialer("send_candidate_callid", new String[]{
                        callId, getString(R.string.call_progressing)});
                // Send the ICE candidates queued before the call was progressing
                CallRegistry callRegistry = CallRegistry.instance;
                // Candidates are read from the live registry. A candidate that fails to send, or
                // is null, is still moved to sentCandidates, so none is retried on a later flush.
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
                // Cleared only after the loop, so every candidate queued before this point is
                // handled exactly once here.
                callRegistry.pendingCandidates.clear();
            }
        }

        @Override
        public void updateCallState(String callId, CallState callState) {
            int ordinal = callState.ordinal();
            // Also depends on CallState declaration order: 4 and 5 show "progressing", 6 shows
            // "connected", and every other state is ignored.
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
            MissedCallNotification2.MissedCallParams missedCallParams = new MissedCallNotification2.MissedCallParams();
            missedCallParams.context = DialerService.this;
            missedCallParams.isVideoCall = isVideo;
            missedCallParams.number = number;
            MissedCallNotification2 missedCallNotification = new MissedCallNotification2(missedCallParams);
            k_2 builder = new k_2(missedCallNotification.context, "app_alert_notification");
            builder.v.icon = R.drawable.ic_app_logo_small;
            builder.f(missedCallNotification.title);
            builder.h(missedCallNotification.text);
            builder.e(missedCallNotification.context.getString(R.string.missed_call));
            builder.j(missedCallNotification.largeIcon);
            builder.k = 0;
            builder.g = missedCallNotification.contentIntent;
            builder.g(16, true);
            builder.a(R.drawable.ic_call, missedCallNotification.context.getString(R.string.call_back),
                    missedCallNotification.callBackIntent);
            builder.b(missedCallNotification.deleteIntent);
            // Missed calls sharing a groupId are grouped under one key.
            builder.n = "missed_call_group" + missedCallNotification.groupId;
            Notification notification = builder.c();
            NotificationHelper.instance.notify(missedCallNotification.notificationId, notification);
        }

        @Override
        public void showCallerInfo(String s, String name, String info) {
            broadcastP2PInfo(s, info);
        }

        @Override
        public void showCallError(String callId) {
            DialerService.this.onCallEnded(callId);
        }

        @Override
        public void setInfo(CallSession session) {
            Log.i("setInfo", "StartTime: " + System.currentTimeMillis());
            // Info is forwarded only when there is a non-empty payload and AppRTC video is
            // enabled. Otherwise only the timing logs are written.
            if (session.payloadBuffer != null && session.payloadBuffer.length > 0) {
                if (SIPProvider.getInstance().isAppRTCVideoEnabled()) {
                    Log.e("Robin", "Dialer Service " + session.payloadBuffer.toString());
                    String stringInfo = session.payloadBuffer.toString();
                    CallUserInfo callInfo = new CallUserInfo(stringInfo);
                    Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
                    intent.putExtra("CALL_USER_INFO_KEY", callInfo);
                    d.v.a.a.a(DialerService.this).c(intent);
                }
            }
            Log.i("setInfo", "EndTime: " + System.currentTimeMillis());
        }

        @Override
        public void setVolume(int volume) {
            // The volume is sent as its decimal string, for example 5 becomes "5".
            broadcastFromDialer("video_accept", "" + volume);
        }

        @Override
        public void onTransferred(String s, String name, String line) {
            logVideoStatus(s, line);
        }

        @Override
        public void showRingback(String callId) {
            broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_info", callId);
        }

        @Override
        public void setSpeakerOn(boolean isSpeakerOn) {
            Intent intent = new Intent("call_switch_action");
            intent.putExtra("is_video_call", isSpeakerOn);
            d.v.a.a.a(DialerService.this).c(intent);
        }

        @Override
        public void onRegistered() {
            broadcastFromDialer("stop_dialogue", "");
        }

        @Override
        public void onCallFailed(String s) {
            if (!pendingNumbers.contains(s)) {
                // Keeps pendingNumbers free of duplicates when the same call fails repeatedly.
                pendingNumbers.add(s);
            }
        }

        @Override
        public void onCallEnded(String s) {
            // Removed from openCalls before the broadcast, so receivers no longer find the ended
            // call there.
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
            // Any source other than ACCEPT is reported as "200ok".
            if (from == CallConnectSource.ACCEPT) {
                intent.putExtra("callConnectedFrom", "accept");
            } else {
                intent.putExtra("callConnectedFrom", "200ok");
            }
            intent.putExtra("callid", number);
            d.v.a.a.a(DialerService.this).c(intent);
        }

        @Override
        public void hangUp() {
            pendingNumbers.clear();
        }

        @Override
        public void onCallStarted(String ip, String number, CallConstants.CallTypes type) {
            // Only the IP is used; number and call type are ignored here.
            startSync(ip);
        }

        @Override
        public void showMessage(String callId) {
            CallManager callManager = CallManager.instance;
            String key = "";
            // Collections.list copies the keys first, so removeCall below cannot disturb this
            // loop. The call matching callId is resumed and every other call is held. key ends up
            // as the last non-matching call seen, and only that one is removed. If callId is the
            // only call, key stays "" and removeCall("") is still called.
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
            SIPProvider.reconnectPending = false;
        }

        @Override
        public void onCallDropped(String number) {
            broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_number", number);
        }

        @Override
        public void onCallTransfer(String callId, String number, boolean isVideoCall) {
            sendVideoState(callId, isVideoCall ? 1 : 0);
        }

        @Override
        public void setMuted(boolean isMuted) {
            DialerService.this.audioManager.stopRingingAudio(isMuted);
        }

        @Override
        public void setCallState(String callId, CallState callState) {
            Executor.ex(new CallStateNotifyTask(this, callState, callId));
        }

        @Override
        public void onCallRinging() {
            broadcastDialpadIntent("com.elvalio.itelmobiledialer.message.update_number", "");
        }

        @Override
        public void onNumberUpdated(String number) {
            broadcastFromDialer("update_number", number);
        }
    };
    public LifecycleListener serviceListener = new LifecycleListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            // Preferences are opened before UserSession is read, because the credentials come from
            // them.
            AccountPrefs.initFirstLaunch(getApplicationContext());
            DraftPreferences.openDraftPreferences(getApplicationContext());
            DialerPreferences.init(getApplicationContext());
            // An account is added only when both name and password are non-empty. AccountManager
            // returns false without replacing anything if the account already exists.
            if (!UserSession.getAccountName().equals("") && !UserSession.getAccountPassword().equals("")) {
                Account account = new Account(UserSession.getAccountName(), getPackageName());
                AccountManager.get(DialerService.this).addAccountExplicitly(account, UserSession.getAccountPassword(), null);
            }
        }
    };
    public BroadcastReceiver appLogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    public BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each reconnect broadcast starts a fresh thread for the time adjustment.
            new Thread(new TimeAdjustmentTask(this)).start();
        }
    };

    public BroadcastReceiver loadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("loading_type")) {
                DataUsageRestrictedFileLoadType load_type = (DataUsageRestrictedFileLoadType) intent.getSerializableExtra("loading_type");

                // A forced single load resends the room's messages regardless of the media
                // setting. Every other load type resends pending files only when media is allowed.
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

    public BroadcastReceiver connectivityReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A broadcast with no action throws here and is swallowed by the outer catch.
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    new Thread(new IpLookupTask(this)).start();
                    // Network-change handling runs on its own thread, off the receiver's thread.
                    // It happens only while SIPProvider is active, and the provider is recreated
                    // first if it is missing.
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
    };

    public Runnable signUpCheckTask = new Runnable() {
        @Override
        public void run() {
            // Skipped silently when either the provider or the handler is missing, so no packet is
            // queued for later.
            if (sipProvider != null && messageHandler != null) {
                messageHandler.sendPacket(100, null);
            }
        }
    };

    public Runnable signUpVerifyTask = new Runnable() {
        @Override
        public void run() {
            if (sipProvider != null && messageHandler != null) {
                messageHandler.sendPacket(103, null);
            } else {
                // Unlike the check task, a skipped verify is logged with which side was null.
                Log.d("signup", "run: sipProvider null = " + (sipProvider == null)
                        + " signUpManager null = " + (messageHandler == null));
            }
        }
    };

    public Runnable pinRunnable = new Runnable() {
        @Override
        public void run() {
            // The PIN is read decrypted from preferences and falls back to "" when none is stored.
            messageHandler.sendPacket(101, DialerPreferences.getDecryptedString("TEMP_PIN", ""));
        }
    };

    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            if (messageHandler != null) {
                // Sends an empty string as payload rather than null.
                messageHandler.sendPacket(104, "");
            }
        }
    };

    public Runnable delayedStatusTask = new Runnable() {
        @Override
        public void run() {
            messageHandler.sendPacket(102, null);
        }
    };

    public Runnable updateSessionTask = new Runnable() {
        @Override
        public void run() {
            try {
                // name is read once and reused for the avatar. Any exception here also skips the
                // WebSocket send.
                String name = UserSession.getUserName();
                String token = UserSession.getToken();
                sipProvider.updateUserInfo(UserSession.getUserName(), UserSession.getToken());
                HashMap<String, String> profileInfo = new HashMap<>();
                // The payload has the form {"nt":"<token>","av":"<avatar>"}. HashMap gives no key
                // order, so the JSON key order may vary.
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

    public Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            cleanup(DialerService.this);
        }
    };

    public ErrorLogger dsLogger = new ErrorLogger("dsLog");

}
