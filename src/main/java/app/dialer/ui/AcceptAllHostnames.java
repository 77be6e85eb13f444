/*
 * Supplies one shared HostnameVerifier whose verify passes each host name and session straight to
 * the default HttpsURLConnection verifier and returns that verifier's answer unchanged.
 */
package app.dialer.ui;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnames implements HostnameVerifier {
    public static final AcceptAllHostnames INSTANCE = new AcceptAllHostnames();

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
    }
}
