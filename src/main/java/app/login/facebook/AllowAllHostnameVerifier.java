/*
 * Logs the requested host beside the session's peer host, then returns whatever the platform's
 * default HttpsURLConnection hostname verifier decides for them.
 */
package app.login.facebook;

import app.apisetting.util.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllowAllHostnameVerifier implements HostnameVerifier {
    /**
     * The owner argument is accepted but not stored.
     */
    public AllowAllHostnameVerifier(TrustAllManager owner) {
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        Logger.debug("HttpsUtil", "Warning: URL Host: " + host + " vs. " + session.getPeerHost());
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
