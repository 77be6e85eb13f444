/*
 * Holds one ICE server's host, port and credentials. of() fills a Builder and copies its fields
 * into the new instance. The Accessor parameters are ignored and passed as null, and Builder.token
 * is never copied.
 */
package app.call.webrtc;

public class ServerAddress {
    public String host;
    public int port;
    public String username;
    public String password;

    public ServerAddress(Builder builder, Accessor accessor) {
        this.host = builder.host;
        this.port = builder.port;
        this.username = builder.username;
        this.password = builder.password;
    }

    /**
     * The TURN/STUN server of a call's ICE: the provisioned switch host on the TURN port, with the
     * account's credentials.
     */
    public static ServerAddress of(String host, int port, String username, String password) {
        Builder builder = new Builder(null);
        builder.host = host;
        builder.port = port;
        builder.username = username;
        builder.password = password;
        return new ServerAddress(builder, null);
    }

    /**
     * String concatenation turns a null host into "null", so a null host with port 5 gives
     * "null:5".
     */
    public String hostAndPort() {
        return "" + this.host + ":" + this.port;
    }

    public static final class Builder {
        public String host;
        public int port;
        public String username;
        public String password;
        public String token;

        public Builder(Accessor accessor) {
        }
    }

    private static final class Accessor {}
}
