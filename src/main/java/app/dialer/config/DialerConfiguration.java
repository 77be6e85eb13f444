/*
 * Holds the dialer's settings as one shared, read-only object for the whole process. The caller
 * fills the public fields of the nested builder and calls build(), which creates the single
 * instance from them under a class lock. Once that instance exists, every later build() returns it
 * and ignores whatever the builder then holds. Transport, subscription, echo, provisioning and
 * Opus values come from the builder's private final fields, so every configuration gets the same
 * ones. Getters expose part of the state, and toString prints all of it one field per line.
 */
package app.dialer.config;

import com.elvalio.itelmobiledialer.signalling.configuration.AppUsersType;
import com.elvalio.itelmobiledialer.signalling.configuration.DialerType;
import com.elvalio.itelmobiledialer.signalling.configuration.SubscriptionType;
import com.elvalio.itelmobiledialer.signalling.configuration.TransportType;

import app.listener.ExtraListener;
import app.listener.TagListener;

public class DialerConfiguration {
    /**
     * The one shared configuration, set only by the first build() that finds it null and never
     * replaced afterwards.
     */
    private static DialerConfiguration instance;
    private final String appName;
    private final String appKey;
    private final int versionCode;
    private final boolean debugMode;
    private final boolean autoSignUpEncryptionEnable;
    private final boolean sendMultipleCodecsForCall;
    private final DialerType dialerType;
    private final AppUsersType usersType;
    private final String operatorCode;
    private final int defaultCodecCode;
    /**
     * Listener supplied through the builder; it stays null if the caller never set it before the
     * first build().
     */
    private final ExtraListener dynamicDataHook;
    private final TagListener databaseHook;
    private final String gcmRegistrationId;
    private final boolean alwaysCancelEcho;
    private final boolean sendTcpProvisioning;
    private final TransportType transportType;
    private final TransportType fallbackTransportType;
    private final SubscriptionType subscriptionType;
    private final boolean startAudioRecordForVideoCall;
    private final boolean sendByeDuringAppClosing;
    private final int opusSampleRate;
    private final int opusOutgoingFramePerPacket;
    private final int opusBitRate;


    /**
     * Private, so builder.build() is the only way to create an instance. Each value is copied once
     * here, and because the fields are final they cannot change later.
     */
    private DialerConfiguration(DialerConfigurationBuilder builder) {
        this.appName = builder.appName;
        this.appKey = "";
        this.versionCode = builder.versionCode;
        this.dynamicDataHook = builder.dynamicDataHook;
        this.databaseHook = builder.databaseHook;
        this.dialerType = builder.dialerType;
        this.usersType = builder.usersType;
        this.debugMode = builder.debugMode;
        this.autoSignUpEncryptionEnable = builder.autoSignUpEncryptionEnable;
        this.defaultCodecCode = builder.defaultCodecCode;
        this.sendMultipleCodecsForCall = builder.sendMultipleCodecsForCall;
        this.operatorCode = builder.operatorCode;
        this.gcmRegistrationId = builder.gcmRegistrationId;
        this.alwaysCancelEcho = builder.alwaysCancelEcho;
        this.sendTcpProvisioning = builder.sendTcpProvisioning;
        this.subscriptionType = builder.subscriptionType;
        this.transportType = builder.transportType;
        this.fallbackTransportType = builder.fallbackTransportType;
        this.startAudioRecordForVideoCall = builder.startAudioRecordForVideoCall;
        this.sendByeDuringAppClosing = builder.sendByeDuringAppClosing;
        this.opusSampleRate = builder.opusSampleRate;
        this.opusBitRate = builder.opusBitRate;
        this.opusOutgoingFramePerPacket = builder.opusOutgoingFramePerPacket;
    }

    /**
     * The final fields below are fixed values that every configuration receives. The others start
     * at the values shown (or null and 0) and are set by the service before build().
     */
    public static final class DialerConfigurationBuilder {
        /**
         * Defaults for the settings a caller may change; they only take effect if changed before
         * the first build().
         */
        public DialerType dialerType = DialerType.EXPRESS_PLATINUM;
        public AppUsersType usersType = AppUsersType.USE_PHONE_CONTACT;
        public boolean debugMode = false;
        public boolean autoSignUpEncryptionEnable = true;
        public int defaultCodecCode = 18;
        public boolean sendMultipleCodecsForCall = true;
        public boolean audioVideoCallWithAudioUnitEnabled;
        /**
         * Fixed values: they are private and final, so every instance copies exactly these,
         * whatever the caller does.
         */
        private final String pushServiceName = "GMS";
        private final boolean alwaysCancelEcho = false;
        private final boolean sendTcpProvisioning = false;
        private final SubscriptionType subscriptionType = SubscriptionType.ONLY_SIP_USERNAME;
        private final TransportType transportType = TransportType.SIP;
        private final TransportType fallbackTransportType = TransportType.SIP;
        private final boolean startAudioRecordForVideoCall = true;
        private final boolean sendByeDuringAppClosing = true;
        private final int opusSampleRate = 8000;
        private final int opusBitRate = 24000;
        private final int opusOutgoingFramePerPacket = 6;
        public String appName;
        public int versionCode;
        public ExtraListener dynamicDataHook;
        public TagListener databaseHook;
        public String operatorCode;
        public String gcmRegistrationId;

        /**
         * First call wins. For example, if one builder with appName A calls build() and a second
         * builder with appName B calls it later, both get the instance holding A.
         */
        public DialerConfiguration build() {

            // This outer check skips the lock once the instance exists.
            if (instance == null) {
                synchronized (DialerConfiguration.class) {
                    // This inner check stops a thread that waited on the lock from replacing an
                    // instance another thread has just created.
                    if (instance == null)
                        instance = new DialerConfiguration(this);
                }
            }
            return instance;
        }


    }

    /**
     * Null unless the builder's databaseHook was set before the first build().
     */
    public TagListener getDatabaseHook() {
        return this.databaseHook;
    }

    /**
     * The Opus getters return the builder's fixed values: 24000 bit rate, 8000 sample rate and 6
     * frames per packet.
     */
    public int getOpusBitRate() {
        return opusBitRate;
    }

    public int getOpusOutgoingFramePerPacket() {
        return opusOutgoingFramePerPacket;
    }

    public int getOpusSampleRate() {
        return opusSampleRate;
    }

    /**
     * Always SIP, because the builder's transport field is final.
     */
    public TransportType getTransportType() {
        return this.transportType;
    }


    public ExtraListener getDynamicDataHook() {
        return this.dynamicDataHook;
    }

    /**
     * True unless the caller turned it off before the first build().
     */
    public boolean isAutoSignUpEncryptionEnable() {
        return this.autoSignUpEncryptionEnable;
    }

    public AppUsersType getUsersType() {
        return this.usersType;
    }

    public boolean isSendMultipleCodecsForCall() {
        return sendMultipleCodecsForCall;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    /**
     * Always true, copied from the builder's final field.
     */
    public boolean isStartAudioRecordForVideoCall() {
        return startAudioRecordForVideoCall;
    }

    /**
     * Also prints fields that have no getter, such as dialerType, debugMode, defaultCodecCode and
     * gcmRegistrationId.
     */
    @Override
    public String toString() {
        return "DialerConfiguration{" +
                "\n, appName='" + appName + '\'' +
                "\n, versionCode=" + versionCode +
                "\n, operatorCode=" + operatorCode +
                "\n, dialerType=" + dialerType +
                "\n, usersType=" + usersType +
                "\n, defaultCodecCode=" + defaultCodecCode +
                "\n, sendMultipleCodecsForCall=" + sendMultipleCodecsForCall +
                "\n, isAutoSignUpEncryptionEnable=" + autoSignUpEncryptionEnable +
                "\n, isDebugMode=" + debugMode +
                "\n, dynamicDataHook=" + dynamicDataHook +
                "\n, databaseHook=" + databaseHook +
                "\n, alwaysCancelEcho=" + alwaysCancelEcho +
                "\n, gcmRegistrationId='" + gcmRegistrationId + '\'' +
                "\n sendTCPProvisioning=" + sendTcpProvisioning +
                "\n startAudioRecordForVideoCall=" + startAudioRecordForVideoCall +
                "\n sendByeDuringAppClosing=" + sendByeDuringAppClosing +
                "\n opusSampleRate=" + opusSampleRate +
                "\n opusBitRate=" + opusBitRate +
                "\n opusOutgoingFramePerPacket=" + opusOutgoingFramePerPacket +
                "\n" +
                '}';
    }
}
