/*
 * Forwards every hostname check to the platform default verifier, so it accepts exactly what that
 * default accepts.
 */
package app.dialer.ui;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    /**
     * Read once when the class initializes, so a default verifier installed later is not picked
     * up.
     */
    private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    public final static AcceptAllHostnameVerifier instance = new AcceptAllHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return platformVerifier.verify(hostname, session);
    }
}
