package app.dialer.config;

public class ServiceInfo {

    private String host;
    private String path;
    private String name;
    private String scheme;
    private String label;

    public ServiceInfo(String host, String path, String scheme, String deviceNo) {

        this.host = host;
        this.path = path;
        this.scheme = scheme;
        this.label = deviceNo;
    }

    /**
     * With no device number given, the label is set to the scheme instead.
     */
    public ServiceInfo(String host, String path, String scheme) {

        this.host = host;
        this.path = path;
        this.scheme = scheme;
        this.label = scheme;
    }

    public String getHost() {
        return host;
    }
}
