/*
 * Looks up the platform's default X509 trust manager again on every call and forwards client
 * checks, server checks and the accepted-issuer list to it. FacebookApi.init installs it for HTTPS
 * connections.
 */
package app.login.facebook;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements TrustManager, X509TrustManager {
    public HostnameVerifier hostnameVerifier = new AllowAllHostnameVerifier(this);

    // Certificate checks are delegated to the platform's default trust store.
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            // A new factory is built for each call; init with a null KeyStore loads the system's
            // default CA set.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                // Returns the first X509 manager the factory offers; an init failure becomes a
                // CertificateException, which fails the check.
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Finding no X509 manager also rejects the certificate.
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        systemTrustManager().checkClientTrusted(arg0, arg1);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        systemTrustManager().checkServerTrusted(arg0, arg1);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return systemTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // If no system manager is available, an empty issuer list is returned instead of
            // throwing.
            return new X509Certificate[0];
        }
    }
}
