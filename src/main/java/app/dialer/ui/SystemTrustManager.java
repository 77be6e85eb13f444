/*
 * X509TrustManager that delegates certificate checks to the platform's default trust manager,
 * which it looks up once in the constructor. Server checks reject a null or empty chain or auth
 * type, and they fail if no default manager was found. Client checks return without checking on
 * such input. It reports no accepted issuers.
 */
package app.dialer.ui;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustManager implements X509TrustManager {
    private final X509TrustManager systemTrustManager;

    public SystemTrustManager() {
        systemTrustManager = findSystemTrustManager();
    }

    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when no X509 manager exists or the lookup threw; the check methods then throw on
        // valid input.
        return null;
    }

    private static boolean hasInput(X509Certificate[] x509Certificates, String s) {
        // False for a null or empty chain, or for a null or empty auth type.
        return x509Certificates != null && x509Certificates.length > 0 && s != null && !s.isEmpty();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        if (!hasInput(x509Certificates, s)) {
            return;
        }
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager available");
        }
        systemTrustManager.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        if (!hasInput(x509Certificates, s)) {
            throw new CertificateException("Missing certificate chain or auth type");
        }
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager available");
        }
        systemTrustManager.checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, never null.
        return new X509Certificate[0];
    }
}
