/*
 * Prepares an HTTPS connection so it only accepts one fixed host. openSecureConnection casts the
 * given connection to HttpsURLConnection, so it must be called only for https URLs. It installs a
 * hostname verifier and a TLS socket factory built from the default managers, then returns the
 * same object. Callers may replace the socket factory afterwards while the verifier stays in
 * place.
 */
package app.transfer;

import android.util.Log;

import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpUtils {

    public static HttpsURLConnection openSecureConnection(URLConnection url) throws KeyManagementException, NoSuchAlgorithmException {
        // Passing null managers and null randomness to init selects the platform defaults.
        SSLContext sslcontext = SSLContext.getInstance("TLS");

        sslcontext.init(null, null, null);

        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url;
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            // The verifier logs every check. It accepts a hostname only when it equals one fixed
            // name, ignoring case, and the platform's default verifier also accepts it for the
            // session; any other host is refused.
            httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                        Log.d("HttpUtils", "Approving certificate for " + hostname);
                    if (hostname.equalsIgnoreCase("file.vendor.example") || hostname.equalsIgnoreCase("file.vendor.example")) {
                        return defaultVerifier.verify(hostname, session);
                    } else {
                        return false;
                    }
                }
            });

        // This factory stays in effect only until a caller sets its own, as both callers in this
        // package do.
        httpsURLConnection.setSSLSocketFactory(sslcontext.getSocketFactory());

        return httpsURLConnection;
    }
}
