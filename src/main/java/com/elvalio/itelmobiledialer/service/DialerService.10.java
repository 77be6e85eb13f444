package com.elvalio.itelmobiledialer.service;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.ArrayMap;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.DialerServiceEvent;
import com.elvalio.itelmobiledialer.dialogues.AlertDialogActivity;
import com.elvalio.itelmobiledialer.permissions.StartupPermissionsActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants;
import com.elvalio.itelmobiledialer.signalling.data.DisplayStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageType;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import app.chat.media.AppUtils;
import app.chat.transfer.DialerEventDispatcher;
import app.chat.transfer.ProgressStore;
import app.chat.transfer.ProgressUpdateRunnable;
import app.dialer.ImeiProvider;
import app.dialer.call.CallInfo;
import app.dialer.call.CallRegistry;
import app.dialer.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.media.CodecProbe;
import app.dialer.logging.LogWriter;
import app.util.SdkLogger;
import app.dialer.task.ContactAddTask;
import app.dialer.task.JsonEventTask2;
import app.dialer.task.JsonForwardTask;
import app.dialer.task.MessageStatusResetTask;
import app.dialer.task.PendingMessage;
import app.dialer.task.TimeAdjustmentTask;
import app.dialer.task.contacts.ContactSyncThread;
import app.dialer.task2.MessageManager;
import app.dialer.task2.sync.SyncStarter;
import app.dialer.ui.DeviceUtil;
import app.dialer.ui.Ringer;
import app.listener.MessageStoreListener;
import app.notification.call.CallNotification;
import app.notification.call.ChatNotification;
import app.permission.ContactsPermissionRequester;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONException;
import org.json.JSONObject;

public class DialerService extends Service implements StatusListener, ReadyListener, ErrorListener, ResponseListener {
    public static volatile WebSocketSignallingManager webSocketManager;
    public static String baseUrl;
    public static DialerService instance;
    public static boolean callActive;
    public static ArrayList<String> pendingNumbers;
    public static boolean isRegistered;
    public static boolean connected;
    public static boolean callActive2;
    public static boolean running;

    public SIPProvider sipProvider;
    public MessageManager connectionManager;
    public Ringer audioManager;
    public ArrayList<String> pendingNumbers2;
    public ExecutorService executor;
    public AudioManager systemAudioManager;
    public ServiceHandler handler = null;

    public final IBinder binder = new LocalBinder();
    public PhoneStateHandler phoneStateListener = new PhoneStateHandler();
    public ServiceInitTask pollRunnable = new ServiceInitTask();

    /**
     * Reassigned with an empty map in onCreate.
     */
    public ArrayMap<String, PendingMessage> pendingMessages = new ArrayMap<>();

    public BroadcastReceiver appLogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String currentBaseUrl = DialerService.baseUrl;
        }
    };

    public BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // this is the receiver, not the service. It runs on each time or time-zone change.
            new Thread(new TimeAdjustmentTask(this)).start();
        }
    };

    public Runnable pinCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Sent only while both the provider and messageHandler exist.
            if (sipProvider != null) {
                if (messageHandler != null)
                    messageHandler.sendPacket(100, null);
            }
        }
    };

    //PIN for adding backup key
    public Runnable pinRunnable = new Runnable() {
        @Override
        public void run() {
            messageHandler.sendPacket(101, DialerPreferences.getDecryptedString("TEMP_PIN", ""));
        }
    };

    public Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            // Scheduled after a push while the dialer UI is closed; screenOnAndResume cancels it.
            DialerService.pauseRegistration(DialerService.this);
        }
    };

    public DisplayStatus displayStatus = DisplayStatus.Unregistered;

    public BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e("DialerServide", " exit deviceShutdowReceiver");
                String currentBaseUrl = DialerService.baseUrl;
                exitService();
            } catch (Exception e) {
            }
        }
    };

    public SdkLogger sdkLogger = new SdkLogger("sdkWork");
    public NotificationTask notificationTask = new NotificationTask();
    public String primaryText = "";
    public String secondaryText = "";
    public ArrayList<String> queuedItems = new ArrayList<>();
    /**
     * volatile so a location written on one thread is seen by readers on others.
     */
    public volatile LatLng lastLocation = null;

    /**
     * Returned by onBind; it declares no members.
     */
    public class LocalBinder extends Binder {
    }

    public final void startOutgoingCall(final String number, final CallConstants.CallTypes callType, final boolean ePh, final boolean ipCall) {
        if (DeviceUtil.isNetworkConnected(this)) {
            // With no switch address known (empty IP or port 0), the switch is reloaded in the
            // background and the no-connection alert is shown. No call is placed.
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
                running = true;

                // The call id joins three decimal strings: random int 42, user id "88017" and
                // nanoTime 123456789 give "4288017123456789". A fresh id is made for every
                // outgoing call.
                final String callId = "" + DeviceUtil.randomInt() + UserSession.getUserId() + System.nanoTime();
                // Pending numbers from any earlier call are dropped before a new one starts.
                pendingNumbers.clear();
                // makeCall runs on the executor while the call screen opens at once on this
                // thread, so the screen can appear before the call request is sent.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        SIPProvider provider = DialerService.this.sipProvider;
                        if (provider != null) {
                            provider.makeCall(callId, new ByteArray(number), ePh, callType, ipCall);
                        }
                    }
                });


                if (callType == CallConstants.CallTypes.CALLTYPE_AUDIO) {
                    openCallScreen("outgoing", number, callId, ePh);
                } else {
                    startVideoCall("outgoing", number, callId, "264");
                }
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
        DialerEventDispatcher.dispatch(DialerServiceEvent.GroupLeftOrJoined, groupID);
        broadcastMessageIntent("group_left", groupID);
    }

    public void updateGroupInfo(String groupID, String groupName, String groupAvatar, String description, int memberCount, int isActive, String adminPhoneNo, int maxGroupLimit) {
        // Receivers are told of the update before ContactAddTask stores the new group data.
        Intent iupdateInfo = new Intent("com.elvalio.itelmobiledialer.messageintent");
        iupdateInfo.putExtra("update_group_info", groupID);
        LocalBroadcastManager.getInstance(this).sendBroadcast(iupdateInfo);

        Executor.ex(new ContactAddTask(groupID, groupName, groupAvatar, description, memberCount, isActive, adminPhoneNo, maxGroupLimit));

        AppUtils.loadGroupImage(DialerService.this, groupID);

        // call e2e key fetching
        if (DeviceUtil.getE2eSupport() == 1) {
            AppUtils.fetchGroupE2eKeys(groupID);
        }
    }

    /**
     * Progress is stored per caller before the UI update and broadcast, so later readers see the
     * latest value.
     */
    public void uploadProgress(final String callerID, String percentage) {
        ProgressStore.progressByCaller.put(callerID, percentage);
        Gui.get().run(new ProgressUpdateRunnable(callerID, percentage));

        Log.i("HTTPFileTransfer", "Upload CallerID: Percentage: " + percentage);
        broadcastProgressIntent(callerID, percentage);
    }

    /**
     * With no stored op_code, only the refresh callback fires and no provider is started.
     * Otherwise every call starts a new thread running pollRunnable.
     */
    public final synchronized void restartSipProvider() {
        String op_code = DialerPreferences.getDecryptedString("op_code", "");

        if (op_code.length() == 0) {
            callCallbacks.onRefresh();
        } else {
            Thread t = new Thread(pollRunnable);
            t.start();
        }
    }

    /**
     * A pending cleanupTask is cancelled first so the delayed pause cannot undo this resume. The
     * handler must already exist, which only holds after onCreate.
     */
    public void screenOnAndResume() {
        try {
            handler.removeCallbacks(cleanupTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skips a new registration while one is already in progress.
                if (!SIPProvider.registrationInProgress) {
                    SIPProvider provider = DialerService.this.sipProvider;
                    if (provider != null) {
                        provider.sendRegistration(60);
                    }
                }
            }
        });
        // A paused but running provider is resumed. A missing or stopped one is restarted. A
        // running, unpaused provider only gets the registration posted above.
        if (sipProvider != null && sipProvider.isPaused() && sipProvider.isRunning()) {
            sipProvider.resumeRegistration();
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
                    provider.sendInstantMessage(target, messageId, content, status);
                    DialerService.this.sipProvider.sendInstantMessage(target, messageId, content, status);
                }
            }
        });
    }

    public void notifyMessageSeen(String target, String messageId, boolean isE2eMessage) {
        if (sipProvider != null) {
            Log.i("msgSeenLog", target + " " + messageId + " " + isE2eMessage);
            // No packet is sent here. Each listener is told the message was seen, and nothing
            // happens when the provider is null.
            for (MessageStoreListener listener : sipProvider.messageListeners) {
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
                    // Each typing UPDATE gets a new Call-ID from target, millisecond time and a
                    // random int, so no dialog is reused.
                    String callId = to_ph_num + System.currentTimeMillis() + DeviceUtil.randomInt();
                    long time = System.currentTimeMillis();
                    // typing notifications are sent at most once per 950 ms
                    if (time - provider.lastTypingTime >= 950L) {
                        // The timestamp and updateCseq advance before the packet is built, and
                        // also when sendingEnabled is false and nothing goes out.
                        provider.lastTypingTime = time;
                        provider.updateCseq++;
                        ByteArray array = new ByteArray(1500);
                        array.append("UPDATE sip:").append(to_ph_num).append("@");
                        provider.appendDomain(array);
                        array.append(" SIP/2.0\r\n");
                        array.append("Via: SIP/2.0/UDP ").append(provider.localIp).append(':').append(provider.localPort)
                                .append(";rport;branch=").append("andrd-d4bKWMS21584");
                        provider.appendUniqueSuffix(array);
                        array.append("\r\n");
                        array.append("From: ").append("<sip:").append(from_ph_num).append("@");
                        provider.appendDomain(array);
                        array.append(">;tag=111");
                        provider.appendUniqueSuffix(array);
                        array.append("\r\n");
                        array.append("To: <sip:").append(to_ph_num);
                        array.append("@");
                        provider.appendDomain(array);
                        array.append(">\r\n");
                        array.append("Call-ID: ").append(callId).append("\r\n");
                        // The CSeq comes from the shared updateCseq counter, so successive typing
                        // UPDATEs carry increasing numbers even though each has its own Call-ID.
                        array.append("CSeq: ").append(provider.updateCseq).append(" UPDATE\r\n");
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
                        // For groups the To user is the group id, and the same id is repeated in
                        // X-GroupID.
                        if (isGroup) {
                            array.append("X-GroupID: ").append(to_ph_num).append("\r\n");
                        }
                        array.append("Content-Length: 0\r\n");
                        array.append("\r\n");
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
        return binder;
    }

    @Override
    public void onCreate() {
        Log.i("DialerService", "onCreate() called");

        // if the dialer is called with required permissions not granted then open the startup permission screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppUtils.getUngrantedStartupPermissions().length > 0) {

            Log.i("SplashScreenActivity", "Required permissions not granted. Requesting permissions.");
            Intent intent = new Intent(this, StartupPermissionsActivity.class);
            intent.putExtra("activity_opened_from", DialerService.class.getCanonicalName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            // stop itself
            this.stopSelf();
            return;
        }

        pendingMessages = new ArrayMap<>();
        this.executor = Executors.newFixedThreadPool(4);
        pendingNumbers2 = new ArrayList<>();

        // Reads first_launch before it is cleared near the end of onCreate, so isRegistered is
        // true only on the first onCreate after the flag was last reset.
        isRegistered = DialerPreferences.getBoolean("first_launch", true);
        audioManager = Ringer.getInstance();
        callActive2 = false;
        // instance is published before receivers are registered and the SIP provider is started,
        // so callbacks arriving from them can already reach it.
        instance = this;

        // All handler work (pausing registration, push handling, delayed cleanup, websocket
        // disconnect) runs serially on this background thread, never on the main thread.
        HandlerThread handlerThread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new ServiceHandler(handlerThread.getLooper());
        Intent intnt = new Intent(this, DialerService.class);
        intnt.putExtra("stop_registration_and_unpublish", "");
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        IntentFilter iFilter = new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent");
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, iFilter);

        IntentFilter dashboardFilter = new IntentFilter("com.elvalio.itelmobiledialer.dashboardintent");
        LocalBroadcastManager.getInstance(this).registerReceiver(missedCountReceiver, dashboardFilter);

        IntentFilter dataUsageIntent = new IntentFilter();
        dataUsageIntent.addAction("com.elvalio.itelmobiledialer.datausageintent");
        LocalBroadcastManager.getInstance(this).registerReceiver(loadingReceiver, dataUsageIntent);

        IntentFilter ii = new IntentFilter();
        ii.addAction("GET_CONTACT_SEARCH_LIST_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(contactSearchReceiver, ii);

        registerReceiver(appLogReceiver, new IntentFilter("com.elvalio.itelmobiledialer.outgoingcall"));

        IntentFilter iDeviceShutDown = new IntentFilter(Intent.ACTION_SHUTDOWN);
        registerReceiver(shutdownReceiver, iDeviceShutDown);

        // Started only after the command and shutdown receivers are registered.
        this.restartSipProvider();

        IntentFilter connectivity = new IntentFilter();
        connectivity.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, connectivity);

        IntentFilter timeChangeReceiver = new IntentFilter();
        timeChangeReceiver.addAction("android.intent.action.TIME_SET");
        timeChangeReceiver.addAction("android.intent.action.TIMEZONE_CHANGED");
        registerReceiver(reconnectReceiver, timeChangeReceiver);

        boolean hasEncoder = CodecProbe.hasH264Encoder;
        // codecAvailable is set before the probe task runs, so it is true for the whole probe.
        CodecProbe.codecAvailable = true;

        // Mode 0 is MODE_PRIVATE.
        SharedPreferences gt = getSharedPreferences("DialerPreference", 0);
        CodecProbe.CodecProbeTask codecProbeTask = new CodecProbe.CodecProbeTask(gt);
        codecProbeTask.execute("");

        // Must come after the read of first_launch above, or isRegistered would always be false.
        DialerPreferences.putBoolean("first_launch", false);

        try {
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

        systemAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        if (ContactsPermissionRequester.getInstance(this).isGranted()) {
            ContactSyncThread.getInstance();
        }
    }

    @Override
    public void onDestroy() {
        Log.w("DialerService", "onDestroy");

        // The disconnect is delayed 500 ms on the handler thread and reads the static field again
        // when it runs.
        if (webSocketManager != null)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialerService.webSocketManager.disconnect(false);
                }
            }, 500);

        DialerPreferences.putBoolean("DIALER_OPEN", false);

        CallNotification.clear();
        ChatNotification.clear();

        stopForeground(true);

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Undoes the call-state listener registered in onCreate.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        if (ContactsPermissionRequester.getInstance(this).isGranted()) {
            ContactSyncThread syncThread = ContactSyncThread.getInstance();

            // The flag is cleared and the thread interrupted so it can leave a blocking wait. join
            // then blocks onDestroy until it has exited.
            if (syncThread.running) {
                syncThread.running = false;
                syncThread.interrupt();
                try {
                    syncThread.join();
                    LogWriter.info(syncThread.getName(), syncThread.getName() + " exited successully.");
                } catch (Exception ex) {
                    LogWriter.error(syncThread.getName(), "Error: " + ex);
                }
            }
        }


        // Local receivers are removed through LocalBroadcastManager and global ones through the
        // context, matching how onCreate registered them. An exception skips the rest of the block
        // silently.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(missedCountReceiver);
            this.unregisterReceiver(connectivityReceiver);
            this.unregisterReceiver(reconnectReceiver);
            this.unregisterReceiver(shutdownReceiver);
            this.unregisterReceiver(appLogReceiver);
        } catch (Exception e) {
        }


        exitService();

        // Cleared only after exitService, so code run during shutdown can still reach the
        // instance.
        instance = null;
        Log.w("DialerService", "Dialer service destroyed");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Log.i("DialerService", "onStartCommand: intent:" + intent);
        Log.i("DialerService", "ZenraTixFetchWorker onStartCommand: startId:" + startId);

        if (intent != null) {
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

            // Push handling runs on the handler thread. Unlike screenOnAndResume, a provider that
            // exists but is not running is not restarted here; only a null provider is.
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

                // Only when the dialer UI is closed, registration is paused again 15 s after the
                // latest push. Any pending pause is removed first, so each push restarts the
                // window: pushes at 0 s and 10 s pause at 25 s.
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
        Log.w("DialerService", "onTaskRemoved called");
        super.onTaskRemoved(rootIntent);
    }

    public final void broadcastProgressIntent(String callerID, String msg) {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.progressintent");
        intent.putExtra("CALLER_ID", callerID);
        intent.putExtra("PROGRESS", msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    public final void broadcastSignupIntent(String callerID, String msg) {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.signupintent");
        intent.putExtra(callerID, msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    /**
     * callerID is the extra key, not a value. notifyGroupLeft passes "group_left" as key and the
     * group id as value.
     */
    public final void broadcastMessageIntent(String callerID, String msg) {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
        intent.putExtra(callerID, msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final void broadcastDialpadIntent(String key, String msg) {
        Intent intent = new Intent("com.elvalio.dialer.dialpad_intent_filter");
        intent.putExtra(key, msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    public final void broadcastFromDialer(String key, String msg) {
        Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
        intent.putExtra(key, msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Same action as broadcastFromDialer, but the value is a String array.
     */
    public final void broadcastArrayFromDialer(String key, String[] list) {
        Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
        intent.putExtra(key, list);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // Sends the hold state of a call as a JSON event (type 209)
    public final void sendHoldStatus(String callId, int hold) {
        CallInfo call = CallRegistry.INSTANCE.findCall(callId);
        JSONObject json = null;
        JSONObject holdJson;
        // An unknown call id sends nothing. Otherwise video and mic are sent as -1 and hold as
        // given. A JSONException is only logged and the object is still sent.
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
            map.put("imei", ImeiProvider.getImei(this));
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
            Executor.ex(new JsonEventTask2(json));
        }
    }

    /**
     * The update is sent twice, 320 ms apart, on its own thread so the sleep blocks neither the
     * caller nor the executor.
     */
    public void resendSipMessage(final String target, final String messageId, final String content, final String type) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                SIPProvider provider = DialerService.this.sipProvider;
                if (provider != null) {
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

    /**
     * Does nothing when websocket IM is disabled. s must be JSON object text; otherwise the
     * exception is caught and nothing is forwarded.
     */
    public void sendWebSocketIm(String s) {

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

}
