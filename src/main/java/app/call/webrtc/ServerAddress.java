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
     * Host "h" with port 3478 gives "h:3478". A null host appears as "null".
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
