/*
 * A plain holder of session values with public fields and no logic; callers read and write them
 * directly.
 */
package app.dialer.model;

public class SessionSettings {

    public String authToken;
    public String refreshToken;
    public String username;
    public String deviceId;
    public long sessionTimeout;
    public String serverHost;
    public String serverPort;
    public String region;
    public String locale;
    public String timezone;
    /**
     * Counters start at 0, while channel and batch counts start at 1.
     */
    public int sentCount = 0;
    public int channelCount = 1;
    public int batchSize = 1;
    public int maxRetries;
    public short reconnectLimit;
    public boolean autoReconnect;
    public boolean secureTransport;
    /**
     * The last message and call IDs start at -1L rather than 0.
     */
    public long lastMessageId = -1L;
    public long lastCallId = -1L;
    public String deviceModel;
    public String appBuild;
    public int pollInterval;
    public long lastSyncTime;
    /**
     * Priorities default to a range of 0 to 100, with 1 as the default.
     */
    public short startPriority = 0;
    public short defaultPriority = 1;
    public short maxPriority = 100;

}
