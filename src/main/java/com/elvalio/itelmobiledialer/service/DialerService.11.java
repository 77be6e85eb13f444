package com.elvalio.itelmobiledialer.service;

import android.app.Service;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.ArrayMap;
import android.util.Log;
import app.prefs.ApiClient;
import app.broadcast.DialerBroadcaster;
import app.dialer.ui.CountryRegistry;
import e2e.signal.PacketBuilder;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.PreferencesHolder;
import h.c0.e.contacts.StringCipher;
import h.c0.e.contacts.UserSession;
import app.dialer.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.dialer.config.DialerConfiguration;
import app.dialer.core.sdk.listener.DialerListener;
import app.dialer.task2.MessageManager;
import app.util.ErrorLogger;
import app.dialer.core.sdk.util.SipUtil;
import app.session.model.SignUpPacketProcessor;
import app.session.state.BlockListManager;
import app.zenratix.fetch.ZenraTixHandler;
import app.chat.message.util.AppConfig;
import app.chat.message.util.DialerVariantConfig;
import app.dialer.task.JsonEventTask;
import app.dialer.task.MessageDispatcher;
import app.dialer.task.MessageStatusTask;
import app.dialer.task.PendingMessage;
import app.dialer.task.SipStopThread;
import app.state.SessionHolder;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.processor.contactsearch.SearchContactUtil;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants;
import com.elvalio.itelmobiledialer.signalling.configuration.ConfigurationException;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.data.DisplayStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.elvalio.itelmobiledialer.util.Country;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

public class DialerService extends Service implements StatusListener, ReadyListener, ErrorListener, ResponseListener {

    /**
     * Volatile so a manager assigned on one thread is seen by the others.
     */
    public static volatile WebSocketSignallingManager webSocketManager;
    public static String baseUrl;
    public static DialerService instance;
    public static boolean isRegistered;
    public static ArrayList<String> pendingNumbers;
    public static boolean callActive;
    public static boolean running;
    public static boolean connected;
    public static boolean inCall;
    public static boolean callActive2;

    public SIPProvider sipProvider;
    public MessageManager connectionManager;
    public SignUpPacketProcessor messageHandler;
    public StunInfo stunInfo;
    public ServiceHandler handler = null;
    public final IBinder binder = new LocalBinder();
    public PhoneStateHandler phoneStateListener = new PhoneStateHandler();
    public ArrayMap<String, PendingMessage> pendingMessages = new ArrayMap<>();
    public Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // The heartbeat is skipped silently until initialisation has created the provider and
            // processor.
            if (sipProvider != null && messageHandler != null) {
                messageHandler.sendRequest(100, null);
            }
        }
    };
    public Runnable pinRunnable = new Runnable() {
        @Override
        public void run() {
            // The PIN is read and decrypted each time this runs, with an empty string when none is
            // stored.
            messageHandler.sendRequest(101, DialerPreferences.getDecryptedString("TEMP_PIN", ""));
        }
    };
    public DisplayStatus displayStatus = DisplayStatus.Unregistered;
    public ErrorLogger sdkLogger = new ErrorLogger("sdkWork");
    public String lastNotifiedGroup = "";




    /*
    * Send the WebSocket IM status of this user as a JSON event
     */
    public void sendWebSocketStatus(int wsStatus, int availability, String note, int logout) {

        // When WebSocket IM is off, nothing is built or queued.
        if (!SIPProvider.getInstance().isWebSocketIMEnabled()) {
            return;
        } else {
            try {
                Map<String, Object> request = new HashMap<String, Object>();
                request.put("type", 1);
                request.put("uid", UserSession.getUserId());
                request.put("imei", WebSocketSignallingManager.imei);
                request.put("ex", logout);

                Map<String, Object> body = new HashMap<>();
                body.put("sts", wsStatus);
                // Availability and note are sent only with status 1. Any other status sends a body
                // holding just "sts".
                if (wsStatus == 1) {
                    body.put("av", availability);
                    body.put("nt", note);
                }

                request.put("body", body);
                // The nested body map becomes a nested JSON object under "body".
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

        // Building and sending run on a new thread for each call, so the caller never waits on the
        // network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Read once into a local so the whole request is built and sent through one
                // provider, even if the field changes meanwhile.
                SIPProvider provider = sipProvider;
                if (provider != null) {
                    // The Timestamp header uses this value, taken before building. The Call-ID
                    // below reads the clock again and adds a random string.
                    long currentTimeMillis = System.currentTimeMillis();
                    // Each UPDATE takes the next CSeq value, which is written into the CSeq header
                    // below.
                    provider.cseqCounter++;
                    ByteArray request = new ByteArray(1500);
                    request.append("UPDATE sip:").append(networkUserID).append("@");
                    provider.appendServerHost(request);
                    request.append(" SIP/2.0\r\n");
                    request.append("Via: SIP/2.0/UDP ").append(provider.localIp).append(':').append(provider.localPort).append(";rport;branch=")
                            .append("andrd-4bKWMS21584");
                    provider.appendUniqueId(request);
                    request.append("\r\n");
                    request.append("From: ").append("<sip:").append(provider.getUsername()).append("@");
                    provider.appendServerHost(request);
                    request.append(">;tag=111");
                    provider.appendUniqueId(request);
                    request.append("\r\n");
                    request.append("To: <sip:").append(networkUserID);
                    request.append("@");
                    provider.appendServerHost(request);
                    request.append(">\r\n");
                    request.append("Call-ID: ").append(System.currentTimeMillis() + networkUserID + SipUtil.randomString())
                            .append("\r\n");
                    request.append("CSeq: ").append(provider.cseqCounter).append(" UPDATE\r\n");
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
                    // The length check guarantees there is a trailing separator to drop below; for
                    // example {"a", "b"} yields "a;b".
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
                    // When sending is disabled, the request is built and then dropped.
                    if (SIPProvider.sendingEnabled) {
                        provider.sendMessage(request, provider.proxyAddress);
                    }
                }
            }
        }).start();
    }

    public void setCountryCodeFromIsoCode(String countryCode) {
        Log.d("DialerService", "setCountryCodeFromCountryIsoCode: isoCode : " + countryCode);
        // Lower-casing with Locale.US keeps the lookup key independent of the device locale. A
        // null code throws here. An unknown code leaves the stored country code unchanged.
        Country country = CountryRegistry.countriesByIso.get(countryCode.toLowerCase(Locale.US));
        if (country != null) {
            Log.d("DialerService", "setCountryCodeFromCountryIsoCode: dialingCode : " + country.dialingCode);
            UserSession.putString("user_country_code", country.dialingCode);
        }
    }

    public void onMessageDeliveryStatus(String imIdentifier, MessageDeliveryStatus status) {
        Executor.ex(new MessageStatusTask(imIdentifier, status));
    }

    public final void reset() {
    }


    public class ServiceInitTask implements Runnable {

        @Override
        public void run() {
            // Double-checked creation. The outer test skips the lock once the provider exists. The
            // inner test, under the service lock, makes sure only one thread builds and starts it
            // when several init tasks run at once.
            if (sipProvider == null) {
                synchronized (DialerService.this) {
                    if (sipProvider == null) {
                        DialerConfiguration config;
                        try {
                            DialerConfiguration.DialerConfigurationBuilder builder = new DialerConfiguration.DialerConfigurationBuilder();
                            builder.appName = getString(com.karumi.dexter.R.string.app_name);
                            builder.versionCode = 103030;
                            builder.dialerType = DialerVariantConfig.dialerVariant == DialerVariant.KLOUDTALK ? com.elvalio.itelmobiledialer.signalling.configuration.DialerType.KLOUDTALK : com.elvalio.itelmobiledialer.signalling.configuration.DialerType.EXPRESS_PLATINUM;
                            builder.usersType = resolveUsersType(DialerService.this);
                            builder.defaultCodecCode = 120;
                            builder.sendMultipleCodecsForCall = AppConfig.SEND_MULTIPLE_CODECS;
                            builder.debugMode = false;
                            builder.dynamicDataHook = accountCallbacks;
                            builder.databaseHook = dataRepoListener;
                            builder.encryptedOpCode = DialerPreferences.getDecryptedString("op_code", "");
                            builder.gcmRegistrationId = DialerPreferences.getDecryptedString("gcm_registration_id", "");
                            builder.autoSignUpEncryptionEnable = true;
                            builder.audioVideoCallWithAudioUnitEnabled = false;
                            config = builder.build();
                            sdkLogger.logInfo(config.toString());
                            sipProvider = SIPProvider.createInstance(getApplicationContext(), config);

                            // All listeners are attached before start() below, in the order shown
                            // here.
                            sipProvider.addListener(rateCallbacks);
                            sipProvider.addListener(callListener);
                            sipProvider.addListener(forwardingCallbacks);
                            sipProvider.addListener(messageListener);
                            sipProvider.addListener(serviceListener2);
                            sipProvider.addListener(messageCallbacks);
                            sipProvider.addListener(callCallbacks);
                            sipProvider.addListener(serviceListener);
                            sipProvider.addListener(provisioningCallbacks);
                            sipProvider.addListener(signupListener);
                            messageHandler = new SignUpPacketProcessor(sipProvider);
                            ZenraTixHandler.Companion.getInstance();
                            ZenraTixHandler.sipProvider = sipProvider;
                            ZenraTixHandler.sessionCache = DialerService.this;
                            ZenraTixHandler.sessionStore = DialerService.this;

                            PacketBuilder.provider = sipProvider;
                            BlockListManager.getInstance().sipProvider = sipProvider;
                            ApiClient.getInstance().sipProvider = sipProvider;
                            MessageDispatcher dispatcher = MessageDispatcher.getInstance();
                            // One expression sets the dispatcher's provider and passes that same
                            // provider to MessageManager.
                            connectionManager = MessageManager.getInstance(DialerService.this, dispatcher.sipProvider = sipProvider);

                            // Started only after every listener and static holder has been given
                            // the provider, so all of them are in place when it begins running.
                            sipProvider.start();

                            DialerListener dialerEventListener = serviceListener2;
                            SessionHolder.dialerEventListener = dialerEventListener;
                        } catch (ConfigurationException e) {
                            e.printStackTrace();
                            sdkLogger.logException(e);
                        }
                    }
                }
            }

            // This check runs on every run, whether the provider was just built, already existed
            // or failed to build.
            if (!PreferencesHolder.preferences.getBoolean(StringCipher.encryptIfEnabled("IS_GROUP_INFO_UPDATED"), false)) {
                DialerBroadcaster.sendRequest("TYPE_FORCE_LOAD_GROUP_INFO");
            }
        }
    }

    public class NotificationTask implements Runnable {
        public String callerId;
        public String calleeId;
        public String fromTag;
        public String callId;
        public String extraText;
        public int cseq;

        @Override
        public void run() {
            showNotification(callerId, calleeId, fromTag, extraText, cseq);
        }
    }

    public class SearchContactTask implements Runnable {
        public String searchNumber;

        public SearchContactTask(String searchNumber) {
            this.searchNumber = searchNumber;
        }

        @Override
        public void run() {
            // Until the provider and processor exist, a search request is dropped with no reply.
            if (sipProvider != null && messageHandler != null) {
                SignUpPacketProcessor processor = messageHandler;
                try {
                    w.a.a.d.v("sendSearchContactRequest " + searchNumber, new Object[0]);
                    processor.searchQuery = searchNumber;
                    // The timeout task gets its start time before the packet is sent. Its thread
                    // starts only after sendPacket returns, so if building or sending throws, no
                    // timeout thread runs.
                    processor.searchTimeoutTask = processor.new SearchTimeoutTask(System.currentTimeMillis());
                    processor.searchContactUtil = new SearchContactUtil();
                    processor.searchNumber = searchNumber;
                    byte[] buffer = new byte[1000];
                    // The builder returns how many bytes of the 1000-byte buffer it filled, and
                    // only those go into the datagram.
                    int length = processor.buildSearchContactPacket(buffer, searchNumber);
                    DatagramPacket packet = new DatagramPacket(buffer, length);
                    packet.setSocketAddress(processor.sipProvider.serverAddress);
                    processor.sipProvider.sendPacket(packet);
                    (processor.searchThread = new Thread(processor.searchTimeoutTask)).start();
                } catch (Exception e) {
                    w.a.a.d.e(e);
                }
            }
        }
    }

    /**
     * This static handler reaches the service only through DialerService.instance. Each case
     * checks that for null first and does nothing once the service is gone.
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
                        // Exceptions from startCall are printed and swallowed so they do not
                        // propagate out of the looper thread.
                        try {
                            instance.startCall(number, CallConstants.CallTypes.CALLTYPE_AUDIO, false, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Same as case 1 except the third startCall argument is true.
                case 21:
                    if (instance != null) {
                        number = (String) msg.obj;
                        try {
                            instance.startCall(number, CallConstants.CallTypes.CALLTYPE_AUDIO, true, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 15:
                    if (instance != null) {
                        number = (String) msg.obj;
                        try {
                            instance.startCall(number, CallConstants.CallTypes.CALLTYPE_VIDEO, false, false);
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
                // Case 12 is consumed without any action.
                case 12:
                    break;
                // Unhandled codes go to the base Handler.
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

            // Ringing and off-hook both count as in a call; only idle clears the flag.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                inCall = false;
            } else {
                inCall = true;
            }

            // Only off-hook and idle change the audio mode; ringing leaves it alone. Both branches
            // act only while the provider exists and registration has reached 200 OK.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

                // This runs on every off-hook, even when the provider is missing or not
                // registered.
                sendVideoConferenceExit();

                if (sipProvider != null && SIPProvider.registrationState == CallState._200_OK) {
                    SIPProvider.callInProgress = true;
                    updateAudioMode(DialerService.this, 1);
                }

            } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                if (sipProvider != null && SIPProvider.registrationState == CallState._200_OK) {
                    SIPProvider.callInProgress = false;
                    updateAudioMode(DialerService.this, 0);
                }
            }
        }
    }

    public class LocalBinder extends Binder {
    }

    public enum DialerVariant {
        SALAM,
        AZERCELL,
        KLOUDTALK,
        QURECON;

        DialerVariant() {
        }
    }
}
