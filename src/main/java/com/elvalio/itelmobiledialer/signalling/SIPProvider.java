package com.elvalio.itelmobiledialer.signalling;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.elvalio.itelmobiledialer.signalling.call.CallConstants;
import com.elvalio.itelmobiledialer.signalling.configuration.ConfigurationException;
import com.elvalio.itelmobiledialer.signalling.data.CallConnectSource;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.data.CallStatus;
import com.elvalio.itelmobiledialer.signalling.data.DisplayStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageType;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;
import com.elvalio.itelmobiledialer.signalling.encoding.REVECoder;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import com.elvalio.itelmobiledialer.appDatabase.repo.SMSRepo;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.call.session.CallManager;
import app.util.GlobalFlag;
import app.core.dialer.chat.state.session.E2eKeyManager;
import e2e.signal.PacketBuilder;
import app.call.session.CallSession;
import app.call.session.MediaSession;
import app.contacts.ContactSubscriber;
import app.contacts.RegistrationThread;
import app.dialer.config.DialerConfiguration;
import app.dialer.task2.MessageManager;
import app.listener.BalanceListener;
import app.listener.BaseListener;
import app.listener.BlockListener;
import app.listener.CallListener;
import app.listener.ContactListListener;
import app.accessnumber.AccessNumber;
import app.listener.DisplayListener;
import app.listener.ExtraListener;
import app.listener.LifecycleListener;
import app.listener.MessageListener;
import app.listener.MessageStoreListener;
import app.listener.NotificationListener;
import app.listener.PresenceListener;
import app.listener.TagListener;
import app.sms.queue.SmsLogRecord;
import app.sms.queue.SmsProvider;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;

/**
 * The signalling client. It asks the provisioning server for the StunInfo, registers with the
 * switch that the StunInfo names, and sends and receives the SIP requests (calls, instant
 * messages, presence) and the binary sign-up packets over one UDP socket. Outgoing datagrams are
 * coded with REVECoder under the operator code, incoming ones decoded the same way, and every
 * event goes out to the listeners added with addListener.
 *
 * The provisioning server is the one address that is configured rather than provisioned: the
 * "provisioning_server" entry ("host:port") of the DialerPreference settings, or else the Java
 * system property "provisioning.server". Without either, nothing is sent.
 *
 * Provisioning, in the TLV form the sign-up packets use (2-byte type, 2-byte length, then
 * attributes of 2-byte type, 2-byte length and value): the request has type 1000 and the
 * attributes 1 (operator code) and 2 (client version); the reply has type 1001 and the
 * attributes listed in applyProvisioningAttribute. The sign-up packets (types below 1000) go to
 * the same server.
 */
public class SIPProvider {

    public enum BalanceSource {
        OTHERS,
        CALL
    }

    /**
     * The media settings that the audio path reads; set from the configuration.
     */
    public static class MediaConfig {
        public int maxFrames;
        public int channelCount = 1;
        public int sampleRate = 8000;
        public int opusSampleRate = 8000;
        public int opusBitrate = 24000;
        public boolean captureAudio = true;

        public int getChannelCount() {
            return channelCount;
        }

        public int getMaxFrames() {
            return maxFrames;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public boolean shouldCaptureAudio() {
            return captureAudio;
        }
    }

    public static final String TAG = "SIPProvider";
    public static final int PROVISIONING_REQUEST = 1000;
    public static final int PROVISIONING_REPLY = 1001;

    /**
     * The live provider; null until createInstance.
     */
    public static SIPProvider current;
    public static SIPProvider instance;
    public static DialerConfiguration configuration;
    public static StunInfo stunInfo = new StunInfo();
    public static StunInfo settings = stunInfo;
    public static MediaConfig mediaConfig = new MediaConfig();
    public static MediaConfig sessionInfo = mediaConfig;
    public static String userName = "";

    public static volatile CallState callState = CallState.INITIATING;
    public static volatile CallState currentCallState = CallState.INITIATING;
    public static volatile CallState registrationState = CallState.INITIATING;

    public static volatile boolean active;
    public static volatile boolean stopping;
    public static volatile boolean initialized;
    public static volatile boolean isReady;
    public static volatile boolean isConnected;
    public static volatile boolean isRegistered;
    public static volatile boolean isSipRegistered;
    public static volatile boolean registered;
    public static volatile boolean registrationFlag;
    public static volatile boolean registrationInProgress;
    public static volatile boolean imRegistered;
    public static volatile boolean published;
    public static volatile boolean appPublished;
    public static volatile boolean sessionActive;
    public static volatile boolean loggedIn;
    public static volatile boolean signedOut;
    public static volatile boolean signUpPending;
    public static volatile boolean reconnectPending;
    public static volatile boolean sendingEnabled = true;
    public static volatile boolean onHold;
    public static volatile boolean callInProgress;
    public static volatile boolean recordingEnabled;
    public static volatile boolean ignoreIncomingMedia;
    public static boolean deviceIdFlag;
    public static boolean debugEnabled;
    public static boolean debugLog;
    public static boolean debugLogging;
    public static boolean loggingEnabled;
    public static DatagramSocket videoSocket;

    public final Context context;
    public final Context appContext;
    public final DialerConfiguration config;
    /**
     * The account hook (dynamicDataHook) and the data hook (databaseHook) of the configuration.
     */
    public ExtraListener dialerCallback;
    public TagListener databaseHook;

    public final List<CallListener> callListeners = new CopyOnWriteArrayList<>();
    public final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    public final List<MessageStoreListener> messageStoreListeners = new CopyOnWriteArrayList<>();
    public final List<PresenceListener> presenceListeners = new CopyOnWriteArrayList<>();
    public final List<PresenceListener> registrationListeners = new CopyOnWriteArrayList<>();
    public final List<DisplayListener> displayListeners = new CopyOnWriteArrayList<>();
    public final List<BlockListener> blockListeners = new CopyOnWriteArrayList<>();
    public final List<BalanceListener> balanceListeners = new CopyOnWriteArrayList<>();
    public final List<NotificationListener> notificationListeners = new CopyOnWriteArrayList<>();
    public final List<ContactListListener> contactListListeners = new CopyOnWriteArrayList<>();
    public final List<LifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    public final List<BaseListener> otherListeners = new CopyOnWriteArrayList<>();

    public DatagramSocket sipSocket;
    /**
     * The provisioning and sign-up server, from the setting.
     */
    public volatile InetSocketAddress serverAddress;
    /**
     * The switch from the StunInfo; requests and messages go there.
     */
    public volatile InetSocketAddress switchAddress;
    public volatile InetSocketAddress proxyAddress;
    public String localIp = "127.0.0.1";
    public String localIpAddress = "127.0.0.1";
    public int localPort;
    public int localSipPort;
    public String imei = "";
    public ByteArray clientInfo = new ByteArray("android");
    public String customVersion = "";
    public boolean nonceSignUp;
    public String username = "";
    public String password = "";
    /** The switch's last registration challenge, which the unregister at shutdown answers at once. */
    public String lastNonce;
    /** Whether the last REGISTER sent answered a challenge. */
    private volatile boolean authorizedRegister;
    public String userAgent = "Dialer-Android";
    public String localTag = "";
    public String sdpSessionName = "Dialer";
    public String callId = "";
    public int cseq = 1;
    public long lastTypingTime;
    public volatile int registrationUnrepliedCount;
    public volatile int registerExpiry = 60;
    public String infoCallId = "";
    public int infoRequestType;
    public int infoType;
    public HashMap<String, String> callForwardingMap = new HashMap<>();
    public HashMap<String, String> infoResponses = new HashMap<>();
    public String referFrom = "";
    public String referTarget = "";
    public String referTo = "";
    public final ArrayList<String> pendingSubscribes = new ArrayList<>();

    public CallManager callManager;
    public InCallRetransmissionThread retransmissionThread;
    public InCallRetransmissionThread inCallRetransmissionThread;
    public RegistrationThread registrationThread;
    public ContactSubscriber contactSubscription;
    public CallSession sessionHandler;
    /**
     * The calls that this side placed, and the time each call connected (for the call log).
     */
    public final Set<String> outgoingCalls = ConcurrentHashMap.newKeySet();
    /**
     * The Call-IDs of the requests this class sent itself (presence, groups), whose answers are not
     * MessageManager's: a group request's with what its answer means.
     */
    private final ConcurrentHashMap<String, MessageStatus> ownRequests = new ConcurrentHashMap<>();
    private final Set<String> ownCallIds = ConcurrentHashMap.newKeySet();
    /** The Call-IDs of the presence SUBSCRIBEs with the keys of ContactSubscriber's queue they send. */
    private final ConcurrentHashMap<String, Integer> subscribeKeys = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Long> connectTimes = new ConcurrentHashMap<>();
    /**
     * The social-bypass relays (the X-Relays header of a registration's 200 OK): with
     * enableSocialBypass the audio sender (SocketPool.addressSource) sends each packet to one of
     * them in turn instead of the media address.
     */
    public final List<SocketAddress> bypassAddresses = new CopyOnWriteArrayList<>();
    public volatile boolean loginStopped;
    public final Runnable loginRunnable = new Runnable() {
        @Override
        public void run() {
            requestProvisioning();
        }
    };
    /**
     * Asks the provisioning server again; callers use it when the switch is unknown.
     */
    public final SwitchLoader switchLoader = new SwitchLoader();
    public final SessionRefresher sessionRefresher = new SessionRefresher();

    public volatile boolean running;
    public volatile boolean paused;
    public final Random random = new Random();
    private Thread receiverThread;

    public class SwitchLoader {
        public void reload() {
            requestProvisioning();
        }
    }

    public class SessionRefresher {
        /** Registers the account signed in now (the provider may have started before the sign-in, with none). */
        public void refresh() {
            if (dialerCallback instanceof DialerService.DialerAccountHolder) {
                app.dialer.config.ServiceInfo info = ((DialerService.DialerAccountHolder) dialerCallback).getServiceInfo();
                setAccount(info.username, info.password);
            }
            resumeRegistration();
            sendRegistration(registerExpiry);
        }
    }

    public SIPProvider(Context context, DialerConfiguration config) {
        this.context = context;
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.dialerCallback = config.getDynamicDataHook();
        this.databaseHook = config.getDatabaseHook();
        this.localTag = Long.toString(Math.abs(random.nextLong()), 36);
    }

    public static synchronized SIPProvider createInstance(Context context, DialerConfiguration config) throws ConfigurationException {
        if (config == null) {
            throw new ConfigurationException("no dialer configuration");
        }
        configuration = config;
        current = new SIPProvider(context, config);
        instance = current;
        current.loadSavedStunInfo();
        stunInfo.offerAllCodecs = config.isSendMultipleCodecsForCall();
        return current;
    }

    public static StunInfo getStunInfo() {
        return stunInfo;
    }

    public static StunInfo getInstance() {
        return stunInfo;
    }

    public static StunInfo getConfig() {
        return stunInfo;
    }

    public static StunInfo getSettings() {
        return stunInfo;
    }

    public static StunInfo getFeatures() {
        return stunInfo;
    }

    public static StunInfo getConfiguration() {
        return stunInfo;
    }

    public static MediaConfig getMediaConfig() {
        return mediaConfig;
    }

    public static String getVersion() {
        return "1.0";
    }

    public void addListener(BaseListener listener) {
        if (listener instanceof CallListener) callListeners.add((CallListener) listener);
        if (listener instanceof MessageListener) messageListeners.add((MessageListener) listener);
        if (listener instanceof MessageStoreListener) messageStoreListeners.add((MessageStoreListener) listener);
        if (listener instanceof PresenceListener) {
            presenceListeners.add((PresenceListener) listener);
            registrationListeners.add((PresenceListener) listener);
        }
        if (listener instanceof DisplayListener) displayListeners.add((DisplayListener) listener);
        if (listener instanceof BlockListener) blockListeners.add((BlockListener) listener);
        if (listener instanceof BalanceListener) balanceListeners.add((BalanceListener) listener);
        if (listener instanceof NotificationListener) notificationListeners.add((NotificationListener) listener);
        if (listener instanceof ContactListListener) contactListListeners.add((ContactListListener) listener);
        if (listener instanceof LifecycleListener) lifecycleListeners.add((LifecycleListener) listener);
        otherListeners.add(listener);
    }

    public List<MessageListener> getMessageListeners() {
        return messageListeners;
    }

    // ---- life cycle

    /**
     * Opens the socket, starts the receiver and the retransmission threads and asks for
     * provisioning. Calling it again on a running provider does nothing.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        try {
            sipSocket = new DatagramSocket();
            sipSocket.setSoTimeout(1000);
            localPort = sipSocket.getLocalPort();
            localSipPort = localPort;
        } catch (Exception e) {
            Log.e(TAG, "cannot open the signalling socket", e);
            return;
        }
        running = true;
        active = true;
        stopping = false;
        initialized = true;
        serverAddress = configuredServer();
        refreshLocalIp();
        callManager = CallManager.initInstance(this);
        retransmissionThread = new InCallRetransmissionThread(this);
        inCallRetransmissionThread = retransmissionThread;
        retransmissionThread.start();
        receiverThread = new Thread(this::receiveLoop, "SIPReceiver");
        receiverThread.setDaemon(true);
        receiverThread.start();
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onStart();
        }
        new Thread(loginRunnable, "SIPProvisioning").start();
    }

    public synchronized void stop() {
        shutdown(false);
    }

    /**
     * Stops every thread and closes the socket; unless the registration is kept (a restart), the
     * switch is told first that the user leaves (the service's exit, SipProviderCloser, keeps none).
     */
    public synchronized void shutdown(boolean keepRegistration) {
        if (!running) {
            return;
        }
        stopping = true;
        if (!keepRegistration && registered) {
            sendRegistration(0, lastNonce);
        }
        running = false;
        active = false;
        registered = false;
        isRegistered = false;
        registrationFlag = false;
        if (registrationThread != null) {
            registrationThread.running = false;
            registrationThread.interrupt();
        }
        if (retransmissionThread != null) {
            retransmissionThread.shutdown();
        }
        if (sipSocket != null) {
            sipSocket.close();
        }
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onStop();
        }
        stopping = false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    public void reset() {
        registrationUnrepliedCount = 0;
        registered = false;
        registrationFlag = false;
        callId = "";
    }

    public void refresh() {
        sendRegistration(registerExpiry);
    }

    public void onNetworkChange() {
        registrationUnrepliedCount = 0;
        refreshLocalIp();
        sendRegistration(registerExpiry);
    }

    /**
     * The address this device reaches the switch (or the provisioning server) from: what Via,
     * Contact, the SDP's c= line and the sign-up packets carry. It changes with the network.
     */
    public void refreshLocalIp() {
        InetSocketAddress target = switchAddress != null ? switchAddress : serverAddress;
        if (target == null || target.isUnresolved()) {
            return;
        }
        try (DatagramSocket probe = new DatagramSocket()) {
            probe.connect(target);
            InetAddress local = probe.getLocalAddress();
            if (local != null && !local.isAnyLocalAddress()) {
                localIp = local.getHostAddress();
                localIpAddress = localIp;
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot find the local address", e);
        }
    }

    public void startAutoProvisioning() {
        requestProvisioning();
    }

    public void onSignUpCompleted() {
        signUpPending = false;
        resumeRegistration();
    }

    // ---- the configured server and provisioning

    /**
     * The provisioning server from the setting, or null when none is set.
     */
    public InetSocketAddress configuredServer() {
        String value = null;
        try {
            SharedPreferences preferences = appContext.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE);
            value = preferences.getString("provisioning_server", null);
        } catch (Exception e) {
            Log.w(TAG, "no settings", e);
        }
        if (value == null || value.trim().isEmpty()) {
            value = System.getProperty("provisioning.server");
        }
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return toAddress(value.trim(), 5060);
    }

    private static InetSocketAddress toAddress(String hostAndPort, int defaultPort) {
        String host = hostAndPort;
        int port = defaultPort;
        int colon = hostAndPort.lastIndexOf(':');
        if (colon > 0) {
            host = hostAndPort.substring(0, colon);
            try {
                port = Integer.parseInt(hostAndPort.substring(colon + 1));
            } catch (NumberFormatException ignored) {
            }
        }
        return new InetSocketAddress(host, port);
    }

    /**
     * Sends the provisioning request: type 1000 with the operator code and the client version.
     */
    public void requestProvisioning() {
        if (serverAddress == null) {
            serverAddress = configuredServer();
        }
        if (serverAddress == null) {
            Log.w(TAG, "no provisioning server is set; nothing sent");
            return;
        }
        ByteArray packet = new ByteArray(200);
        packet.appendByte(PROVISIONING_REQUEST >> 8).appendByte(PROVISIONING_REQUEST & 0xff).appendByte(0).appendByte(0);
        appendAttribute(packet, 1, operatorCode());
        appendAttribute(packet, 2, getVersion());
        int bodyLength = packet.length - 4;
        packet.arr[packet.offset + 2] = (byte) (bodyLength >> 8);
        packet.arr[packet.offset + 3] = (byte) bodyLength;
        sendPacket(packet, serverAddress);
    }

    private static void appendAttribute(ByteArray packet, int type, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        packet.appendByte(type >> 8).appendByte(type).appendByte(bytes.length >> 8).appendByte(bytes.length);
        packet.append(bytes);
    }

    public String operatorCode() {
        try {
            SharedPreferences preferences = appContext.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE);
            String code = preferences.getString("operator_code", null);
            if (code != null) {
                return code;
            }
        } catch (Exception ignored) {
        }
        return config != null && config.getOperatorCode() != null ? config.getOperatorCode() : "";
    }

    /**
     * Reads a provisioning reply into the StunInfo, saves it and tells the listeners.
     */
    public void handleProvisioningReply(byte[] data, int length) {
        StunInfo info = stunInfo;
        // The repeatable attributes come whole in each reply
        info.rawAccessNumber.clear();
        info.signupNumbers.clear();
        info.signallingDomain.clear();
        int end = Math.min(length, 4 + (((data[2] & 0xff) << 8) | (data[3] & 0xff)));
        int pos = 4;
        while (pos + 4 <= end) {
            int type = ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
            int len = ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
            if (pos + 4 + len > end) {
                break;
            }
            applyProvisioningAttribute(info, type, new String(data, pos + 4, len, StandardCharsets.UTF_8));
            pos += 4 + len;
        }
        switchAddress = info.isSwitchIpIntAndPortInvalid() ? null : new InetSocketAddress(info.SWITCH_IP, info.SWITCH_PORT);
        proxyAddress = switchAddress;
        isReady = true;
        // Provisioned: the sign-up screens that wait for it may go on.
        GlobalFlag.enable();
        refreshLocalIp();
        saveStunInfo();
        for (DisplayListener listener : displayListeners) {
            listener.onShow();
        }
        for (ContactListListener listener : contactListListeners) {
            listener.onItemRemoved(info.billingUrl.toString());
            if (!info.defaultAccessNumber.isEmpty()) {
                listener.onItemAdded(info.defaultAccessNumber.toString());
            }
            listener.onEmpty();
        }
        resumeRegistration();
    }

    /**
     * Attribute types of the provisioning reply: 1 switch address, 2 switch port, 3 IM, 4 VOIP,
     * 5 call-through, 6 rates, 7 billing url, 8 IM (WebSocket) server, 9 video server,
     * 10 access number (repeatable), 11 signup number (repeatable), 12 dialer version,
     * 13 WebSocket IM, 14 AppRTC video, 15 end-to-end support, 16 signalling domain (repeatable),
     * 17 maximum conference members, 18 social bypass (1 on), 19 mobile top-up TCP port, 20 mandatory
     * update, 21 update download address. Flags are "1" or "0"; the others are text.
     */
    public static void applyProvisioningAttribute(StunInfo info, int type, String value) {
        boolean flag = "1".equals(value);
        switch (type) {
            case 1: info.SWITCH_IP = value; break;
            case 2: info.SWITCH_PORT = parseInt(value); break;
            case 3: info.IM = flag; break;
            case 4: info.VOIP = flag; break;
            case 5: info.CALLTHROUGH = flag; break;
            case 6: info.RATE = flag; break;
            case 7: info.billingUrl = new ByteArray(value); break;
            case 8: info.imServerInfo = new ByteArray(value); break;
            case 9: info.videoServerInfo = new ByteArray(value); break;
            case 10:
                info.rawAccessNumber.add(value);
                if (info.defaultAccessNumber.isEmpty()) {
                    // an entry is "number;city;language;country;flag": the number is dialled
                    info.defaultAccessNumber = new ByteArray(AccessNumber.parse(value).number);
                }
                break;
            case 11: info.signupNumbers.add(value); break;
            case 12: info.dialerVersion = new ByteArray(value); break;
            case 13: info.webSocketIM = flag; break;
            case 14: info.appRTCVideo = flag; break;
            case 15: info.e2eSupport = parseInt(value); break;
            case 16: info.signallingDomain.add(value); break;
            case 17: info.maxConferenceCallParticipants = parseInt(value); break;
            case 18: info.enableSocialBypass = parseInt(value); break;
            case 19: info.mobileTopUpServerPort = parseInt(value); break;
            case 20: info.mandatoryAutoUpdate = flag; break;
            case 21: info.autoUpdateUrl = new ByteArray(value); break;
            default: break;
        }
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void saveStunInfo() {
        try {
            java.io.ObjectOutputStream stream = new java.io.ObjectOutputStream(context.openFileOutput("STUN_INFO.txt", Context.MODE_PRIVATE));
            stream.writeObject(stunInfo);
            stream.close();
        } catch (Exception e) {
            Log.w(TAG, "cannot save the provisioning info", e);
        }
    }

    private void loadSavedStunInfo() {
        try (FileInputStream in = context.openFileInput("STUN_INFO.txt");
             ObjectInputStream stream = new ObjectInputStream(in)) {
            stunInfo = (StunInfo) stream.readObject();
            settings = stunInfo;
            if (!stunInfo.isSwitchIpIntAndPortInvalid()) {
                switchAddress = new InetSocketAddress(stunInfo.SWITCH_IP, stunInfo.SWITCH_PORT);
                proxyAddress = switchAddress;
            }
        } catch (Exception ignored) {
            // nothing saved yet
        }
    }

    // ---- sending

    /**
     * Codes the bytes with REVECoder under the operator code and sends them to the address.
     * Nothing is sent without an address or an open socket.
     */
    public void sendPacket(ByteArray packet, SocketAddress address) {
        if (address == null || sipSocket == null || sipSocket.isClosed()) {
            return;
        }
        byte[] plain = packet.getBytes();
        byte[] key = operatorCode().getBytes(StandardCharsets.UTF_8);
        byte[] coded = new byte[plain.length + 64];
        int codedLength = REVECoder.encode(plain, 0, plain.length, coded, 0, key, key.length, false);
        try {
            DatagramPacket datagram = new DatagramPacket(coded, codedLength);
            datagram.setSocketAddress(address);
            sipSocket.send(datagram);
            if (debugLog) {
                Log.d(TAG, "sent " + plain.length + " bytes to " + address);
            }
        } catch (Exception e) {
            Log.w(TAG, "send failed to " + address, e);
        }
    }

    /**
     * A SIP request goes to the switch.
     */
    /** Sends a packet that the caller built whole (TextHelper.appendAndSendStringPayload) to the switch. */
    public void send(ByteArray packet) {
        sendPacket(packet);
    }

    public void sendPacket(ByteArray packet) {
        sendPacket(packet, switchAddress);
    }

    public void sendPacket(DatagramPacket packet) {
        sendPacket(new ByteArray(packet.getData(), packet.getOffset(), packet.getLength()), packet.getSocketAddress());
    }

    public void sendDatagram(DatagramPacket packet) {
        sendPacket(packet);
    }

    // ---- receiving

    private void receiveLoop() {
        byte[] buffer = new byte[8192];
        byte[] plain = new byte[8192];
        while (running) {
            try {
                DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
                sipSocket.receive(datagram);
                byte[] key = operatorCode().getBytes(StandardCharsets.UTF_8);
                int length = REVECoder.decode(buffer, 0, datagram.getLength(), plain, 0, key, key.length, false);
                if (length > 0) {
                    dispatch(java.util.Arrays.copyOf(plain, length), length);
                }
            } catch (SocketTimeoutException ignored) {
                // wakes up to check running
            } catch (Exception e) {
                if (running) {
                    Log.w(TAG, "receive failed", e);
                }
            }
        }
    }

    /**
     * SIP text goes to handleSip; a binary provisioning reply fills the StunInfo; an SMS answer
     * goes to the presence listeners; any other binary packet is a sign-up reply for the block
     * listeners.
     */
    public void dispatch(byte[] data, int length) {
        if (length >= 3 && data[0] >= 'A' && data[0] <= 'Z') {
            handleSip(new ByteArray(data, 0, length));
            return;
        }
        int type = length >= 2 ? ((data[0] & 0xff) << 8) | (data[1] & 0xff) : -1;
        if (type == PROVISIONING_REPLY && length >= 4) {
            handleProvisioningReply(data, length);
        } else if (type == 249 || type == 251 || type == 252 || type == 1025 || type == 1026) {
            // the answers to SmsProvider's requests (type 257): the presence listener parses them
            ByteArray response = new ByteArray(data, 0, length);
            for (PresenceListener listener : presenceListeners) {
                listener.onSmsResponse(response);
            }
        } else {
            for (BlockListener listener : blockListeners) {
                listener.onBytesReceived(data, length);
            }
        }
    }

    private void handleSip(ByteArray message) {
        String text = message.toString();
        ByteArray value = new ByteArray(200);
        if (text.startsWith("SIP/2.0")) {
            int code = parseInt(text.substring(8, Math.min(11, text.length())));
            message.getStrValueUptoSlashR("CSeq: ", value, 100);
            String cseqLine = value.toString();
            message.getStrValueUptoSlashR("Call-ID: ", value, 150);
            String responseCallId = value.toString();
            retransmissionThread.cancel(responseCallId);
            if (cseqLine.endsWith("REGISTER")) {
                handleRegisterResponse(code, message);
            } else if (cseqLine.endsWith("INVITE")) {
                handleInviteResponse(code, responseCallId, message);
            } else if (cseqLine.endsWith("INFO") && responseCallId.equals(infoCallId)) {
                handleForwardingResponse(code, message);
            } else if (code == 100 || code >= 200) {
                handleMessageResponse(code, cseqLine, responseCallId, message);
            }
            return;
        }
        int space = text.indexOf(' ');
        String method = space > 0 ? text.substring(0, space) : text;
        message.getStrValueUptoSlashR("From: <sip:", value, 150);
        String from = value.toString();
        int at = from.indexOf('@');
        if (at >= 0) {
            from = from.substring(0, at);
        }
        message.getStrValueUptoSlashR("Call-ID: ", value, 150);
        String requestCallId = value.toString();
        if ("INVITE".equals(method)) {
            if (callManager != null && callManager.hasCall(requestCallId)) {
                // a repeated INVITE of a call that rings or runs already
                CallSession known = callManager.getCall(requestCallId);
                if (known != null && known.state == CallState._200_OK) {
                    sendResponse(message, 200, "OK", localSdp(known));
                } else {
                    sendResponse(message, 180, "Ringing");
                }
                return;
            }
            // The call rings until sendTo answers or rejectCall declines it.
            CallSession session = callManager == null ? null : callManager.getOrCreateCall(requestCallId);
            if (session != null) {
                session.state = CallState.INCOMING;
                if (text.contains("m=video ") || text.contains("X-CallType: video")) {
                    session.rtpSession.callType = CallConstants.CallTypes.CALLTYPE_VIDEO;
                }
                applyRemoteSdp(session, text);
                session.lastPayload = new ByteArray(message);
                session.identity = new ByteArray(from);
                sessionHandler = session;
                session.toAddress = new ByteArray(username);
                message.getStrValueUptoSlashR("tag=", session.fromTag, 50);
            }
            callState = CallState.INCOMING;
            sendResponse(message, 180, "Ringing");
            boolean video = session != null && session.rtpSession.callType == CallConstants.CallTypes.CALLTYPE_VIDEO;
            for (CallListener listener : callListeners) {
                if (video) {
                    // the video call screen, with the codec string outgoing video calls use
                    listener.showCallDetails("incoming", from, requestCallId, "264", from, from);
                } else {
                    listener.showIncomingCall("incoming", from, requestCallId, from, from);
                }
            }
            return;
        }
        MessageType imType = incomingMessageType(method, text, requestCallId);
        if (imType != null) {
            // MessageManager answers these itself (200 OK, or nothing for an ACK)
            for (MessageStoreListener listener : messageStoreListeners) {
                listener.onRawMessage(message, from, 0, cseqNumber(message), imType, incomingMessageStatus(imType, text));
            }
            return;
        }
        if ("ACK".equals(method)) {
            return;
        }
        sendResponse(message, 200, "OK");
        if ("BYE".equals(method) || "CANCEL".equals(method)) {
            CallSession ended = callManager == null ? null : callManager.getCall(requestCallId);
            boolean missed = ended != null && ended.state == CallState.INCOMING;
            endSession(requestCallId);
            if (callManager != null) {
                callManager.removeCall(requestCallId);
            }
            callState = CallState.READY;
            currentCallState = CallState.READY;
            for (CallListener listener : callListeners) {
                if (missed) {
                    listener.showMissedCall(from, ended.rtpSession.callType == CallConstants.CallTypes.CALLTYPE_VIDEO);
                }
                listener.showCallError(requestCallId);
                listener.onCallEnded(requestCallId);
            }
        } else if ("INFO".equals(method) && message.getStrValueUptoSlashR("X-CallID: ", value, 150)) {
            // a call's peer-to-peer data (session descriptions, candidates) for the call screen
            String infoCallId = value.toString();
            int bodyStart = text.indexOf("\r\n\r\n");
            String body = bodyStart < 0 ? "" : text.substring(bodyStart + 4);
            // the peer's video status (sendInstantMessage) goes to onCallTransfer
            boolean videoStatus = message.getStrValueUptoSlashR("X-Status: ", value, 10);
            for (CallListener listener : callListeners) {
                if (videoStatus) {
                    listener.onCallTransfer(infoCallId, from, "1".equals(value.toString().trim()));
                } else {
                    listener.showCallerInfo(infoCallId, from, body);
                }
            }
        } else if ("NOTIFY".equals(method)) {
            message.getStrValueUptoSlashR("X-Status: ", value, 100);
            for (PresenceListener listener : presenceListeners) {
                listener.updatePresenceState(from, "offline".equals(value.toString()) ? PresenceState.Offline : PresenceState.Online,
                        value.toString(), System.currentTimeMillis());
            }
        }
    }

    /**
     * The switch's answer to a call forwarding INFO (the To of *22*2# query, *22*NUMBER*1# set,
     * *22*0# disable): a 2xx with the number calls go to in X-Forward-To, empty when forwarding is
     * off. The query's answer goes to onNotify, the set's to onStatusChanged, the disable's to
     * onPhotoChanged; a refusal is not passed on.
     */
    private void handleForwardingResponse(int code, ByteArray message) {
        if (code < 200 || code >= 300) {
            return;
        }
        ByteArray value = new ByteArray(200);
        message.getStrValueUptoSlashR("To: <sip:", value, 150);
        String request = value.toString();
        message.getStrValueUptoSlashR("X-Forward-To: ", value, 100);
        String number = value.toString().trim();
        for (NotificationListener listener : notificationListeners) {
            if (request.startsWith("*22*2#")) {
                listener.onNotify(number);
            } else if (request.startsWith("*22*0#")) {
                listener.onPhotoChanged(number);
            } else {
                listener.onStatusChanged(number);
            }
        }
    }

    /**
     * The instant-message requests that MessageManager parses, by their type: MESSAGE, UPDATE
     * (read receipt "X-Status: read", group change "Event: Group Chat", else a message), a group
     * SUBSCRIBE, an ACK outside a call, an INFO that is neither a call's data nor a group request.
     * Null for the rest (calls, presence, group requests), which this class answers.
     */
    private MessageType incomingMessageType(String method, String text, String requestCallId) {
        switch (method) {
            case "MESSAGE":
                return MessageType.IM_RECEIVE;
            case "UPDATE":
                if (text.contains("X-Status: read")) {
                    return MessageType.IM_SEEN_RECV;
                }
                return text.contains("Event: Group Chat") ? MessageType.IM_GROUP_UPDATE_RECV : MessageType.IM_RECEIVE;
            case "SUBSCRIBE":
                return text.contains("Event: Group Chat") ? MessageType.IM_GROUP_SUBSCRIBE_RECV : null;
            case "ACK":
                return callManager != null && callManager.hasCall(requestCallId) ? null : MessageType.IM_ACK_RECV;
            case "INFO":
                return text.contains("X-CallID: ") || text.contains("Event: Group ") ? null : MessageType.IM_RECEIVE;
            default:
                return null;
        }
    }

    private static MessageStatus incomingMessageStatus(MessageType type, String text) {
        switch (type) {
            case IM_SEEN_RECV:
                return MessageStatus.IM_SEND_SEEN;
            case IM_GROUP_SUBSCRIBE_RECV:
                return text.contains("Expires: 0") ? MessageStatus.IM_GROUP_LEAVE : MessageStatus.IM_GROUP_CREATE;
            case IM_GROUP_UPDATE_RECV:
                if (text.contains("X-Member-Status: 1")) {
                    return MessageStatus.IM_GROUP_UPDATE_ADD;
                }
                return text.contains("X-Member-Status: 0") ? MessageStatus.IM_GROUP_UPDATE_REMOVE : MessageStatus.IM_GROUP_UPDATE_SUBJECT_CHANGE;
            default:
                return MessageStatus.IM_RECV;
        }
    }

    private static int cseqNumber(ByteArray message) {
        ByteArray value = new ByteArray(100);
        message.getStrValueUptoSlashR("CSeq: ", value, 100);
        String line = value.toString().trim();
        int space = line.indexOf(' ');
        return parseInt(space > 0 ? line.substring(0, space) : line);
    }

    /**
     * The answers to MessageManager's requests (MESSAGE, UPDATE, SUBSCRIBE, INFO) go back to it:
     * 100 Trying, 2xx delivered (or seen, for an UPDATE), anything from 300 on not found. The
     * answers to this class's own group requests carry the group's state; those to its presence
     * requests are dropped.
     */
    private void handleMessageResponse(int code, String cseqLine, String responseCallId, ByteArray message) {
        MessageStatus status = code == 100 ? ownRequests.get(responseCallId) : ownRequests.remove(responseCallId);
        if (status == null && code == 100 && ownCallIds.contains(responseCallId)) {
            return;
        }
        if (status == null && ownCallIds.remove(responseCallId)) {
            Integer key = subscribeKeys.remove(responseCallId);
            // an answered subscription leaves the queue, which sends again what is left in it
            if (key != null && code < 300 && contactSubscription != null) {
                contactSubscription.removeSubscription(key);
            }
            return;
        }
        if (status == null) {
            status = cseqLine.endsWith("UPDATE") ? MessageStatus.IM_SEND_SEEN : MessageStatus.IM_SEND_SUCCESSFUL;
        }
        MessageType type = code == 100 ? MessageType.IM_100_TRYING
                : code < 300 ? MessageType.IM_200_OK_RECV : MessageType.IM_404_NOT_FOUND;
        for (MessageStoreListener listener : messageStoreListeners) {
            listener.onRawMessage(message, username, 0, cseqNumber(message), type, status);
        }
    }

    private void handleRegisterResponse(int code, ByteArray message) {
        registrationInProgress = false;
        if (code == 200) {
            registrationUnrepliedCount = 0;
            boolean wasRegistered = registered;
            registered = registerExpiry > 0;
            isRegistered = registered;
            isSipRegistered = registered;
            registrationFlag = registered;
            imRegistered = registered && stunInfo.IM;
            appPublished = registered;
            loggedIn = registered;
            isConnected = true;
            registrationState = registered ? CallState._200_OK : CallState.INITIATING;
            readBypassRelays(message);
            if (callState == CallState.INITIATING) {
                callState = CallState.READY;
            }
            for (DisplayListener listener : displayListeners) {
                listener.setDisplayStatus(registered ? DisplayStatus.Registered : DisplayStatus.Unregistered);
                listener.setBusy(registered);
            }
            if (registered && !wasRegistered) {
                if (stunInfo.e2eSupport != 0 && PacketBuilder.provider != null) {
                    E2eKeyManager.fetchOwnE2eKeys();
                }
                for (CallListener listener : callListeners) {
                    listener.onRegistered();
                }
                // the presence side opens the WebSocket and fetches the balance
                for (PresenceListener listener : registrationListeners) {
                    listener.onRegistered();
                }
                // the message store starts its sender and receiver threads (queued messages go out)
                for (MessageStoreListener listener : messageStoreListeners) {
                    listener.onClearStore();
                }
                // the service keeps the registered user as the app's account on the phone (its onStop adds it)
                for (LifecycleListener listener : lifecycleListeners) {
                    listener.onStop();
                }
            }
        } else if (code == 401 || code == 407) {
            if (authorizedRegister) {
                // the answered challenge was refused; the next registration starts over
                return;
            }
            ByteArray nonce = new ByteArray(200);
            message.getStrValueUptoSlashR("nonce=\"", nonce, 150);
            String value = nonce.toString();
            int quote = value.indexOf('"');
            lastNonce = quote >= 0 ? value.substring(0, quote) : value;
            sendRegistration(registerExpiry, lastNonce);
        } else if (code == 403) {
            registered = false;
            for (DisplayListener listener : displayListeners) {
                listener.setDisplayStatus(DisplayStatus.InvalidLogin);
            }
        }
    }

    /**
     * The social-bypass relays come with the answer to a registration (refreshSocialBypass
     * registers again to renew them): "X-Relays: host:port,host:port".
     */
    private void readBypassRelays(ByteArray message) {
        ByteArray value = new ByteArray(500);
        if (!message.getStrValueUptoSlashR("X-Relays: ", value, 500)) {
            return;
        }
        List<SocketAddress> relays = new ArrayList<>();
        for (String relay : value.toString().split(",")) {
            if (!relay.trim().isEmpty()) {
                relays.add(toAddress(relay.trim(), 5060));
            }
        }
        bypassAddresses.clear();
        bypassAddresses.addAll(relays);
    }

    private void sendResponse(ByteArray request, int code, String reason) {
        sendResponse(request, code, reason, null);
    }

    /**
     * A response that copies the request's Via, From, To, Call-ID and CSeq; a body goes out as
     * the session description.
     */
    private void sendResponse(ByteArray request, int code, String reason, String sdp) {
        ByteArray response = new ByteArray(1500);
        response.append("SIP/2.0 ").append(code).append(' ').append(reason).append("\r\n");
        ByteArray value = new ByteArray(300);
        for (String header : new String[]{"Via: ", "From: ", "To: ", "Call-ID: ", "CSeq: "}) {
            if (request.getStrValueUptoSlashR(header, value, 300)) {
                response.append(header).append(value).append("\r\n");
            }
        }
        if (sdp == null) {
            response.append("Content-Length: 0\r\n\r\n");
        } else {
            byte[] body = sdp.getBytes(StandardCharsets.UTF_8);
            response.append("Contact: <sip:").append(username).append('@').append(localIp).append(':').append(localPort).append(">\r\n");
            response.append("Content-Type: application/sdp\r\nContent-Length: ").append(body.length).append("\r\n\r\n").append(body);
        }
        sendPacket(response, switchAddress);
    }

    // ---- SIP request building

    public String getUsername() {
        return username;
    }

    public String getUserName() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getLocalUser() {
        return username;
    }

    public String getLocalTag() {
        return localTag;
    }

    public String getToTag() {
        return "";
    }

    /** The user part of this side's SIP address (CallTransferTask and CallMergeTask write "<sip:" + it + "@"). */
    public String getLocalInfo() {
        return username;
    }

    /** The display name before that address in From and Contact ("From: " + it + " <sip:" ...), the user name as the other requests write it. */
    public String getRemoteInfo() {
        return username;
    }

    private String domain() {
        StunInfo info = stunInfo;
        return info.isSwitchIpIntAndPortInvalid() ? "" : info.SWITCH_IP + ":" + info.SWITCH_PORT;
    }

    /**
     * Appends the switch's host and port, the domain of every SIP address.
     */
    public void appendDomain(ByteArray array) {
        array.append(domain());
    }

    /**
     * Appends a random number, for branch, tag and Call-ID suffixes.
     */
    public void appendRandomSuffix(ByteArray array) {
        array.append(Integer.toString(random.nextInt(Integer.MAX_VALUE)));
    }

    private String newCallId() {
        return Long.toString(System.currentTimeMillis()) + random.nextInt(100000) + "@" + localIp;
    }

    /**
     * Builds a request in the form the other request builders use and sends it to the switch.
     */
    public ByteArray buildRequest(String method, String toUser, String requestCallId, String extraHeaders, String body) {
        ByteArray request = new ByteArray(1500);
        request.append(method).append(" sip:").append(toUser).append('@');
        appendDomain(request);
        request.append(" SIP/2.0\r\n");
        request.append("Via: SIP/2.0/UDP ").append(localIp).append(':').append(localPort).append(";rport;branch=z9hG4bK");
        appendRandomSuffix(request);
        request.append("\r\n");
        request.append("Max-Forwards: 70\r\n");
        request.append("From: <sip:").append(username).append('@');
        appendDomain(request);
        request.append(">;tag=").append(localTag).append("\r\n");
        request.append("To: <sip:").append(toUser).append('@');
        appendDomain(request);
        request.append(">\r\n");
        request.append("Call-ID: ").append(requestCallId).append("\r\n");
        request.append("CSeq: ").append(cseq++).append(' ').append(method).append("\r\n");
        request.append("Contact: <sip:").append(username).append('@').append(localIp).append(':').append(localPort).append(">\r\n");
        request.append("User-Agent: ").append(userAgent).append("\r\n");
        if (!imei.isEmpty()) {
            request.append("X-iTelIMEI: ").append(imei).append("\r\n");
        }
        if (extraHeaders != null) {
            request.append(extraHeaders);
        }
        byte[] bodyBytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (bodyBytes.length > 0 && (extraHeaders == null || !extraHeaders.contains("Content-Type: "))) {
            request.append("Content-Type: text/plain\r\n");
        }
        request.append("Content-Length: ").append(bodyBytes.length).append("\r\n\r\n");
        request.append(bodyBytes);
        return request;
    }

    /**
     * Sends a request of this class; its Call-ID, or null while sending is off.
     */
    private String send(String method, String toUser, String extraHeaders, String body) {
        if (sendingEnabled) {
            String requestCallId = newCallId();
            MessageStatus groupStatus = groupRequestStatus(method, extraHeaders);
            if (groupStatus != null) {
                ownRequests.put(requestCallId, groupStatus);
            } else {
                if (ownCallIds.size() > 500) {
                    // requests that were never answered
                    ownCallIds.clear();
                }
                ownCallIds.add(requestCallId);
            }
            sendPacket(buildRequest(method, toUser, requestCallId, extraHeaders, body), switchAddress);
            return requestCallId;
        }
        return null;
    }

    /**
     * What the answer to one of this class's group requests means to MessageManager: the group's
     * state (SUBSCRIBE, "Event: Group Info").
     */
    private static MessageStatus groupRequestStatus(String method, String extraHeaders) {
        if (extraHeaders == null) {
            return null;
        }
        if (extraHeaders.contains("Event: Group Info") || ("SUBSCRIBE".equals(method) && extraHeaders.contains("Event: Group Chat"))) {
            return MessageStatus.IM_GROUP_QUERY;
        }
        return null;
    }

    // ---- registration

    public void sendRegistration(int expiry) {
        sendRegistration(expiry, null);
    }

    private void sendRegistration(int expiry, String nonce) {
        registerExpiry = expiry;
        if (switchAddress == null || username.isEmpty()) {
            return;
        }
        registrationInProgress = true;
        registrationUnrepliedCount++;
        authorizedRegister = nonce != null;
        if (callId.isEmpty()) {
            callId = newCallId();
        }
        String headers = "Expires: " + expiry + "\r\n";
        // the push token (FCMRegistrationIntentService / the HMS service), so that the server can
        // wake the app for a call or message while it is not registered
        String pushToken = DialerPreferences.getDecryptedString("gcm_registration_id", "");
        if (pushToken != null && !pushToken.isEmpty()) {
            headers += "X-PushToken: " + pushToken + "\r\nX-PushType: "
                    + DialerPreferences.getDecryptedString("gcm_registration_type", "GMS") + "\r\n";
        }
        if (nonce != null) {
            String uri = "sip:" + domain();
            String response = md5(md5(username + ":" + domain() + ":" + password) + ":" + nonce + ":" + md5("REGISTER:" + uri));
            headers += "Authorization: Digest username=\"" + username + "\", realm=\"" + domain() + "\", nonce=\"" + nonce
                    + "\", uri=\"" + uri + "\", response=\"" + response + "\"\r\n";
        }
        sendPacket(buildRequest("REGISTER", username, callId, headers, null), switchAddress);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public void setRegistrationExpiry(int expiry) {
        registerExpiry = expiry;
    }

    public void setRegisterExpiry(int expiry) {
        setRegistrationExpiry(expiry);
    }

    public void setRegistrationState(int state) {
        registrationState = CallState.getCallState(state);
    }

    /**
     * Starts (or wakes) the registration thread, which registers while a user is known.
     */
    public void resumeRegistration() {
        paused = false;
        if (username.isEmpty() && dialerCallback instanceof DialerService.DialerAccountHolder) {
            // the signed-in account (UserSession), until setAccount names one
            app.dialer.config.ServiceInfo info = ((DialerService.DialerAccountHolder) dialerCallback).getServiceInfo();
            setAccount(info.username, info.password);
        }
        if (registrationThread == null || !registrationThread.isAlive()) {
            registrationThread = new RegistrationThread(this, "main");
            registrationThread.start();
        }
        registrationThread.resumeRegistration();
    }

    public void stopRegistration() {
        paused = true;
        if (registrationThread != null) {
            registrationThread.paused = true;
        }
    }

    public void unregister() {
        sendRegistration(0);
    }

    public void refreshSocialBypass() {
        sendRegistration(registerExpiry);
    }

    /**
     * Sets the account the registration uses.
     */
    public void setAccount(String name, String secret) {
        username = name == null ? "" : name;
        userName = username;
        if (secret != null) {
            password = secret;
        }
    }

    /** The service's session update: the user's name, with the session's auth token, which is no SIP password. */
    public void updateUserInfo(String name, String token) {
        setAccount(name, null);
    }

    // ---- presence

    public void updatePresence(String status, String note) {
        publishPresence(status, note);
    }

    public void publishPresence(String status, String note) {
        send("PUBLISH", username, "Event: presence\r\nX-Status: " + status + "\r\n", note);
        published = true;
    }

    /**
     * Subscribes to (type 0) or unsubscribes from (1) the presence of the numbers in the body: one
     * number, or ContactSubscriber's "name"<number>; entries.
     */
    public void sendSubscribe(String numbers, int type, Integer id, String token) {
        String callId = send("SUBSCRIBE", username, "Event: presence\r\nExpires: " + (type == 0 ? 3600 : 0) + "\r\nX-Token: " + token + "\r\n", numbers);
        if (callId != null) {
            subscribeKeys.put(callId, id);
        }
    }

    /**
     * Asks once for the number's current presence (a SUBSCRIBE that expires at once); the switch
     * answers with a NOTIFY.
     */
    public void requestPresence(String number) {
        send("SUBSCRIBE", number, "Event: presence\r\nExpires: 0\r\n", null);
    }

    public void notifyNumber(String number) {
        send("NOTIFY", number, "Event: conference\r\n", null);
    }

    /**
     * Answers the incoming call callId with 200 OK to its INVITE.
     */
    public void sendTo(String incomingCallId) {
        CallSession session = callManager == null ? null : callManager.getCall(incomingCallId);
        if (session == null || session.lastPayload == null) {
            return;
        }
        session.acceptedFlag = true;
        callState = CallState._200_OK;
        sendResponse(session.lastPayload, 200, "OK", localSdp(session));
        connect(session, CallConnectSource.ACCEPT);
    }

    /**
     * Ends the call callId and forgets it: a connected call with BYE, an outgoing call that is not
     * answered yet with CANCEL, a ringing incoming call with 486.
     */
    public void rejectCall(String incomingCallId) {
        CallSession session = callManager == null ? null : callManager.getCall(incomingCallId);
        if (session != null && session.lastPayload != null) {
            if (session.state == CallState._200_OK) {
                sendInDialog(session, "BYE");
            } else if (outgoingCalls.contains(incomingCallId)) {
                sendInDialog(session, "CANCEL");
            } else {
                sendResponse(session.lastPayload, 486, "Busy Here");
            }
        }
        endSession(incomingCallId);
        currentCallState = CallState.READY;
        if (callManager != null) {
            callManager.removeCall(incomingCallId);
        }
        callState = CallState.READY;
        for (CallListener listener : callListeners) {
            listener.showCallError(incomingCallId);
            listener.onCallEnded(incomingCallId);
        }
    }

    public void startContactSubscription() {
        if (contactSubscription == null || !contactSubscription.isAlive()) {
            contactSubscription = new ContactSubscriber(this);
            contactSubscription.start();
        }
    }

    public void stopContactSubscription() {
        if (contactSubscription != null) {
            contactSubscription.running = false;
            contactSubscription.interrupt();
        }
    }

    // ---- calls

    /**
     * Sends the INVITE for a new call and keeps its session in the CallManager.
     */
    public void makeCall(String newCallId, ByteArray number, boolean paid, CallConstants.CallTypes callType, boolean ipCall) {
        CallSession session = callManager == null ? null : callManager.getOrCreateCall(newCallId);
        callState = CallState.INVITE;
        // a call is in progress from its INVITE on (a missed call's "call back" places no second one while it rings)
        callInProgress = true;
        String sdp = null;
        if (session != null) {
            outgoingCalls.add(newCallId);
            session.state = CallState.INVITE;
            session.paymentType = paid ? CallConstants.CallPaymentTypes.PAID_CALL : CallConstants.CallPaymentTypes.FREE_CALL;
            session.rtpSession.callType = callType;
            sdp = localSdp(session);
        }
        // the caller ID that the user chose (CallerIDSelectionActivity), which the switch shows the callee
        ByteArray invite = buildRequest("INVITE", number.toString(), newCallId,
                "X-CallType: " + (callType == CallConstants.CallTypes.CALLTYPE_VIDEO ? "video" : "audio") + "\r\nX-Paid: " + (paid ? 1 : 0) + "\r\n"
                        + "P-Preferred-Identity: <sip:" + UserSession.getSelectedCallerId() + "@" + domain() + ">\r\n"
                        + (sdp == null ? "" : "Content-Type: application/sdp\r\n"),
                sdp);
        if (session != null) {
            session.lastPayload = new ByteArray(invite);
            session.identity = new ByteArray(number.toString());
            sessionHandler = session;
            session.toAddress = new ByteArray(number.toString());
            session.resetBuffer = new ByteArray(number.toString());
            session.fromTag = new ByteArray(localTag);
        }
        sendPacket(invite, switchAddress);
    }

    /**
     * Offers the new session description of a running call (audio <-> video switch) to the other
     * party in an UPDATE within that call.
     */
    public void sendSdpUpdate(String updateCallId, ByteArray sdp) {
        CallSession session = callManager == null ? null : callManager.getCall(updateCallId);
        if (session == null) {
            return;
        }
        sendPacket(buildRequest("UPDATE", session.identity.toString(), updateCallId, "", sdp == null ? null : sdp.toString()), switchAddress);
    }

    public void resendCallPayload(String sessionId, ByteArray payload) {
        sendPacket(payload, switchAddress);
    }

    public boolean isVideoCallAvailable(String number) {
        return stunInfo.isAppRTCVideoEnabled();
    }

    public void syncAfterCall(int expiry) {
        sendRegistration(expiry);
    }

    /**
     * Records the running calls from now on: each gets a file under the app's Recordings folder
     * that the audio sender fills while the call is connected and finishes when it pauses.
     */
    public void startRecording() {
        recordingEnabled = true;
        if (callManager != null) {
            for (CallSession session : callManager.calls.values()) {
                prepareRecording(session);
            }
        }
    }

    private void prepareRecording(CallSession session) {
        if (session.recordPath != null) {
            return;
        }
        File directory = context.getExternalFilesDir("Recordings");
        if (directory == null) {
            directory = new File(context.getFilesDir(), "Recordings");
        }
        directory.mkdirs();
        String fileName = "Call_" + session.identity.toString().replaceAll("[^0-9A-Za-z+_-]", "") + "_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".wav";
        CallSession.RecordingInfo info = new CallSession.RecordingInfo();
        info.fileName = fileName;
        session.recordingInfo = info;
        session.recordPath = new File(directory, fileName).getAbsolutePath();
    }

    // ---- the call's dialog and media

    /**
     * The answers to an INVITE that this side sent: 100 trying, 180/183 ringing or progress, 2xx
     * connects the call (ACK, then the media), anything from 300 on ends it.
     */
    private void handleInviteResponse(int code, String inviteCallId, ByteArray message) {
        CallSession session = callManager == null ? null : callManager.getCall(inviteCallId);
        if (session == null) {
            return;
        }
        if (code >= 200) {
            sendAck(session, message, code);
        }
        if (code == 100) {
            session.state = CallState.TRYING;
            callState = CallState.TRYING;
        } else if (code == 180 || code == 183) {
            session.state = CallState.getCallState(code);
            session.ringing = true;
            callState = session.state;
            currentCallState = session.state;
            MediaSession media = session.rtpSession;
            if (code == 180 && media != null && media.videoThread != null) {
                // the receiver plays the local ring-back tone (assets/rbt.raw) until the call connects
                media.ready = true;
                media.videoThread.resume("");
            }
            for (CallListener listener : callListeners) {
                listener.updateCallState(inviteCallId, session.state);
                listener.updateCallStatus(inviteCallId, CallStatus.OnProgress);
                listener.onCallRinging();
            }
        } else if (code >= 200 && code < 300) {
            if (session.state != CallState._200_OK) {
                applyRemoteSdp(session, message.toString());
                connect(session, CallConnectSource.M200OK);
            }
        } else if (code >= 300) {
            endSession(inviteCallId);
            callManager.removeCall(inviteCallId);
            callState = CallState.READY;
            currentCallState = CallState.READY;
            for (CallListener listener : callListeners) {
                listener.showCallError(inviteCallId);
                listener.onCallEnded(inviteCallId);
            }
            // the service tells the user why: no balance, busy, unavailable, no such number
            for (DisplayListener listener : displayListeners) {
                listener.onProgress(code, message.toString());
            }
        }
    }

    /**
     * The ACK of a final response: the From of the INVITE, the To of the response (with the other
     * party's tag), the INVITE's CSeq number.
     */
    private void sendAck(CallSession session, ByteArray response, int code) {
        ByteArray value = new ByteArray(300);
        ByteArray ack = new ByteArray(800);
        ack.append("ACK sip:").append(session.toAddress).append('@');
        appendDomain(ack);
        ack.append(" SIP/2.0\r\n");
        ack.append("Via: SIP/2.0/UDP ").append(localIp).append(':').append(localPort).append(";rport;branch=z9hG4bK");
        appendRandomSuffix(ack);
        ack.append("\r\nMax-Forwards: 70\r\n");
        for (String header : new String[]{"From: ", "To: ", "Call-ID: "}) {
            if (response.getStrValueUptoSlashR(header, value, 300)) {
                ack.append(header).append(value).append("\r\n");
            }
        }
        response.getStrValueUptoSlashR("CSeq: ", value, 100);
        String cseqLine = value.toString().trim();
        int space = cseqLine.indexOf(' ');
        ack.append("CSeq: ").append(space > 0 ? cseqLine.substring(0, space) : cseqLine).append(" ACK\r\n");
        ack.append("Content-Length: 0\r\n\r\n");
        sendPacket(ack, switchAddress);
    }

    /**
     * A BYE or CANCEL to the other party under the call's Call-ID.
     */
    private void sendInDialog(CallSession session, String method) {
        if ("CANCEL".equals(method) && session.lastPayload != null) {
            sendPacket(cancelOf(session.lastPayload), switchAddress);
            return;
        }
        sendPacket(buildRequest(method, session.identity.toString(), session.callId.toString(), null, null), switchAddress);
    }

    /** The CANCEL of an INVITE: its request URI, Via, From, To, Call-ID and CSeq number. */
    private ByteArray cancelOf(ByteArray invite) {
        String text = invite.toString();
        ByteArray cancel = new ByteArray(800);
        cancel.append("CANCEL").append(text.substring(text.indexOf(' '), text.indexOf("\r\n"))).append("\r\n");
        ByteArray value = new ByteArray(300);
        for (String header : new String[]{"Via: ", "Max-Forwards: ", "From: ", "To: ", "Call-ID: "}) {
            if (invite.getStrValueUptoSlashR(header, value, 300)) {
                cancel.append(header).append(value).append("\r\n");
            }
        }
        cancel.append("CSeq: ").append(cseqNumber(invite)).append(" CANCEL\r\n");
        cancel.append("Content-Length: 0\r\n\r\n");
        return cancel;
    }

    /**
     * This side's session description for the call (MediaSession.buildSdp).
     */
    private String localSdp(CallSession session) {
        if (session.rtpSession == null) {
            return null;
        }
        ByteArray sdp = new ByteArray(1000);
        session.rtpSession.buildSdp(sdp, false, false);
        return sdp.toString();
    }

    /**
     * Reads the other party's media address and codec from the session description of its INVITE
     * or 200 OK: the c= address, the m=audio port, and the first payload type of that line that
     * the audio path codes (opus under its rtpmap, else 18, 0, 8, 9818 or 9018).
     */
    private void applyRemoteSdp(CallSession session, String text) {
        int bodyStart = text.indexOf("\r\n\r\n");
        MediaSession media = session.rtpSession;
        if (bodyStart < 0 || media == null) {
            return;
        }
        String host = null;
        int port = 0;
        String[] payloads = new String[0];
        HashMap<String, String> rtpmap = new HashMap<>();
        for (String line : text.substring(bodyStart + 4).split("\r?\n")) {
            if (line.startsWith("c=IN IP4 ")) {
                host = line.substring(9).trim();
            } else if (line.startsWith("m=audio ")) {
                String[] parts = line.trim().split(" ");
                port = parts.length > 1 ? parseInt(parts[1]) : 0;
                payloads = parts.length > 3 ? java.util.Arrays.copyOfRange(parts, 3, parts.length) : payloads;
            } else if (line.startsWith("a=rtpmap:")) {
                int space = line.indexOf(' ');
                if (space > 9) {
                    rtpmap.put(line.substring(9, space), line.substring(space + 1).toLowerCase(Locale.US));
                }
            }
        }
        for (String payload : payloads) {
            int type = parseInt(payload);
            String name = rtpmap.get(payload);
            if (name != null && name.startsWith("opus")) {
                media.audioCodec = 120;
                media.payloadType = type;
                break;
            }
            if (type == 18 || type == 0 || type == 8 || type == 9818 || type == 9018 || type == 120) {
                media.audioCodec = type;
                media.payloadType = type;
                break;
            }
        }
        if (host != null && !"0.0.0.0".equals(host) && port > 0) {
            InetSocketAddress address = new InetSocketAddress(host, port);
            media.localAddress = address;
            media.remoteRtpPort = port;
            if (!media.candidateAddresses.contains(address)) {
                media.candidateAddresses.add(address);
            }
        }
    }

    /**
     * The call is connected: its state turns 200 OK (the audio sender sends the microphone from
     * now on), the media start and the listeners hear of it.
     */
    private void connect(CallSession session, CallConnectSource source) {
        String id = session.callId.toString();
        session.state = CallState._200_OK;
        session.acceptedFlag = true;
        session.ringing = false;
        callState = CallState._200_OK;
        currentCallState = CallState._200_OK;
        callInProgress = true;
        connectTimes.put(id, System.currentTimeMillis());
        if (recordingEnabled) {
            prepareRecording(session);
        }
        startMedia(session);
        for (CallListener listener : callListeners) {
            listener.updateCallState(id, CallState._200_OK);
            listener.onCallConnected(source, id);
        }
    }

    /**
     * Starts receiving and sending the call's audio to the address of the other party's session
     * description. With the social bypass on, the relays are where media may come from and where
     * the keep-alives go.
     */
    private void startMedia(CallSession session) {
        MediaSession media = session.rtpSession;
        if (media == null || media.localAddress == null || media.localAddress.getPort() == 0) {
            return;
        }
        if (stunInfo.enableSocialBypass == 1) {
            for (SocketAddress relay : bypassAddresses) {
                if (relay instanceof InetSocketAddress && !media.candidateAddresses.contains(relay)) {
                    media.candidateAddresses.add((InetSocketAddress) relay);
                    media.keepAliveTargets.add((InetSocketAddress) relay);
                }
            }
        }
        media.ready = false;
        media.running = false;
        if (media.videoThread != null) {
            media.videoThread.resume("");
        }
        if (media.audioThread != null) {
            // starts the duration clock, whose updates show on the call screen (and beep while recording)
            media.audioThread.setCurrentStateName(session.state.name());
            media.audioThread.prepareSending();
        }
    }

    /**
     * Stops the call's media (which also finishes a recording), writes the call log entry and
     * forgets the call's direction. The call state leaves 200 OK first: the audio sender records
     * while it is 200 OK and would otherwise open the finished recording again and empty it.
     */
    private void endSession(String endedCallId) {
        CallSession session = callManager == null ? null : callManager.getCall(endedCallId);
        if (session == null) {
            return;
        }
        currentCallState = CallState.READY;
        if (session.rtpSession != null) {
            session.rtpSession.close();
        }
        logCall(session);
        outgoingCalls.remove(endedCallId);
        connectTimes.remove(endedCallId);
        if (callManager.calls.size() <= 1) {
            callInProgress = false;
        }
    }

    /**
     * Hands the ended call to the call log (DialerGroupHandler.onCallRecord). The record's fields
     * go on as CallRecord.fromRecord and CallLogRepo.createCallLog read them: state is the log
     * type (0 outgoing, 1 incoming, 2 missed), endTime the milliseconds connected (the log's unit,
     * as the synced calls have it), duration the call type (1 paid), outgoing the video flag.
     */
    private void logCall(CallSession session) {
        if (!(databaseHook instanceof DialerService.DialerGroupHandler)) {
            return;
        }
        String id = session.callId.toString();
        Long connectedAt = connectTimes.get(id);
        boolean outgoing = outgoingCalls.contains(id);
        app.dialer.model.CallRecord record = session.media != null ? session.media : new app.dialer.model.CallRecord();
        record.callId = id;
        record.phoneNumber = session.identity.toString();
        record.startTime = session.startTime;
        record.connected = connectedAt != null;
        record.state = (short) (outgoing ? 0 : connectedAt != null ? 1 : 2);
        record.endTime = connectedAt == null ? 0 : System.currentTimeMillis() - connectedAt;
        record.duration = session.paymentType == CallConstants.CallPaymentTypes.PAID_CALL ? 1 : 0;
        record.outgoing = session.rtpSession != null && session.rtpSession.callType == CallConstants.CallTypes.CALLTYPE_VIDEO;
        session.media = record;
        try {
            ((DialerService.DialerGroupHandler) databaseHook).onCallRecord(record);
        } catch (Exception e) {
            Log.w(TAG, "cannot log the call", e);
        }
    }

    public void stopRecording() {
        recordingEnabled = false;
    }

    // ---- messages

    private MessageManager messageManager() {
        return MessageManager.getInstance(context, this);
    }

    public void sendMessage(String to, String text, boolean isGroup, String filePath, int e2e, long time, long burnTimerMillis) {
        messageManager().sendMessageWithFile(to, text, time, isGroup, filePath, e2e, 0, null, "", "", "", "", burnTimerMillis, (short) 0);
    }

    public void sendScheduledMessage(String to, String text, long sendTime, boolean isGroup, short originalTimestampFlag, String filePath, int e2e) {
        messageManager().sendMessageWithFile(to, text, sendTime, isGroup, filePath, e2e, 0, null, "", "", "", "", 0L, originalTimestampFlag);
    }

    public void sendQuotedMessage(String to, String text, boolean isGroup, String filePath, int e2e, ByteArray quote, String quoteFrom, String quoteCallId, String mimeType, long burnTimerMillis) {
        messageManager().sendMessageWithFile(to, text, 0L, isGroup, filePath, e2e, 0, quote, quoteFrom, quoteCallId, mimeType, "", burnTimerMillis, (short) 0);
    }

    public void resendMessage(String to, String text, String messageId, long time, int editCount, boolean isGroup, int e2e, String filePath, long burnTimerMillis) {
        messageManager().sendChatMessage(to, text, messageId, time, editCount, isGroup, e2e, 0, null, messageId, "", "", filePath, "", burnTimerMillis, (short) 0);
    }

    public void resendQuotedMessage(String to, String text, String messageId, long time, int editCount, boolean isGroup, int e2e, ByteArray quote, String quoteFrom, String quoteCallId, String mimeType, String filePath, long burnTimerMillis) {
        messageManager().sendChatMessage(to, text, messageId, time, editCount, isGroup, e2e, 0, quote, quoteFrom, quoteCallId, mimeType, filePath, "", burnTimerMillis, (short) 0);
    }

    // The senders of app.dialer.task.SipMessageSender: new, quoted and scheduled messages and
    // edits.

    public void sendTextMessage(String to, String text, boolean isGroup, int e2e, long burnTimerMillis) {
        messageManager().sendMessageWithFile(to, text, 0L, isGroup, "", e2e, 0, null, "", "", "", "", burnTimerMillis, (short) 0);
    }

    /**
     * A reply: quote is the quoted text, quoteFrom its sender and quoteCallId its call id.
     */
    public void sendDataMessage(String to, String text, boolean isGroup, int e2e, ByteArray quote, String quoteFrom, String quoteCallId, String mimeType, long burnTimerMillis) {
        messageManager().sendMessageWithFile(to, text, 0L, isGroup, "", e2e, 0, quote, quoteFrom, quoteCallId, mimeType, "", burnTimerMillis, (short) 0);
    }

    /**
     * A message that the server delivers at sendTime: the store listeners (DialerService) queue it
     * as a send-in-future message (ScheduledMessageSendTask).
     */
    public void sendFlaggedMessage(String to, String text, long sendTime, boolean isGroup, short recurring, long burnTimerMillis, int e2e) {
        for (MessageStoreListener listener : messageStoreListeners) {
            listener.onMessageFailed(to, text, sendTime, isGroup, "", recurring, burnTimerMillis, e2e);
        }
    }

    /**
     * The edit of a reply (callId is the edited message).
     */
    public void sendMediaMessage(String to, String text, String editedCallId, long time, int editCount, boolean isGroup, int e2e, ByteArray quote, String quoteFrom, String quoteCallId, String mimeType, String filePath, long burnTimerMillis) {
        messageManager().sendChatMessage(to, text, editedCallId, time, nextEditCount(editedCallId, editCount), isGroup, e2e, 0, quote, quoteFrom, quoteCallId, mimeType, filePath == null ? "" : filePath, "", burnTimerMillis, (short) 0);
    }

    /**
     * Sends the new text of the message editedCallId; an edit count of -1 deletes it.
     */
    public void sendEditMessage(String to, String text, String editedCallId, long time, int editCount, boolean isGroup, int e2e, long burnTimerMillis) {
        messageManager().sendChatMessage(to, text == null ? "" : text, editedCallId, time, nextEditCount(editedCallId, editCount), isGroup, e2e, 0, null, "", "", "", "", "", burnTimerMillis, (short) 0);
    }

    /**
     * An edit without a count gets the stored count of the message plus one.
     */
    private int nextEditCount(String editedCallId, int editCount) {
        if (editCount != 0 || !(databaseHook instanceof DialerService.DialerGroupHandler)) {
            return editCount;
        }
        return ((DialerService.DialerGroupHandler) databaseHook).getEditCount(editedCallId) + 1;
    }

    /**
     * The in-call information (video state, ICE data) goes to the other party as an INFO.
     */
    /** A call's video status (1 on, 0 off) for the peer; DialerService passes (own account, peer, call id, status). */
    public void sendInstantMessage(String from, String to, String callId, int status) {
        send("INFO", to, "X-CallID: " + callId + "\r\nX-Status: " + status + "\r\n", null);
    }

    /**
     * Sends the SMS stored while there was no connection (status 0, oldest first) through the SMS
     * channel, marking each one sent (100) first so that it goes out once.
     */
    public void sendPendingSms() {
        SmsProvider smsProvider = SmsProvider.getInstance(this);
        SMSRepo repo = SMSRepo.get();
        for (SmsLogRecord sms : repo.getPendingSMS()) {
            repo.updateSMSDeliveryStatusByRequestId(sms.requestId, 100);
            smsProvider.sendSms(sms.destination, sms.message, 0L, sms.groupId, sms.requestId, false);
        }
    }

    /**
     * A call's peer-to-peer data (session descriptions, candidates) for the other party's call
     * screen, as the INFO that the other side hands to showCallerInfo.
     */
    public void sendMessageUpdate(String from, String to, String callId, String p2pInfo) {
        send("INFO", to, "X-CallID: " + callId + "\r\n", p2pInfo);
    }

    public void notifyDeliveryStatus(String messageId, MessageDeliveryStatus status, boolean isEdited) {
        for (MessageListener listener : messageListeners) {
            listener.onDeliveryStatus(messageId, status, isEdited);
        }
    }

    public void notifyGroupUpdate(String groupId, int e2e) {
        sendGroupInfoRequest(groupId, e2e);
    }

    // ---- groups

    /**
     * A new group of the members (";"-joined, the user left out) with this name and group type, as
     * the service's "creategroup" asks: its SUBSCRIBE goes out through the message store under a
     * new group id, the user as the first member. The id has no leading 0: the group senders pass
     * it through AppUtils.normalizeNumber, which reads a leading 0 as a national prefix.
     */
    public void createGroup(String members, String name, String groupType, int e2e) {
        String groupId = MessageManager.generateCallId(username).replaceFirst("^0+", "");
        for (MessageStoreListener listener : messageStoreListeners) {
            listener.onMessageDelivered(groupId, name, groupId, username + ";" + members, groupType, e2e,
                    MessageStatus.IM_GROUP_CREATE, MessageType.IM_GROUP_SUBSCRIBE_SEND);
        }
    }

    public void registerGroup(String groupId, int e2e) {
        send("SUBSCRIBE", groupId, "Event: Group Chat\r\nX-GroupID: " + groupId + "\r\nX-iTelInfo: e2e=" + e2e + "\r\n", null);
    }

    public void sendGroupInfoRequest(String groupId, int e2e) {
        send("INFO", groupId, "Event: Group Info\r\nX-GroupID: " + groupId + "\r\nX-iTelInfo: e2e=" + e2e + "\r\n", null);
    }

    public void queryGroupInfo(String groupId, int e2e) {
        sendGroupInfoRequest(groupId, e2e);
    }

    public void fetchGroupInfo(String groupId, int e2e) {
        sendGroupInfoRequest(groupId, e2e);
    }

    /**
     * Leaves the group: the user (member) takes itself out, as a removal does (MemberLeaveTask
     * passes the group type "1").
     */
    public void sendGroupLeaveRequest(String groupId, String member, String groupType, int e2e) {
        sendGroupTopicChange(groupId, member, groupType, e2e);
    }

    /**
     * Takes the member out of the group ("removegroupmember", through SipMessageSender): the
     * group's UPDATE goes out through the message store, as an added member's does.
     */
    public void sendGroupTopicChange(String groupId, String member, String groupType, int e2e) {
        for (MessageStoreListener listener : messageStoreListeners) {
            listener.onMessageDelivered(groupId, "", groupId, member, groupType, e2e,
                    MessageStatus.IM_GROUP_UPDATE_REMOVE, MessageType.IM_GROUP_UPDATE_SEND);
        }
    }
}
