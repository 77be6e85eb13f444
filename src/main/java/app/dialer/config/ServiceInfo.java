/*
 * Holds the parts of one service entry. Each constructor copies host into username and path into
 * password, so both pairs start out equal.
 */
package app.dialer.config;

public class ServiceInfo {

    private String host;
    private String path;
    public String name;
    /**
     * The account credentials: DialerAccountHolder.getServiceInfo() passes the user name as host and
     * the password as path.
     */
    public String username;
    public String password;
    private String scheme;
    private String label;

    public ServiceInfo(String host, String path, String scheme, String deviceNo) {

        this.host = host;
        this.path = path;
        this.username = host;
        this.password = path;
        this.scheme = scheme;
        this.label = deviceNo;
    }

    /**
     * Unlike the four-argument form, this one has no device number and uses the scheme as the
     * label.
     */
    public ServiceInfo(String host, String path, String scheme) {

        this.host = host;
        this.path = path;
        this.username = host;
        this.password = path;
        this.scheme = scheme;
        this.label = scheme;
    }

    public String getHost() {
        return host;
    }
}
